/*
 * Fills three edit texts from the shared preferences. On save it writes the edited values to both
 * the preferences and the profile row in Up4WhatDB, then opens ProfileActivity and finishes. Both
 * copies are written from the same edit texts, so they agree after each save.
 */
package telnevan.com.up4what.view.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.List;

import telnevan.com.up4what.R;
import telnevan.com.up4what.model.DB.Up4WhatDB;
import telnevan.com.up4what.model.DTO.UserUp4What;

/**
 * Edits the user's first name, last name and city, then shows the profile.
 */
public class EditProfileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final SharedPreferences spre = getSharedPreferences("Up4WHATShPref", Context.MODE_PRIVATE);
        final EditText _editTextFirstName = (EditText) findViewById(R.id.editTextFirstName);
        final EditText _editTextLastName = (EditText) findViewById(R.id.editTextLastName);
        final EditText _editTextCity = (EditText) findViewById(R.id.editTextCity);
        // Missing keys show as empty fields rather than null text.
        _editTextFirstName.setText(spre.getString("UserFirstName", ""));
        _editTextLastName.setText(spre.getString("UserLastName", ""));
        _editTextCity.setText(spre.getString("UserCity", ""));

        Button _btnSave = (Button) findViewById(R.id.btnSave);
        _btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = spre.edit();
                editor.putString("UserFirstName", _editTextFirstName.getText().toString());
                editor.putString("UserLastName", _editTextLastName.getText().toString());
                editor.putString("UserCity", _editTextCity.getText().toString());
                // commit writes synchronously, so the values are on disk before the next screen
                // starts.
                editor.commit();

                Up4WhatDB _up4WhatDB = new Up4WhatDB(EditProfileActivity.this);
                // The database is opened on each click and closed before leaving, after both the
                // read and the write.
                _up4WhatDB.Open();
                // The first returned row is the one edited.
                List<UserUp4What> _listUsers = _up4WhatDB.GetUserProfile();
                // The profile keeps its other columns; only the edited ones change.
                UserUp4What _userUp4What = _listUsers.size() > 0 ? _listUsers.get(0) : new UserUp4What();
                _userUp4What.FirstName = _editTextFirstName.getText().toString();
                _userUp4What.LastName = _editTextLastName.getText().toString();
                _userUp4What.City = _editTextCity.getText().toString();
                // An empty table, as on a device with no stored profile, gets a new row that holds
                // just the three edited values.
                if (_listUsers.size() == 0)
                    _up4WhatDB.InsertUserProfile(_userUp4What);
                else
                    _up4WhatDB.UpdateUserProfile(_userUp4What);
                _up4WhatDB.Close();

                startActivity(new Intent(EditProfileActivity.this, ProfileActivity.class));
                // Finishing keeps the editor off the back stack, so back from the profile does not
                // return here.
                finish();
            }
        });
    }
}
