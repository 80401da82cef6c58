/*
 * Starts the server before any activity is set up and stops it in finally, so the port is released
 * even when an activity throws. Activities are visited in the order the package manager returns
 * them.
 */
package telnevan.com.up4what;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import server.Up4WhatServer;

/**
 * The app's start under Robolectric, its host (README): with the server replacement running, it
 * launches each launcher activity of the manifest, prints the texts on its screen and saves a PNG
 * of it under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Up4WhatServer server = new Up4WhatServer(8089).start();
        try {
            // The launcher query is limited to this app's own package, so only its entry
            // activities are visited.
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
            for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
                // setup takes the activity through create, start, resume and visible, so the decor
                // view has been laid out and has a size.
                Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class)).setup().get();
                View root = activity.getWindow().getDecorView();
                System.out.println("== " + info.activityInfo.name);
                printTexts(root);
                // The bitmap matches the decor view's laid-out size. Drawing real pixels into it
                // relies on the native graphics mode set on the class.
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                // The path is relative to the working directory and named after the activity.
                // FileOutputStream does not create the target directory, and it overwrites an
                // existing file.
                String png = "target/" + activity.getClass().getSimpleName() + ".png";
                try (FileOutputStream out = new FileOutputStream(png)) {
                    // The quality argument has no effect for PNG, which is lossless.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("saved " + png);
            }
        } finally {
            server.stop();
        }
    }

    /**
     * A depth-first walk that returns at any view that is not VISIBLE, so texts inside hidden or
     * gone parents are skipped. Empty texts are not printed.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
