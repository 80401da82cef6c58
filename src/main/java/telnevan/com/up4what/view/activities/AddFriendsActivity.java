/*
 * Lets the user pick where friends come from, either phone contacts through Digits or Facebook
 * friends through the Graph API, and then moves on to MyFriendsActivity. In onCreate the phone
 * button loses its compound drawables while the IsContactLoaded flag in the Up4WHATShPref
 * preferences is false, and the Facebook button loses them while the local database holds no
 * Facebook friends. The Facebook path either clicks the hidden LoginButton, whose success callback
 * saves the token and starts CallFacebook, or starts CallFacebook directly when a token is already
 * saved. CallFacebook stores friends not yet in the database and then navigates, while
 * _boolIsAddedFriends, set by either source button, gates the menu's DONE item.
 */
package telnevan.com.up4what.view.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.digits.sdk.android.Contacts;
import com.digits.sdk.android.ContactsCallback;
import com.digits.sdk.android.Digits;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.twitter.sdk.android.core.TwitterException;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.services.concurrency.AsyncTask;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import telnevan.com.up4what.Classes.Network;
import telnevan.com.up4what.R;
import telnevan.com.up4what.model.DB.FaceBookFriends;
import telnevan.com.up4what.model.DB.Up4WhatDB;

public class AddFriendsActivity extends AppCompatActivity {
    /**
     * Created in onCreate and handed to loginButton.registerCallback together with the success
     * handler that stores the token.
     */
    CallbackManager callbackManager;
    /**
     * Becomes true once the user has picked a source (a loaded phone book, or Facebook while
     * online); the DONE menu item refuses to leave the screen while it is false.
     */
    Boolean _boolIsAddedFriends = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts Crashlytics through Fabric before any view work, so it is running for everything
        // that follows in onCreate.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_add_friends);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().hide();

        final Button _btnAccessPhoneBook = (Button) findViewById(R.id.LoginWithPhone);
        final Button _btnAccessFaceBook = (Button) findViewById(R.id.LoginWithFaceBook);


