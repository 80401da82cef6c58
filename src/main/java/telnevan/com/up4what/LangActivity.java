/*
 * A language picker screen with five buttons. Each button writes a language code under the
 * languageToLoad key in the Up4WHATShPref preferences and then closes the activity. The activity
 * only records the choice; it does not change the app's locale itself.
 */
package telnevan.com.up4what;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

public class LangActivity extends AppCompatActivity {
    Button _btnArabic;
    Button _btnEnglish;
    Button _btnFrensh;
    Button _btnSpanish;
    Button _btnDeutsch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain a toolbar and all five button IDs, because setOnClickListener
        // below would throw on a null view.
        setContentView(R.layout.activity_lang);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        _btnArabic = (Button) findViewById(R.id.btn_Arabic);
        _btnEnglish = (Button) findViewById(R.id.btn_English);
        _btnFrensh = (Button) findViewById(R.id.btn_Frensh);
        _btnSpanish = (Button) findViewById(R.id.btn_Spanish);
        _btnDeutsch = (Button) findViewById(R.id.btn_Deutsch);


        // The stored codes are ISO 639-1 language codes: ar, en, fr, es and de.
        _btnArabic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences languagepref = getSharedPreferences("Up4WHATShPref", Context.MODE_PRIVATE);
                final SharedPreferences.Editor editor = languagepref.edit();
                editor.putString("languageToLoad", "ar");
                // commit writes synchronously, so the choice is saved before finish returns the
                // user to the previous screen.
                editor.commit(); // commit changes
                // The activity closes right after saving, so the screen handles one choice per
                // visit.
                finish();
            }
        });

        // The English button stores "en" the same way.
        _btnEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences languagepref = getSharedPreferences("Up4WHATShPref", Context.MODE_PRIVATE);
                final SharedPreferences.Editor editor = languagepref.edit();
                editor.putString("languageToLoad", "en");
                editor.commit(); // commit changes
                finish();
            }
        });
        // Despite the field name, this button stores the French code "fr".
        _btnFrensh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences languagepref = getSharedPreferences("Up4WHATShPref", Context.MODE_PRIVATE);
                final SharedPreferences.Editor editor = languagepref.edit();
                editor.putString("languageToLoad", "fr");
                editor.commit(); // commit changes
                finish();
            }
        });
        // The Spanish button stores "es".
        _btnSpanish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences languagepref = getSharedPreferences("Up4WHATShPref", Context.MODE_PRIVATE);
                final SharedPreferences.Editor editor = languagepref.edit();
                editor.putString("languageToLoad", "es");
                editor.commit(); // commit changes
                finish();
            }
        });
        // The Deutsch button stores the German code "de".
        _btnDeutsch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences languagepref = getSharedPreferences("Up4WHATShPref", Context.MODE_PRIVATE);
                final SharedPreferences.Editor editor = languagepref.edit();
                editor.putString("languageToLoad", "de");
                editor.commit(); // commit changes
                finish();
            }
        });
    }


}
