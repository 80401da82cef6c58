/*
 * Sets a preference flag, starts the language screen for request code 1 and clears the flag on
 * that result; back goes to ProfileActivity.
 */
package telnevan.com.up4what.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import telnevan.com.up4what.R;

/**
 * Settings: the language item opens Change_language_Activity in change mode ("ChangeLang"), which
 * is cleared when that screen returns.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Button _btnLanguage = (Button) findViewById(R.id.btnLanguage);
        _btnLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Committed synchronously before the start, so the language screen can read the
                // flag when it opens.
                getSharedPreferences("Up4WHATShPref", Context.MODE_PRIVATE).edit().putString("ChangeLang", "Change").commit();
                startActivityForResult(new Intent(SettingsActivity.this, Change_language_Activity.class), 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flag is removed whatever the result code, so backing out of the language screen
        // clears it too.
        if (requestCode == 1) {
            getSharedPreferences("Up4WHATShPref", Context.MODE_PRIVATE).edit().remove("ChangeLang").commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens ProfileActivity explicitly and finishes settings rather than returning to the
        // previous screen.
        startActivity(new Intent(this, ProfileActivity.class));
        finish();
    }
}
