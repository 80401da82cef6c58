/*
 * Shows the signed-in user's profile: name and city come from the shared preference file, and a
 * Facebook profile photo is fetched in the background when an ID is stored. The photo is cropped
 * to a circle before it is shown. Buttons and options-menu items start other screens and then
 * finish this one, and Back returns to PlanActivity. The download task runs on a worker thread and
 * hands the finished bitmap to the image view through runOnUiThread, since views may only be
 * changed on the main thread.
 */
package telnevan.com.up4what.view.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.services.concurrency.AsyncTask;

import java.io.InputStream;
import java.net.URL;

import telnevan.com.up4what.R;

public class ProfileActivity extends AppCompatActivity {

    /**
     * View fields are bound in onCreate and stay null until then.
     */
    Button  btnWishlist;
    Button  btnFriends;
    Button  btnTickets;
    Button  btnRewards;
    Button  btnInterests;
    Button  btnPaymentMethod;
    Button  btnShareTheCode;
    TextView _txtviewTextName;
    ImageView   _imgViewProfilePhoto;
    TextView    textviewLocation;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crashlytics is registered with Fabric before the layout is built.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_profile);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        btnWishlist = (Button) findViewById(R.id.btnWishlist);
        btnFriends = (Button) findViewById(R.id.btnFriends);
        btnTickets = (Button) findViewById(R.id.btnTickets);
        btnRewards = (Button) findViewById(R.id.btnRewards);
        btnInterests = (Button) findViewById(R.id.btnInterests);

        btnPaymentMethod = (Button) findViewById(R.id.btnPaymentMethod);
        btnShareTheCode = (Button) findViewById(R.id.btnShareTheCode);

        _txtviewTextName = (TextView) findViewById(R.id.textviewName);
        _imgViewProfilePhoto = (ImageView) findViewById(R.id.imgViewProfile);
        textviewLocation = (TextView) findViewById(R.id.textviewLocation);



        // Same preference file MyResultReceiver writes, opened in private mode.
        SharedPreferences spre=getSharedPreferences("Up4WHATShPref",
                MODE_PRIVATE);

        // Name parts default to "", so a missing part leaves a stray space; for example, only
        // "Sam" stored shows "Sam ".
        String _strUserFirstName = spre.getString("UserFirstName", "");
        String _strUserLastName = spre.getString("UserLastName", "");
        // ID and city default to null, and that null decides whether the download runs and whether
        // the fallback city is used.
        String _strUserFBID = spre.getString("UserFBID", null);
        String _strUserCity = spre.getString("UserCity", null);

        // With no stored ID no request is made, and the image view keeps its layout content.
        if(_strUserFBID != null){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
                // The ID is passed as the task's only parameter and read back as params[0].
                new LoadUserProfileFromFaceBook().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _strUserFBID);
            } else{
                new LoadUserProfileFromFaceBook().execute(_strUserFBID);
            }

        }

        if(_strUserCity != null){
            textviewLocation.setText(_strUserCity);
        }
        else{
            // Fallback shown when no city has been saved.
            textviewLocation.setText("Dubai");
        }


        _txtviewTextName.setText(_strUserFirstName +" "+ _strUserLastName);



        btnWishlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        btnFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent _intentMyFriendsActivity = new Intent(ProfileActivity.this,
                        MyFriendsActivity.class);
                // The target screen gets IsFromEdit=true; this activity then finishes, so Back
                // from the target does not return to it.
                _intentMyFriendsActivity.putExtra("IsFromEdit", true);
                ProfileActivity.this.startActivity(_intentMyFriendsActivity);
                ProfileActivity.this.finish();
            }
        });

        btnTickets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        btnRewards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        btnInterests.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent _intentInterestActivity = new Intent(ProfileActivity.this,
                        InterestActivity.class);
                _intentInterestActivity.putExtra("IsFromEdit", true);
                ProfileActivity.this.startActivity(_intentInterestActivity);
                ProfileActivity.this.finish();
            }
        });

        btnPaymentMethod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        btnShareTheCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });




    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.profile_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.Profile_Edit) {

            final Intent _intentEditProfileActivity = new Intent(ProfileActivity.this,
                    EditProfileActivity.class);
            _intentEditProfileActivity.putExtra("IsFromEdit", true);
            ProfileActivity.this.startActivity(_intentEditProfileActivity);
            ProfileActivity.this.finish();

            return true;
        }

        // Unlike the edit branch, this branch does not return true; it falls through to the super
        // call, whose result is returned.
        if (id == R.id.Profile_Setting) {

            final Intent _intentSettingsActivity = new Intent(ProfileActivity.this,
                    SettingsActivity.class);
            ProfileActivity.this.startActivity(_intentSettingsActivity);
            ProfileActivity.this.finish();
        }

        // Items not matched above, such as Home/Up, are left to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // we finish the activity so it is destroyed, if we need it later we create it again.
        final Intent _intentPlanActivity = new Intent(ProfileActivity.this,
                PlanActivity.class);
        ProfileActivity.this.startActivity(_intentPlanActivity);
        ProfileActivity.this.finish();
    }

    /**
     * Makes a same-size ARGB_8888 copy with only a centred circle kept. An opaque circle is drawn
     * first, then the source is drawn with SRC_IN, so source pixels survive only where the circle
     * set alpha. For a 200x150 image the centre is (100,75) and the radius is 100, which is larger
     * than half the height, so the top and bottom edges stay flat.
     */
    public Bitmap getCroppedBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        paint.setAntiAlias(true);
        // The canvas starts fully transparent, so everything outside the circle ends with alpha 0.
        canvas.drawARGB(0, 0, 0, 0);
        // Only this colour's full alpha matters; under SRC_IN the source pixels replace its RGB.
        paint.setColor(0xff424242);

        // Integer division, so an odd width such as 201 gives centre x 100 and radius 100.
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2,
                bitmap.getWidth() / 2, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The same rect is used for source and destination, so the picture is copied 1:1 without
        // scaling.
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    /**
     * Downloads the profile picture for the ID passed in, crops it and places it in the profile
     * image view.
     */
    class LoadUserProfileFromFaceBook extends AsyncTask<String, Integer, Boolean>
    {
        @Override
        protected void onPreExecute()
        {

        }
        @Override
        protected void onPostExecute(Boolean result)
        {

        }
        @Override
        protected Boolean doInBackground(String... params)
        {
            Boolean _boolIsVerified = true;
            try
            {
                String _strUserFBID = params[0];

                // Graph API picture URL for the given ID, asking for the large size.
                URL img_value = new URL("https://graph.facebook.com/" + _strUserFBID + "/picture?type=large");

                InputStream _inputStream =img_value.openConnection().getInputStream();
                // decodeStream returns null when the response cannot be decoded as an image.
                Bitmap _bitmapPicture = BitmapFactory.decodeStream(_inputStream);
                final Bitmap _bitmap = getCroppedBitmap(_bitmapPicture);

                // The view is updated only when decoding produced a bitmap.
                if(_bitmapPicture != null)
                {
                    // doInBackground runs off the main thread, so the view change is posted to the
                    // UI thread.
                    ProfileActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            _imgViewProfilePhoto.setImageBitmap(_bitmap);
                        }
                    });


                }
            }
            catch(Exception ex)
            {
                // Network and decoding exceptions are caught here, so the task still returns and
                // the image view is left unchanged.
                ex.toString();
            }
            return _boolIsVerified;
        }
    }


}
