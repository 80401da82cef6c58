/*
 * Stores the chosen interface language as a two-letter code (en, ar, fr, es or de) under
 * languageToLoad in the Up4WHATShPref preferences. The ChangeLang key decides the flow. While it
 * is null, the screen is a first-run step that is skipped once a language exists and that hands
 * over to RegistrationOptionActivity after a choice. When ChangeLang is set, a choice simply
 * closes the screen and returns to whatever opened it.
 */
package telnevan.com.up4what.view.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import telnevan.com.up4what.R;

public class Change_language_Activity extends AppCompatActivity {

    /**
     * One button per offered language; all five handlers follow the same steps and differ only in
     * the code they write.
     */
    Button _btnArabic;
    Button _btnEnglish;
    Button _btnFrensh;
    Button _btnSpanish;
    Button _btnDeutsch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_language_);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar is installed as the action bar and then hidden, so no title bar shows on
        // this screen.
        getSupportActionBar().hide();
        SharedPreferences spre1 = getSharedPreferences("Up4WHATShPref", MODE_PRIVATE);
        String _strLang = spre1.getString("languageToLoad", null);
        String _strChangeLang=spre1.getString("ChangeLang",null);
        // A language saved earlier with no ChangeLang request means the choice was already made,
        // so the screen is skipped. finish() does not end onCreate, so the buttons below are still
        // looked up and wired.
        if(_strChangeLang==null && _strLang!=null) {
            Intent _intentRegistrationOptionActivity = new Intent(this, RegistrationOptionActivity.class);
            startActivity(_intentRegistrationOptionActivity);
            finish();
        }


        _btnArabic = (Button) findViewById(R.id.btn_Arabic);
        _btnEnglish = (Button) findViewById(R.id.btn_English);
        _btnFrensh = (Button) findViewById(R.id.btn_Frensh);
        _btnSpanish = (Button) findViewById(R.id.btn_Spanish);
        _btnDeutsch = (Button) findViewById(R.id.btn_Deutsch);

        _btnEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Create a shearedPreferences object...
                SharedPreferences languagepref = getSharedPreferences("Up4WHATShPref", MODE_PRIVATE);
                // commit() writes synchronously, so the language code is stored before this screen
                // closes and the next screen can read it.
                SharedPreferences.Editor editor = languagepref.edit();
                editor.putString("languageToLoad", "en");
                editor.commit();
                // finish() only schedules the close, so starting RegistrationOptionActivity after
                // it still works.
                finish();
                SharedPreferences spre1 = getSharedPreferences("Up4WHATShPref", MODE_PRIVATE);
                // A null ChangeLang means no change was requested from elsewhere, so registration
                // comes next; otherwise closing this screen is all that happens.
                String _strLang=spre1.getString("ChangeLang",null);
                if(_strLang==null){
                Intent _intentRegistrationOptionActivity = new Intent(Change_language_Activity.this, RegistrationOptionActivity.class);
                startActivity(_intentRegistrationOptionActivity);}
            }
        });
        _btnArabic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Create a shearedPreferences object...
                SharedPreferences languagepref = getSharedPreferences("Up4WHATShPref", MODE_PRIVATE);
                SharedPreferences.Editor editor = languagepref.edit();
                editor.putString("languageToLoad", "ar");
                editor.commit();
                finish();
                SharedPreferences spre1 = getSharedPreferences("Up4WHATShPref", MODE_PRIVATE);
                String _strLang=spre1.getString("ChangeLang",null);
                if(_strLang==null) {
                    Intent _intentRegistrationOptionActivity = new Intent(Change_language_Activity.this, RegistrationOptionActivity.class);
                    startActivity(_intentRegistrationOptionActivity);
                }
            }
        });

        _btnFrensh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Create a shearedPreferences object...
                SharedPreferences languagepref = getSharedPreferences("Up4WHATShPref", MODE_PRIVATE);
                SharedPreferences.Editor editor = languagepref.edit();
                editor.putString("languageToLoad", "fr");
                editor.commit();
                finish();
                SharedPreferences spre1 = getSharedPreferences("Up4WHATShPref", MODE_PRIVATE);
                String _strLang=spre1.getString("ChangeLang",null);
                if(_strLang==null) {
                    Intent _intentRegistrationOptionActivity = new Intent(Change_language_Activity.this, RegistrationOptionActivity.class);
                    startActivity(_intentRegistrationOptionActivity);
                }
            }
        });

        _btnSpanish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Create a shearedPreferences object...
                SharedPreferences languagepref = getSharedPreferences("Up4WHATShPref", MODE_PRIVATE);
                SharedPreferences.Editor editor = languagepref.edit();
                editor.putString("languageToLoad", "es");
                editor.commit();
                finish();
                SharedPreferences spre1 = getSharedPreferences("Up4WHATShPref", MODE_PRIVATE);
                String _strLang=spre1.getString("ChangeLang",null);
                if(_strLang==null) {
                    Intent _intentRegistrationOptionActivity = new Intent(Change_language_Activity.this, RegistrationOptionActivity.class);
                    startActivity(_intentRegistrationOptionActivity);
                }
            }
        });

        _btnDeutsch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Create a shearedPreferences object...
                SharedPreferences languagepref = getSharedPreferences("Up4WHATShPref", MODE_PRIVATE);
                SharedPreferences.Editor editor = languagepref.edit();
                editor.putString("languageToLoad", "de");
                editor.commit();
                finish();
                SharedPreferences spre1 = getSharedPreferences("Up4WHATShPref", MODE_PRIVATE);
                String _strLang=spre1.getString("ChangeLang",null);
                if(_strLang==null) {
                    Intent _intentRegistrationOptionActivity = new Intent(Change_language_Activity.this, RegistrationOptionActivity.class);
                    startActivity(_intentRegistrationOptionActivity);
                }
            }
        });
    }
}
