/*
 * Checks that PhoneIO saves images and video bytes and reads them back by file name. Also checks
 * the Json round trip of a plan object and Utils' phone-language result for two default locales.
 */
package telnevan.com.up4what.Utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Locale;

import telnevan.com.up4what.model.DTO.up4what;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilsTest {

    @Test
    public void savedFilesAreReadBackByName() {
        // External storage is marked as removed, so saving and reading run on the path used when
        // nothing is mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        android.content.Context context = RuntimeEnvironment.getApplication();
        Bitmap image = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);

        String path = PhoneIO.createDirectoryAndSaveImage(image, "plan.jpg", context);
        // The path returned on save is the same one found later by looking up the file name.
        assertEquals(path, PhoneIO.GetFilePathFromMemory("plan.jpg", context));
        assertEquals(4, PhoneIO.GetImageFromMemory("plan.jpg", context).getWidth());
        // Friend pictures are saved in the same directory as plan images; only the file name
        // differs.
        assertEquals(path.replace("plan.jpg", "friend.jpg"), PhoneIO.createDirectoryAndSaveFriendProfilePictures(image, "friend.jpg", context));
        assertEquals(3, PhoneIO.GetImageFromMemory("friend.jpg", context).getHeight());

        // The bytes include 127 and -128 to cover both ends of the signed byte range.
        byte[] video = {0, 1, 2, 3, 127, -128};
        PhoneIO.createDirectoryAndSaveVideo(video, "clip.mp4", context);
        assertArrayEquals(video, PhoneIO.GetVideoFromMemory("clip.mp4", context));
    }

    @Test
    public void jsonAndPhoneLanguage() {
        up4what plan = new up4what();
        plan.InterestID = 3;
        plan.UpTime = "Tonight";
        // The object goes through a JSON string and back. The result is cast because fromJSon is
        // given the class object.
        up4what back = (up4what) Json.fromJSon(Json.toJSon(plan), up4what.class);
        assertEquals(Integer.valueOf(3), back.InterestID);
        assertEquals("Tonight", back.UpTime);

        // Arabic as the default locale gives ar. French shows the fallback to en.
        Locale.setDefault(new Locale("ar", "EG"));
        assertEquals("ar", Utils.getPhoneLanguage());
        Locale.setDefault(Locale.FRANCE);
        assertEquals("en", Utils.getPhoneLanguage());
    }
}