        //region Load Friends from DB
        Up4WhatDB _up4WHATDB = new Up4WhatDB(this);
        // The database is opened only for this read and closed right away; the list size alone
        // decides how the Facebook button looks.
        _up4WHATDB.Open();
        List<FaceBookFriends> _listFaceBooksFriends = _up4WHATDB.GetFaceBookFriends();
        _up4WHATDB.Close();
        // An empty table means no Facebook friends were imported yet, so the button drops all its
        // compound drawables (a resource ID of 0 means none for that side).
        if (_listFaceBooksFriends.size() == 0) {
            _btnAccessFaceBook.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        //endregion
        //region Load Phone Contact
        SharedPreferences _preferencesShearedValue = getSharedPreferences("Up4WHATShPref", Context.MODE_PRIVATE);
        // IsContactLoaded defaults to false when it was never written, which is treated as the
        // phone book not yet being loaded.
        Boolean _boolIsContactLoaded = _preferencesShearedValue.getBoolean("IsContactLoaded", false);
        if (!_boolIsContactLoaded) {
            _btnAccessPhoneBook.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        //endregion

        Button _btnAddFriendsDone = (Button) findViewById(R.id.btnAddFriendsDone);
        // Unlike the DONE menu item, this button goes on to MyFriendsActivity without checking
        // _boolIsAddedFriends.
        _btnAddFriendsDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent _intentMyFriendsActivity = new Intent(AddFriendsActivity.this, MyFriendsActivity.class);
                startActivity(_intentMyFriendsActivity);
                AddFriendsActivity.this.finish();

            }
        });

        _btnAccessPhoneBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences _preferencesShearedValue = getSharedPreferences("Up4WHATShPref", Context.MODE_PRIVATE);
                Boolean _boolIsContactLoaded = _preferencesShearedValue.getBoolean("IsContactLoaded", false);
                // The flag is read again at click time rather than reusing the value from
                // onCreate, so a change made since the screen opened is seen.
                if (_boolIsContactLoaded) {
                    _boolIsAddedFriends = true;
                    // Navigation and finish() come first; the contact lookup below still starts,
                    // since finish() only schedules the end of the activity.
                    Intent _intentMyFriendsActivity = new Intent(AddFriendsActivity.this, MyFriendsActivity.class);
                    startActivity(_intentMyFriendsActivity);
                    AddFriendsActivity.this.finish();
                    // On API 11 and later the task goes to the thread-pool executor; below that,
                    // plain execute() is used. The same split recurs wherever a task is started in
                    // this class.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                        new GetContactsFromDigits().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    else
                        new GetContactsFromDigits().execute();
                } else {
                    // Contacts not loaded yet: the drawable is cleared and a Digits contacts
                    // upload is started; any exception it throws is swallowed and the screen stays
                    // as it is.
                    _btnAccessPhoneBook.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    try {
                        Digits.getInstance().getContactsClient().startContactsUpload();
                    } catch (Exception ex) {
                    }
                }
            }
        });

        final LoginButton loginButton = (LoginButton) findViewById(R.id.login_button_facebook);
        // Only the user_friends permission is requested, which the /me/friends call in
        // CallFacebook relies on.
        loginButton.setReadPermissions("user_friends");
        callbackManager = CallbackManager.Factory.create();
        Arrays.asList("user_photos", "email", "user_birthday", "public_profile", "AccessToken");
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        System.out.println("onSuccess");

                        // commit() writes synchronously, so the saved FBAccessToken is in place
                        // before CallFacebook starts, and a later tap on the Facebook button skips
                        // the login.
                        String accessToken = loginResult.getAccessToken().getToken();
                        SharedPreferences _preferencesShearedValue = AddFriendsActivity.this.getSharedPreferences("Up4WHATShPref", Context.MODE_PRIVATE);
                        SharedPreferences.Editor EditorsSharedValue = _preferencesShearedValue.edit();
                        EditorsSharedValue.putString("FBAccessToken", accessToken);
                        EditorsSharedValue.commit();

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                            new CallFacebook().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        else
                            new CallFacebook().execute();
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException exception) {
                    }
                }

        );


        _btnAccessFaceBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Network _network = new Network();
                // Without a connection only the toast is shown; the flag stays unchanged and no
                // request is made.
                boolean _boolIsConnected = _network.isNetworkAvailable(AddFriendsActivity.this);
                if (_boolIsConnected) {
                    _boolIsAddedFriends = true;
                    SharedPreferences _preferencesShearedValue = getSharedPreferences("Up4WHATShPref", Context.MODE_PRIVATE);
                    // Only whether a token was ever saved matters here; CallFacebook itself uses
                    // AccessToken.getCurrentAccessToken(), not this string.
                    String _strFBAccessToken = _preferencesShearedValue.getString("FBAccessToken", null);
                    if (_strFBAccessToken == null) {
                        _btnAccessFaceBook.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        // Triggers the hidden LoginButton's login flow, whose onSuccess saves the
                        // token and starts CallFacebook.
                        loginButton.performClick();
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                        new CallFacebook().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    else
                        new CallFacebook().execute();
                } else
                    Toast.makeText(AddFriendsActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.add_friends_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();


        // DONE always returns true, consuming the click even when it only shows the toast.
        if (id == R.id.DONE) {
            if (!_boolIsAddedFriends)
                Toast.makeText(this, "Please select way to add friend", Toast.LENGTH_SHORT).show();
            else {
                Intent _intentMyFriendsActivity = new Intent(this, MyFriendsActivity.class);
                startActivity(_intentMyFriendsActivity);
                finish();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Runs the Digits contact-match lookup in the background; doInBackground returns true in every
     * case, because any exception from the call is caught inside.
     */
    class GetContactsFromDigits extends AsyncTask<String, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(final Boolean result) {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            boolean _boolIsVerified = true;
            try {
                Digits.getInstance().getContactsClient().lookupContactMatches(null, null, new ContactsCallback<Contacts>() {
                    @Override
                    public void success(com.twitter.sdk.android.core.Result<Contacts> result) {
                        if (result.data.users != null) {
                            result.toString();
                        }
                    }

                    @Override
                    public void failure(TwitterException exception) {
                        exception.toString();
                    }
                });

            } catch (Exception ex) {
                ex.toString();
            }

            return _boolIsVerified;
        }
    }

    /**
     * Requests the user's friend list from the Graph API. doInBackground only builds the request
     * and starts it with executeAsync, so it returns true at once, and the real work happens later
     * in onCompleted.
     */
    class CallFacebook extends AsyncTask<LoginResult, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(final Boolean result) {
        }

        @Override
        protected Boolean doInBackground(LoginResult... loginResult) {
            boolean _boolIsVerified = true;
            try {

                // Uses the SDK's current access token rather than any LoginResult parameter, which
                // is why the task can be started with no arguments.
                GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/friends", null, HttpMethod.GET, new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        response.toString();
                        // getJSONObject() is null when the request fails; the user then stays on
                        // this screen, as when the JSON can't be parsed.
                        JSONObject jsonObject = response.getJSONObject();
                        if (jsonObject == null) {
                            return;
                        }
                        try {
                            // Each entry of the data array must carry name and id. A missing one
                            // throws JSONException, which ends the loop before any insert, so none
                            // of the batch is saved and the screen does not change.
                            JSONArray arrayOfUsersInFriendList = jsonObject.getJSONArray("data");

                            List<FaceBookFriends> _listFaceBookFriends = new ArrayList<FaceBookFriends>();

                            /* Loop through each user */
                            for (int i = 0; i < arrayOfUsersInFriendList.length(); i++) {
                                FaceBookFriends _faceBookFriend = new FaceBookFriends();
                                JSONObject _friend = arrayOfUsersInFriendList.getJSONObject(i);
                                _faceBookFriend.FriendName = _friend.getString("name");
                                _faceBookFriend.FriendID = _friend.getString("id");
                                _faceBookFriend.FriendType = "FB";
                                // The picture URL is read only when the entry includes a picture
                                // object; otherwise FriendImageURL stays unset.
                                if (_friend.has("picture")) {
                                    _faceBookFriend.FriendImageURL = _friend.getJSONObject("picture").getJSONObject("data").getString("url");
                                    getFacebookProfilePicture(_faceBookFriend.FriendImageURL);
                                }
                                // The database is opened and closed once per friend to check
                                // whether that ID is stored already, and only unknown IDs are
                                // collected. For example, 5 friends returned with 2 already stored
                                // leads to 3 being inserted.
                                Up4WhatDB _up4what = new Up4WhatDB(AddFriendsActivity.this);
                                _up4what.Open();
                                List<FaceBookFriends> _listFBFreindsCheck = _up4what.GetFaceBookFriendsByPhone(_faceBookFriend.FriendID);
                                _up4what.Close();
                                if (_listFBFreindsCheck.size() == 0)
                                    _listFaceBookFriends.add(_faceBookFriend);
                            }
                            // An empty batch, such as when every friend is already stored, skips
                            // the insert but still moves on to MyFriendsActivity.
                            if (_listFaceBookFriends.size() > 0) {
                                Up4WhatDB _up4WHATDB = new Up4WhatDB(AddFriendsActivity.this);
                                _up4WHATDB.Open();
                                _up4WHATDB.InsertFaceBookFriends(_listFaceBookFriends);
                                _up4WHATDB.Close();
                            }

                            Intent _intentMyFriendsActivity = new Intent(AddFriendsActivity.this, MyFriendsActivity.class);
                            startActivity(_intentMyFriendsActivity);
                            AddFriendsActivity.this.finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                });
                request.executeAsync();

            } catch (Exception ex) {
                ex.toString();
            }

            return _boolIsVerified;
        }
    }

    /**
     * Downloads and decodes the image at url on the calling thread, blocking until it is done. A
     * bad URL, an I/O error or any other exception yields null, as does data that BitmapFactory
     * can't decode.
     */
    public static Bitmap getFacebookProfilePicture(String url) {
        Bitmap bitmap = null;
        try {
            URL imageURL = new URL(url);
            bitmap = BitmapFactory.decodeStream(imageURL.openConnection().getInputStream());
        } catch (Exception ex) {
        }
        return bitmap;
    }

    /**
     * Closes the screen without opening MyFriendsActivity, unlike the DONE paths.
     */
    @Override
    public void onBackPressed() {
        finish();
    }


}
