/*
 * Lets the user pick friends from a locally stored list and send them to the server, either as
 * friends or as invitees to a plan. onCreate loads the stored friends. When a "FromPlan"
 * preference is present, it narrows them to friends already linked to the user. The inner adapter
 * binds each row and records selections by id in _listStrFriends, together with a select-all flag
 * kept in shared preferences that each row reads as it binds. The Invite menu item sends the
 * selection through AddFriendsToServer or, in from-plan mode, stores it against the local plan and
 * runs InvitingFriendsToJoinPlan, which opens PlanActivity on success. Facebook login and Digits
 * contact lookup run through background tasks, and search text rebuilds the adapter over a
 * filtered copy of the list.
 */
package telnevan.com.up4what.view.activities;

import android.app.SearchManager;
import android.content.Context;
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
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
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
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.services.concurrency.AsyncTask;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import telnevan.com.up4what.Classes.API.APIs;
import telnevan.com.up4what.Classes.Network;
import telnevan.com.up4what.R;
import telnevan.com.up4what.model.DB.FaceBookFriends;
import telnevan.com.up4what.model.DB.Up4WhatDB;
import telnevan.com.up4what.model.DTO.FriendsIDs;
import telnevan.com.up4what.model.DTO.inviteFriendsToPLan;

/**
 *
 * Shows the current logged in user's friends:
 *
 * Friends From:
 *          FaceBook + Phone Contact.
 *
 * Function:
 *          Lets the user pick friends from the list and invite them to a plan.
 */
