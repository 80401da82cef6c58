/*
 * onCreate first checks the stored UserID and, if it is present, leaves for PlanActivity without
 * inflating a layout. Otherwise a phone button or a Facebook login builds a UserUp4What from the
 * three edit texts and hands it to RegisterUser, which posts it off the UI thread. On success the
 * returned id and the user's details go into the shared preferences, then the profile row goes
 * into Up4WhatDB, before AddFriendsActivity opens. On failure a toast shows and the user stays on
 * the screen to retry.
 */
package telnevan.com.up4what.view.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import io.fabric.sdk.android.services.concurrency.AsyncTask;

import telnevan.com.up4what.Classes.API.APIs;
import telnevan.com.up4what.R;
import telnevan.com.up4what.model.DB.Up4WhatDB;
import telnevan.com.up4what.model.DTO.UserUp4What;

/**
 * Registers the user with the server, by phone number or by Facebook, then moves on to
 * AddFriendsActivity. A user already registered goes straight on to PlanActivity.
 */
public class RegistrationOptionActivity extends AppCompatActivity {
    /**
     * Created in onCreate and passed to the login button when its callback is registered.
     */
    CallbackManager callbackManager;
    EditText _editTextFirstName;
    EditText _editTextLastName;
    EditText _editTextPhoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSharedPreferences("Up4WHATShPref", Context.MODE_PRIVATE).getString("UserID", null) != null) {
            startActivity(new Intent(this, PlanActivity.class));
            finish();
            // Returning skips setContentView, so none of the view fields are set on this path.
            return;
        }
        setContentView(R.layout.activity_registration_option);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        _editTextFirstName = (EditText) findViewById(R.id.editTextFirstName);
        _editTextLastName = (EditText) findViewById(R.id.editTextLastName);
        _editTextPhoneNumber = (EditText) findViewById(R.id.editTextPhoneNumber);

        Button _btnRegisterByPhone = (Button) findViewById(R.id.btnRegisterByPhone);
        _btnRegisterByPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the phone number is required, so empty names pass through to the server.
                if (_editTextPhoneNumber.getText().toString().equals("")) {
                    Toast.makeText(RegistrationOptionActivity.this, R.string.CompleteData, Toast.LENGTH_SHORT).show();
                } else {
                    // Phone registration carries no Facebook id.
                    register(newUser(null));
                }
            }
        });

        LoginButton loginButton = (LoginButton) findViewById(R.id.login_button_facebook);
        loginButton.setReadPermissions("public_profile");
        callbackManager = CallbackManager.Factory.create();
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                SharedPreferences.Editor editor = getSharedPreferences("Up4WHATShPref", Context.MODE_PRIVATE).edit();
                // The Facebook token is stored before registering and stays even if the server
                // call then fails.
                editor.putString("FBAccessToken", loginResult.getAccessToken().getToken());
                editor.commit();
                // Names and phone still come from the edit texts, so a Facebook sign-up may send
                // them empty.
                register(newUser(loginResult.getAccessToken().getUserId()));
            }

            // Cancel and error leave the screen as it is, with no message.
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
            }
        });
    }

    private UserUp4What newUser(String _strFacebookID) {
        UserUp4What _userUp4What = new UserUp4What();
        _userUp4What.FirstName = _editTextFirstName.getText().toString();
        _userUp4What.LastName = _editTextLastName.getText().toString();
        _userUp4What.PhoneNumber = _editTextPhoneNumber.getText().toString();
        _userUp4What.Facebook_ID = _strFacebookID;
        _userUp4What.DeviceName = Build.MODEL;
        return _userUp4What;
    }

    private void register(UserUp4What _userUp4What) {
        // From API 11 on, the task is put on the thread-pool executor explicitly; older devices
        // fall back to execute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            new RegisterUser().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _userUp4What);
        else
            new RegisterUser().execute(_userUp4What);
    }

    class RegisterUser extends AsyncTask<UserUp4What, Integer, String> {
        /**
         * Carries the submitted user from doInBackground to onPostExecute, which is handed only
         * the returned id.
         */
        UserUp4What _userUp4What;

        @Override
        protected String doInBackground(UserUp4What... params) {
            // register always passes exactly one user.
            _userUp4What = params[0];
            return new APIs().registerUser(_userUp4What);
        }

        @Override
        protected void onPostExecute(String _strUserID) {
            // Null covers an unreachable server, a non-2xx reply and a reply without UserID alike.
            if (_strUserID == null) {
                Toast.makeText(RegistrationOptionActivity.this, R.string.CheckYourIntenet, Toast.LENGTH_SHORT).show();
                return;
            }
            SharedPreferences.Editor editor = getSharedPreferences("Up4WHATShPref", Context.MODE_PRIVATE).edit();
            // Saving UserID here is what makes the check at the top of onCreate skip to
            // PlanActivity on the next launch.
            editor.putString("UserID", _strUserID);
            editor.putString("UserFirstName", _userUp4What.FirstName);
            editor.putString("UserLastName", _userUp4What.LastName);
            editor.putString("UserPhoneNumber", _userUp4What.PhoneNumber);
            editor.putString("UserFBID", _userUp4What.Facebook_ID);
            editor.commit();

            Up4WhatDB _up4WhatDB = new Up4WhatDB(RegistrationOptionActivity.this);
            _up4WhatDB.Open();
            // UserUp4What has no id field, so the server id lives only in the preferences.
            _up4WhatDB.InsertUserProfile(_userUp4What);
            _up4WhatDB.Close();

            startActivity(new Intent(RegistrationOptionActivity.this, AddFriendsActivity.class));
            // Finishing keeps registration off the back stack.
            finish();
        }
    }
}