public class MyFriendsActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    private ListView _listViewMyFriends;
    TextView _textViewSelectAll;
    /**
     * Source list for the screen: every stored friend, or in from-plan mode only those matched
     * from linked friend ids. Search filtering and select-all both read it, and it is only
     * reassigned inside onCreate.
     */
    List<FaceBookFriends> _listFaceBookFriends;
    /**
     * Local plan id from the "PlanID" extra, null when absent; the from-plan invite path stores
     * and sends nothing unless it is set.
     */
    String                _strPlanDBID = null;
    /**
     * Server plan id from the "PlanServerID" extra; InvitingFriendsToJoinPlan parses it as an int.
     */
    String                _strPlanServerID = null;
    /**
     * From the "IsFromEdit" extra, false when absent; when true, Invite sends any selection and
     * returns to PlanActivity, and Back opens ProfileActivity.
     */
    Boolean _boolIsFromEdit = false;
    //SELECTED FRIENDS.
    List<String> _listStrFriends;

    /**
     * Visible only in from-plan mode; this activity is its text listener.
     */
    SearchView search;
    //TO login with FaceBook
    CallbackManager callbackManager;
    /**
     * Replaced by a new instance whenever the shown list or the select-all state changes, rather
     * than being notified of changes.
     */
    ListViewMyFriendsAdapter _listViewMyFriendsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //Twitter and digits - Crash Report
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_my_friends);

        //SET TOOL BAR
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //Reading friends from FaceBook
        _listFaceBookFriends = new ArrayList<>();
        //Reset the Select All Friends
        SharedPreferences settings = getSharedPreferences("Up4WHATShPref", Context.MODE_PRIVATE);
        // The select-all flag lives in shared preferences and so outlasts this screen; clearing it
        // on every creation stops rows from binding as selected because of an earlier visit.
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("SelectAllFriends", false);
        editor.commit();

        // Missing extras leave both plan ids null and the edit flag false.
        _strPlanDBID =  getIntent().getStringExtra("PlanID");
        _strPlanServerID = getIntent().getStringExtra("PlanServerID");
        _boolIsFromEdit =  getIntent().getBooleanExtra("IsFromEdit", false);
        search = (SearchView) findViewById(R.id.FriendsSearch);
        _listViewMyFriends = (ListView) findViewById(R.id.listViewFriends);
        _textViewSelectAll = (TextView)findViewById(R.id.txtViewSelectAll);
        _listStrFriends =  new ArrayList<>();
        List<String> _listStrMoreFriends = new ArrayList<>();
        Button _btnAccessPhoneBook = (Button)findViewById(R.id.LoginWithPhoneCheck);
        Button _btnAccessFaceBook = (Button)findViewById(R.id.LoginWithFaceBookCheck);

        //READ FaceBook Friends From DB
        Up4WhatDB _upForWhat = new Up4WhatDB(this);
        _upForWhat.Open();
        // Replaces the empty list made just above with every friend stored locally.
        _listFaceBookFriends =_upForWhat.GetFaceBookFriends();
        _upForWhat.Close();

        SharedPreferences spre = getSharedPreferences("Up4WHATShPref", Context.MODE_PRIVATE);
        Boolean _boolIsContactLoaded = spre.getBoolean("IsContactLoaded", false);
        // A non-null "FromPlan" value switches the screen to from-plan mode: only friends already
        // linked to the user are listed, the login buttons are hidden and search is shown.
        String _strFrmPlan =  spre.getString("FromPlan", null);
        if(!_boolIsContactLoaded){
            // Zero resource ids remove all four compound drawables, so the phone button shows no
            // icon while contacts are not loaded.
            _btnAccessPhoneBook.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0 );
        }

        //IF FRIENDS ALREADY JOIN THE PLAN WE WANT TO SHOW THEM TO THE CURRENT USER.
        if (_strFrmPlan != null){
            //Get friends that joined the current loged in user.
            Up4WhatDB _up4WWHATDB = new Up4WhatDB(this);
            _up4WWHATDB.Open();
            // Each linked id is resolved through GetFaceBookFriendsByPhone and only the first
            // matching row is kept; for example, three ids of which one has no stored match give a
            // list of two friends.
            List<String> _listFriendsIDs =_up4WWHATDB.GetUp4WHATFriends();
            _up4WWHATDB.Close();
            if(_listFriendsIDs.size()> 0){
                List<FaceBookFriends> _listSelectedUp4WHATFriends = new ArrayList<>();
                for (String _strID : _listFriendsIDs){
                    // Reopened for each lookup because the connection was closed right after the
                    // ids were read.
                    _up4WWHATDB.Open();
                    List<FaceBookFriends> _listFaceBookIDs = _up4WWHATDB.GetFaceBookFriendsByPhone(_strID);
                    _up4WWHATDB.Close();
                    if(_listFaceBookIDs.size()>0){
                        _listSelectedUp4WHATFriends.add(_listFaceBookIDs.get(0));
                    }
                }
                // If no id resolves, the full stored list stays on screen instead of an empty one.
                if(_listSelectedUp4WHATFriends.size()>0){
                    _listFaceBookFriends = new ArrayList<>();
                    _listFaceBookFriends = _listSelectedUp4WHATFriends;
                }
            }
            _btnAccessFaceBook.setVisibility(View.GONE);
            _btnAccessPhoneBook.setVisibility(View.GONE);
            search.setVisibility(View.VISIBLE);
         }
        else{
            _btnAccessFaceBook.setVisibility(View.VISIBLE);
            _btnAccessPhoneBook.setVisibility(View.VISIBLE);
            search.setVisibility(View.GONE);
        }

        // The widget takes its searchable configuration from this activity's component, stays
        // expanded, and reports every text change and submit to this activity.
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        search.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        search.setIconifiedByDefault(false);
        search.setOnQueryTextListener(this);

        //ADD LIST VIEW TO MY FRIEDS
        _listViewMyFriendsAdapter = new ListViewMyFriendsAdapter(this, R.layout.raw_friends, _listFaceBookFriends);
        _listViewMyFriends.setAdapter(_listViewMyFriendsAdapter);

        // Taps on a row body do nothing; selection happens only through each row's add icon and
        // the select-all text.
        _listViewMyFriends.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        //Select All Friends
        _textViewSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences settings = getSharedPreferences("Up4WHATShPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                // This flag is read by every row as it is bound. Rebuilding the adapter below
                // forces all visible rows to bind again and show themselves as selected; every
                // friend, on screen or not, is added to the selection here.
                editor.putBoolean("SelectAllFriends", true);
                editor.commit();
                // The contains check keeps each id once, since rows bound while the flag is set
                // also add their own id.
                for (FaceBookFriends _faceBookFriend : _listFaceBookFriends) {
                    if (!_listStrFriends.contains(_faceBookFriend.FriendID)) {
                        _listStrFriends.add(_faceBookFriend.FriendID);
                    }
                }

                // A fresh adapter makes every visible row bind again and read the flag that was
                // just set.
                _listViewMyFriendsAdapter = new ListViewMyFriendsAdapter(MyFriendsActivity.this, R.layout.raw_friends, _listFaceBookFriends);
                _listViewMyFriends.setAdapter(_listViewMyFriendsAdapter);

            }
        });

        //Read From If Exists Phone Number
        if(_boolIsContactLoaded){

            // On Honeycomb and later the task runs on the shared thread-pool executor, and older
            // versions fall back to execute(); every background task in this class is started the
            // same way.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { new GetContactsFromDigits().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR); }
            else{  new GetContactsFromDigits().execute(); };
        }

        _btnAccessPhoneBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences spre = getSharedPreferences("Up4WHATShPref", Context.MODE_PRIVATE);
                // Read again at click time rather than reusing the value captured when the screen
                // was created.
                Boolean _boolIsContactLoaded = spre.getBoolean("IsContactLoaded", false);
                if(_boolIsContactLoaded){

                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { new GetContactsFromDigits().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR); }
                    else{  new GetContactsFromDigits().execute(); };
                }
                else{
                    // When contacts are not loaded yet, the icon is removed and the Digits contact
                    // upload is started; any exception it throws is ignored, and this click does
                    // not run the lookup.
                    _btnAccessPhoneBook.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0 );;
                    try{ Digits.getInstance().getContactsClient().startContactsUpload();}catch (Exception _exception){ };
                }

            }
        });

        LoginButton loginButton = (LoginButton) findViewById(R.id.login_button_facebook_check);
        // The hidden Facebook login button asks only for the friend-list permission; the visible
        // Facebook button triggers it with performClick.
        loginButton.setReadPermissions("user_friends");
        // Created here and bound to the login callback by registerCallback just below.
        callbackManager = CallbackManager.Factory.create();

        List<String> permissionNeeds = Arrays.asList("user_photos", "email", "user_birthday", "public_profile", "AccessToken");

        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {

                System.out.println("onSuccess");

                // Saved under "FBAccessToken"; the visible Facebook button checks this key to
                // choose between starting a login and going straight to InterestActivity.
                String accessToken = loginResult.getAccessToken().getToken();
                Log.i("accessToken", "Facebook access token received");
                //Save here Access Token...
                SharedPreferences settings = getSharedPreferences("Up4WHATShPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("FBAccessToken", accessToken);
                editor.commit();

                //READ THE USER'S FRIENDS FROM FACEBOOK USING GRAPHRESPONSE
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    // The login result is passed in, but the task's Graph request uses
                    // AccessToken.getCurrentAccessToken() instead.
                    new CallFacebook().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, loginResult);
                }
                else{
                    new CallFacebook().execute(loginResult);
                }

            }

            @Override
            public void onCancel() {}

            @Override
            public void onError(FacebookException exception) {}
        });

        _btnAccessFaceBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String _strFBAccessToken = getSharedPreferences("Up4WHATShPref", Context.MODE_PRIVATE).getString("FBAccessToken",null);
                // With no saved token, a login starts only when Network reports a connection;
                // otherwise a toast is shown and nothing else happens.
                if(_strFBAccessToken == null) {
                    Network _network = new Network();
                    if (_network.isNetworkAvailable(MyFriendsActivity.this)) {
                        loginButton.performClick();
                    } else {
                        Toast.makeText(MyFriendsActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                    }
                }
                else{
                    //GO TO INTEREST ACTIVITY
                    Intent _intentInterestActivity = new Intent(MyFriendsActivity.this, InterestActivity.class);
                    startActivity(_intentInterestActivity);
                    finish();
                }
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.my_friends_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the Invite item is handled here and then reported as consumed with true; every
        // other item goes to the superclass.
        int id = item.getItemId();
        if (id == R.id.Invite) {

            // Not from edit: with no "FromPlan" value the selection is sent and InterestActivity
            // opens, and with one the friends are stored against the plan and invited. From edit:
            // any selection is sent and PlanActivity opens.
            if(!_boolIsFromEdit){
                SharedPreferences spre = getSharedPreferences("Up4WHATShPref", Context.MODE_PRIVATE);
                String _strFrmPlan =  spre.getString("FromPlan", null);

                //Navigate to Interest Activity.
                if (_strFrmPlan == null){

                    // An empty selection only shows a toast and keeps the user on this screen.
                    if(_listStrFriends.size() > 0){

                        if(_boolIsFromEdit){
                            Intent _intentPlanActivity = new Intent(this, PlanActivity.class);
                            startActivity(_intentPlanActivity);
                            finish();
                        }
                        else{
                            // The server call runs in the background and its outcome is not
                            // awaited; InterestActivity opens and this activity finishes straight
                            // away.
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { new AddFriendsToServer().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR); }
                            else{ new AddFriendsToServer().execute();}
                            Intent _intentInterestActivity = new Intent(this, InterestActivity.class);
                            startActivity(_intentInterestActivity);
                            finish();
                        }

                    }
                    else{
                        Toast.makeText(this, "Please select at least one friend", Toast.LENGTH_SHORT).show();
                    }
                }
                //NAVIGATE BACK to PLAN ACTIVTY
                else{
                    // Each invited friend is stored against the local plan first, and then the
                    // server is told. InvitingFriendsToJoinPlan clears "FromPlan" and opens
                    // PlanActivity once the invite succeeds.
                    if (_strPlanDBID != null && _listStrFriends.size() > 0 ){
                        // This loop and the invite run only with a local plan id and at least one
                        // selected friend; otherwise the tap does nothing.
                        for(String _strFriendID :_listStrFriends){
                            Up4WhatDB _Up4whatDB = new Up4WhatDB(this);
                            _Up4whatDB.Open();
                            // A friend stored by an earlier, failed invite is not stored again.
                            if (!_Up4whatDB.GetPlanFriends(_strPlanDBID).contains(_strFriendID))
                                _Up4whatDB.InsertPlanFriend(_strFriendID, _strPlanDBID);
                            _Up4whatDB.Close();
                        }
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { new InvitingFriendsToJoinPlan().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR); }
                        else{ new InvitingFriendsToJoinPlan().execute();}
                    }
                }
            }
            else{
                // With nothing selected no request is sent, but PlanActivity still opens.
                if (_listStrFriends.size() > 0) {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { new AddFriendsToServer().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR); }
                    else{ new AddFriendsToServer().execute();}
                 }

                //Navigate to Plan Activity
                Intent _intentPlanActivity = new Intent(this, PlanActivity.class);
                startActivity(_intentPlanActivity);
                finish();
            }
        }
        else{
            return super.onOptionsItemSelected(item);
        }
        return true;
    }


    //Read Profile Picture From FaceBook + Picture/icon  display on mobile:
    public static Bitmap getFacebookProfilePicture(String strURL){

        // Any exception breaks out of the labeled block past the inner return, so the method gives
        // null; a stream BitmapFactory cannot decode also gives null. The image is read on the
        // calling thread, which waits until the download completes.
        fatalerror:
        {
            Bitmap bitmap =null;
            try {
                URL facebookProfileURL;
                facebookProfileURL= new URL(strURL);
                bitmap  = BitmapFactory.decodeStream(facebookProfileURL.openConnection().getInputStream());

            }catch(Exception _exception){ break fatalerror;}

            return bitmap;
        }
        return  null;
    }

    /**
     * Masks the bitmap to a circle: an opaque disk of radius width/2 is drawn at the centre, then
     * the bitmap is drawn with SRC_IN so its pixels survive only inside the disk. A 100x100 input
     * loses its four corners; a 200x100 input gets a disk that overruns top and bottom, so only
     * curved areas near the corners are cut. The input must not be null.
     */
    public  Bitmap getCroppedBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());


        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        // Only this colour's full alpha matters, because SRC_IN keeps source pixels where the
        // destination is opaque.
        paint.setColor(0xff424242);
        // Integer division: a width of 101 gives a centre x of 50 and a radius of 50.
        canvas.drawCircle(bitmap.getWidth()/2, bitmap.getHeight()/2,
                bitmap.getWidth()/2, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Keeps friends whose FriendName contains the query, ignoring case, and shows them through a
     * new adapter; empty text restores the full list. Returning false leaves the SearchView's
     * default submit handling in place.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        if (TextUtils.isEmpty(query)) {
            _listViewMyFriendsAdapter = new ListViewMyFriendsAdapter(this, R.layout.raw_friends, _listFaceBookFriends);
            _listViewMyFriends.setAdapter(_listViewMyFriendsAdapter);
        } else {

            List<FaceBookFriends> _listSelectedFaceBookFriends = new ArrayList<>();
            for(FaceBookFriends _FaceBookFriends : _listFaceBookFriends){
                // Matches anywhere in the name: the query "AN" keeps "Dana".
                if(_FaceBookFriends.FriendName.toLowerCase().contains(query.toLowerCase())){
                    _listSelectedFaceBookFriends.add(_FaceBookFriends);
                }
            }
            _listViewMyFriendsAdapter = new ListViewMyFriendsAdapter(this, R.layout.raw_friends, _listSelectedFaceBookFriends);
            _listViewMyFriends.setAdapter(_listViewMyFriendsAdapter);

        }
        return false;
    }

    /**
     * Same filter as on submit, run on every text change. Selections survive filtering because
     * _listStrFriends holds ids, not positions.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (TextUtils.isEmpty(newText)) {
            _listViewMyFriendsAdapter = new ListViewMyFriendsAdapter(this, R.layout.raw_friends, _listFaceBookFriends);
            _listViewMyFriends.setAdapter(_listViewMyFriendsAdapter);
        } else {
            List<FaceBookFriends> _listSelectedFaceBookFriends = new ArrayList<>();
            for(FaceBookFriends _FaceBookFriends : _listFaceBookFriends){
                if(_FaceBookFriends.FriendName.toLowerCase().contains(newText.toLowerCase())){
                    _listSelectedFaceBookFriends.add(_FaceBookFriends);
                }
            }
            _listViewMyFriendsAdapter = new ListViewMyFriendsAdapter(this, R.layout.raw_friends, _listSelectedFaceBookFriends);
            _listViewMyFriends.setAdapter(_listViewMyFriendsAdapter);
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Finishing after starting the next screen keeps this one off the back stack.
        if (_boolIsFromEdit) {
            Intent _intentProfileActivity = new Intent(this, ProfileActivity.class);
            startActivity(_intentProfileActivity);
            finish();
        } else {
            Intent _intentPlanActivity = new Intent(this, PlanActivity.class);
            startActivity(_intentPlanActivity);
            finish();
        }
    }

    //USE CURRENT
    class CallFacebook  extends AsyncTask< LoginResult,Integer,Boolean > {
        @Override
        protected void onPreExecute() {}

        @Override
        protected void onPostExecute(Boolean result) {}

        /**
         * Only builds the Graph request for "/me/friends" and starts it with executeAsync, which
         * returns at once; the task therefore returns true before any response arrives, and the
         * callback does the parsing and storing.
         */
        @Override
        protected Boolean doInBackground(LoginResult... params) {

            boolean _boolIsVerified = true;
            try{

                GraphRequest _graphResByFBA = new GraphRequest( AccessToken.getCurrentAccessToken(), "/me/friends", null, HttpMethod.GET, new GraphRequest.Callback() {

                    public void onCompleted(GraphResponse response) {
                       String _strResponse = response.toString();
                        JSONObject jsonObject = response.getJSONObject();
                        // A response without a JSON body stores nothing.
                        if (jsonObject == null) {
                            return;
                        }
                        try {
                            // A body without a "data" array throws here, and the catch below skips
                            // storing.
                            JSONArray arrayOfUsersInFriendList = jsonObject.getJSONArray("data");
                            List<FaceBookFriends> _listFaceBookFriends = new ArrayList<>();
                            // Process each friend in the friend list:
                            for (int i = 0; i < arrayOfUsersInFriendList.length(); i++) {
                                FaceBookFriends _fBFriend = new FaceBookFriends();
                                JSONObject user = arrayOfUsersInFriendList.getJSONObject(i);
                                _fBFriend.FriendName  = user.getString("name");
                                _fBFriend.FriendID = user.getString("id");
                                // The nested picture URL is recorded only when the entry has a
                                // "picture" field; the adapter loads it when the row binds.
                                if(user.has("picture")){
                                    _fBFriend.FriendImageURL = user.getJSONObject("picture").getJSONObject("data").getString("url");
                                    Bitmap   _bitmapFriendPhoto = getFacebookProfilePicture(_fBFriend.FriendImageURL);
                                }

                                //CHECK IF THE FRIEDN EXISTS BY ID.... IN DB
                                List<FaceBookFriends> _listFBFreindsCheck = null;
                                Up4WhatDB _up4what = new Up4WhatDB(MyFriendsActivity.this);
                                _up4what.Open();
                                // A friend is collected only when GetFaceBookFriendsByPhone finds
                                // no stored row for its id.
                                _listFBFreindsCheck = _up4what.GetFaceBookFriendsByPhone(_fBFriend.FriendID);
                                _up4what.Close();
                                if(_listFBFreindsCheck.size() == 0){
                                    _listFaceBookFriends.add(_fBFriend);
                                }


                            }

                            if (_listFaceBookFriends.size() > 0 ){

                                Up4WhatDB _up4WHATDB = new Up4WhatDB(MyFriendsActivity.this);
                                _up4WHATDB.Open();
                                List<FaceBookFriends>  _listFaceBooksFriends =  _up4WHATDB.GetFaceBookFriends();
                                // The batch is written only when no friends are stored yet; if any
                                // row exists, the new friends are not saved. The on-screen list is
                                // not refreshed, so stored friends appear when onCreate next reads
                                // them.
                                if(_listFaceBooksFriends.size() == 0){
                                    _up4WHATDB.InsertFaceBookFriends(_listFaceBookFriends);
                                }

                                _up4WHATDB.Close();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }



                    }
                });

                _graphResByFBA.executeAsync();



            }catch(Exception _exception){_exception.toString();};
            return  _boolIsVerified;
        }
    }

    //CALL TO SERVER AND READ CONTACT IMAGES FROM FaceBook
    class GetContactsFaceBookImage  extends AsyncTask< ImageView,Integer,Boolean > {
        @Override
        protected void onPreExecute() {}
        @Override
        protected void onPostExecute(Boolean result) {}

        /**
         * Reads the large Graph picture of the first friend in the activity's list and sets it on
         * the ImageView passed in. The download and decode run in the background, and only
         * setImageBitmap is posted to the UI thread. Any failure, such as an empty list, is caught
         * and the task still returns true.
         */
        @Override
        protected Boolean doInBackground(final ImageView... params) {

            boolean _boolIsVerified = true;
            Bitmap _bitmapPicture ;
            try{

                if(params[0] != null ){

                    URL img_value = null;
                    img_value = new URL("http://graph.facebook.com/"+ _listFaceBookFriends.get(0).FriendID  + "/picture?type=large");
                    _bitmapPicture = BitmapFactory.decodeStream(img_value.openConnection().getInputStream());
                    if(_bitmapPicture != null){

                                runOnUiThread(new Runnable() {
                                public void run() {
                                    params[0].setImageBitmap(_bitmapPicture);}
                            });

                    }



                }

            }catch(Exception _exception){_exception.toString();};
            return  _boolIsVerified;
        }
    }

    //CALL TO SERVER AND READ CONTACT FROM DIGIT ANG GET REACT FOR APPS
    class GetContactsFromDigits  extends AsyncTask< String,Integer,Boolean > {
        @Override
        protected void onPreExecute() {}
        @Override
        protected void onPostExecute(Boolean result) {}

        /**
         * Starts a Digits contact match lookup with null arguments; the callback runs later, so
         * the task returns true without waiting for it.
         */
        @Override
        protected Boolean doInBackground(String... params) {

            boolean _boolIsVerified = true;
            try{
                //read the user contact from server and show ...

                Digits.getInstance().getContactsClient().lookupContactMatches(null, null, new ContactsCallback<Contacts>() {
                    @Override
                    public void success(Result<Contacts> digitsContactsResultResult) {

                        if(digitsContactsResultResult.data.users != null){
                            String _str = digitsContactsResultResult.toString();
                        }

                    }

                    @Override
                    public void failure(TwitterException exception) {
                        String _str = exception.toString();


                    }
                });

            }catch(Exception _exception){_exception.toString();};
            return  _boolIsVerified;
        }
    }

    //CALL TO SERVER AND ADD AND GET FRIENDID's.
    class AddFriendsToServer extends AsyncTask< String,Integer,Boolean > {
        @Override
        protected void onPreExecute() {}
        @Override
        protected void onPostExecute(Boolean result) {}

        /**
         * Gets an API access token for the stored "UserID" and this device's ANDROID_ID, then
         * sends every selected id in one addFriendsByFacebookID call. Any exception is swallowed
         * and the task returns true regardless.
         */
        @Override
        protected Boolean doInBackground(String... params) {

            boolean _boolIsVerified = true;
            try{
                APIs _apis = new APIs();
                String _strDeviceToken = Settings.Secure.getString(MyFriendsActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID);
                String _strUserEntered = MyFriendsActivity.this.getSharedPreferences("Up4WHATShPref", Context.MODE_PRIVATE).getString("UserID", null);
                String _accessToken= _apis.getAccessToken(_strUserEntered, _strDeviceToken);
                FriendsIDs _friends = new FriendsIDs();
                _friends.Friends = new ArrayList<>();

                // With nothing selected no request is made.
                if(_listStrFriends.size()>0){
                    for(String _strFriendID: _listStrFriends){
                        _friends.Friends.add(_strFriendID);
                        Up4WhatDB _Up4whatDB = new Up4WhatDB(MyFriendsActivity.this);
                        _Up4whatDB.Open();
                        List<String> _listStr = _Up4whatDB.GetUp4WHATFriendByFriendID(_strFriendID);
                        // An id is inserted locally only when GetUp4WHATFriendByFriendID finds no
                        // row for it, so sending the same friend again adds no duplicate.
                        if(_listStr.size() == 0){
                            _Up4whatDB.InsertUp4WHATFriends(_strFriendID);
                        }
                        _Up4whatDB.Close();
                    }
                    _apis.addFriendsByFacebookID(_accessToken, _friends);
                }

            }catch(Exception _exception){_exception.toString();};
            return  _boolIsVerified;
        }
    }

    class InvitingFriendsToJoinPlan extends AsyncTask< String,Integer,Boolean > {
        @Override
        protected void onPreExecute() {}
        @Override
        protected void onPostExecute(Boolean result) {

            // A failed invite keeps the user on this screen to try again.
            if (!result) {
                Toast.makeText(MyFriendsActivity.this, "Your friends could not be invited, please try again", Toast.LENGTH_SHORT).show();
                return;
            }
            // Clearing "FromPlan" ends the "from plan" mode for later visits.
            SharedPreferences settings = getSharedPreferences("Up4WHATShPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            // putString with null removes the key, so the next getString("FromPlan", null) returns
            // null and the screen opens in its normal mode.
            editor.putString("FromPlan", null);
            editor.commit();

            //Navigate to Plan Activity
            Intent _intentPlanActivity = new Intent(MyFriendsActivity.this, PlanActivity.class);
            startActivity(_intentPlanActivity);
            finish();
        }

        /**
         * Sends every selected id with the parsed server plan id through inviteUsersToPlan. Its
         * boolean result, or false on any exception, reaches onPostExecute on the UI thread.
         */
        @Override
        protected Boolean doInBackground(String... params) {

            boolean _boolIsVerified = true;
            try{
                APIs _apis = new APIs();
                String _strDeviceToken = Settings.Secure.getString(MyFriendsActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID);
                String _strUserEntered = MyFriendsActivity.this.getSharedPreferences("Up4WHATShPref", Context.MODE_PRIVATE).getString("UserID", null);
                String _accessToken= _apis.getAccessToken(_strUserEntered, _strDeviceToken);

                inviteFriendsToPLan  _inviteFriendsToPLan = new inviteFriendsToPLan();
                _inviteFriendsToPLan.Friends = new ArrayList<>();
                _inviteFriendsToPLan.Friends.addAll(_listStrFriends);
                // A null or non-numeric server plan id throws here. The exception is caught, and
                // the invite is reported as failed.
                _inviteFriendsToPLan.PlanID = Integer.parseInt(_strPlanServerID);
                _boolIsVerified = _apis.inviteUsersToPlan(_accessToken, _inviteFriendsToPLan);

            }catch(Exception _exception){_exception.toString(); _boolIsVerified = false;};
            return  _boolIsVerified;
        }
    }



    //Adapter To Display the getted information from fcebook.
    public class ListViewMyFriendsAdapter extends ArrayAdapter<FaceBookFriends>{
        //STORE Users Friends
        List<FaceBookFriends> _listFaceBookFriends;

        private LayoutInflater mInflater ;

        /**
         * Stores the list it was given in its own field, which shadows the activity's list of the
         * same name. Row positions index this list, whether it is the full list or a search
         * result, and ArrayAdapter uses the same list for the row count.
         */
        public ListViewMyFriendsAdapter(Context context, int textViewResourceId, List<FaceBookFriends> _FBFriends) {
            super(context, textViewResourceId, _FBFriends);
            _listFaceBookFriends = _FBFriends;
            mInflater= LayoutInflater.from(context) ;
        }


        /**
         * Dropdown rows are built the same way as list rows.
         */
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        /**
         * Inflates a new row on every call and ignores convertView, so each bind builds fresh
         * views and starts its own picture download thread.
         */
        public View getCustomView( final  int position,  View convertView, ViewGroup parent) {
            View row = mInflater.inflate(R.layout.raw_friends, parent, false);
            final ImageView _ImageViewFriendType  = (ImageView) row.findViewById(R.id.ImageViewFriendType) ;
            final ImageView _imageViewFriendPhone  = (ImageView) row.findViewById(R.id.ImageViewFriendPhoto) ;
            TextView _txtViewFriendName =(TextView) row.findViewById(R.id.txtViewFriendName)  ;
            _txtViewFriendName.setText(_listFaceBookFriends.get(position).FriendName);
            //"Phone" or "FrieindID"
            if(_listFaceBookFriends.get(position).FriendType != null){
                if(_listFaceBookFriends.get(position).FriendType.equals("Phone")){ _ImageViewFriendType.setImageResource(R.mipmap.mobiletype); }
                else{ _ImageViewFriendType.setImageResource(R.mipmap.facebookcirckeicon);}
            }

           if(_listFaceBookFriends.get(position).FriendImageURL!= null ){
               // A stored picture URL is fetched synchronously before the row is returned; a null
               // result leaves the layout's image.
               Bitmap   _bitmapFriendPhoto = getFacebookProfilePicture(_listFaceBookFriends.get(position).FriendImageURL);
               if(_bitmapFriendPhoto != null ){_imageViewFriendPhone.setImageBitmap(_bitmapFriendPhoto);}
           }


            // Load the friend's profile picture off the UI thread.
            try {
                // Downloads the large Graph picture for the friend's id, crops it to a circle and
                // posts it to the UI thread, replacing any image set above; any failure on the way
                // is swallowed and leaves the row as it is.
                Thread worker = new Thread(new Runnable() {
                    public void run() {
                        try {
                             URL img_value = new URL("https://graph.facebook.com/" + _listFaceBookFriends.get(position).FriendID + "/picture?type=large");
                             InputStream _inputStream = img_value.openConnection().getInputStream();
                            Bitmap _bitmapPicture = BitmapFactory.decodeStream(_inputStream);
                            final Bitmap _bitmap = getCroppedBitmap(_bitmapPicture);
                            if (_bitmapPicture != null) {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                         _imageViewFriendPhone.setImageBitmap(_bitmap);
                                     }
                                });

                            }
                        }catch (Exception _exception){_exception.toString();};
                    }
                });

                worker.start();
            }catch(Exception _exception){
                _exception.toString();
            }

            ImageView _imageViewAddFriend =(ImageView) row.findViewById(R.id.ImageViewAddfriend);

            // Toggles this friend's id in the selection and swaps the icon between add and accept.
            // It also clears the select-all flag, so rows bound later stop adding themselves.
            _imageViewAddFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //CHECK IF USER SELECT ".SELECT ALL FRIENDS, IF SO REMOVE FROM "LIST" AFTER USER PUSH CLICK ANY BUTTON"
                    SharedPreferences settings = getSharedPreferences("Up4WHATShPref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putBoolean("SelectAllFriends", false);
                    editor.commit();

                    if(_listStrFriends.contains(_listFaceBookFriends.get(position).FriendID)){
                        //RECOLOR;
                        _listStrFriends.remove(_listFaceBookFriends.get(position).FriendID);
                        _imageViewAddFriend.setImageResource(R.mipmap.addfriend);

                    }
                    else{
                        //COLOR LIKE;
                        _listStrFriends.add(_listFaceBookFriends.get(position).FriendID);
                        _imageViewAddFriend.setImageResource(R.mipmap.icon_accept);
                    }
                }
            });

            // The flag is read on each bind: while it is set, the row adds its id to the selection
            // once and shows the accept icon.
            SharedPreferences spr = getSharedPreferences("Up4WHATShPref", Context.MODE_PRIVATE);
            Boolean _boolSelectAll = spr.getBoolean("SelectAllFriends", false);
            if(_boolSelectAll){

                if(!_listStrFriends.contains( _listFaceBookFriends.get(position).FriendID)){
                    _listStrFriends.add( _listFaceBookFriends.get(position).FriendID);
                }
                _imageViewAddFriend.setImageResource(R.mipmap.icon_accept);
            }
            return  row;
        }


    }




}
