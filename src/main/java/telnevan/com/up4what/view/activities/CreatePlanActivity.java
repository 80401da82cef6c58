/*
 * Lets the user turn up to three of their chosen interests into quick plans, each with a time
 * slot, then stores and sends them. onCreate relabels the nine category buttons with the stored
 * selected interests in stored order. It wires each category button to selectedCategoryButton and
 * each time button to selectedWhenButton. Those two methods keep the chosen time as a second text
 * line on a category button, and _listBtnsSelectedCategory holds the picked buttons in pick order.
 * The floating button starts SendQuickPlanToServer, which reads the interest and time back out of
 * that two-line text, so this text format is the state shared by the click handlers and the task.
 */
package telnevan.com.up4what.view.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.services.concurrency.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import telnevan.com.up4what.Classes.API.APIs;
import telnevan.com.up4what.R;
import telnevan.com.up4what.model.DB.Plan;
import telnevan.com.up4what.model.DB.QuickPlan;
import telnevan.com.up4what.model.DB.Up4WhatDB;
import telnevan.com.up4what.model.DTO.InterestDTO;
import telnevan.com.up4what.model.DTO.up4what;

public class CreatePlanActivity extends AppCompatActivity {

    List<Plan> _listPlans;
    /**
     * Filled in doInBackground with one up4what per picked category; the whole list goes to
     * createQuickPlan in a single call.
     */
    List<up4what> _listUp4WHAT;
    boolean _boolFromDeselect = false;
    String _strSelectedInterest;
    HashMap<String,String> _hashMapSelectedPlan;
    /**
     * The nine interest buttons in layout order; in onCreate, the button at index i takes the i-th
     * stored selected interest as its label.
     */
    List<Button> _listBtnsCategory;
    /**
     * The four time buttons; selectedWhenButton restyles all of them so that only the pressed one
     * looks selected.
     */
    List<Button> _listBtnsWhen;
    /**
     * Held as a field because selectedCategoryButton gives every newly picked category this
     * button's time by default.
     */
    Button _btnToday;
    /**
     * Picked category buttons in pick order, at most three; its last element is the button that
     * selectedWhenButton writes a time onto, and a non-empty list is required before the floating
     * button does anything.
     */
    List<Button> _listBtnsSelectedCategory;
    Button _btnSelectedInterest;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_create_plan);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().hide();

        _listPlans =new ArrayList<>();
        _hashMapSelectedPlan = new HashMap<>();
        _listBtnsCategory = new ArrayList<>();
        _listBtnsWhen = new ArrayList<>();
        _listBtnsSelectedCategory = new ArrayList<>();
        _listUp4WHAT = new ArrayList<>();

        final Button _btnFood = (Button) findViewById(R.id.btnFood);
        final Button _btnDrinks = (Button) findViewById(R.id.btnDrinks);
        final Button _btnClubbing = (Button) findViewById(R.id.btnClubbing);
        final Button _btnCinema  = (Button) findViewById(R.id.btnCinema);
        final Button _btnTravel = (Button) findViewById(R.id.btnTravel);
        final Button _btnLiveEvent = (Button) findViewById(R.id.btnLiveEvent);
        final Button _btnBeach = (Button) findViewById(R.id.btnBeach);
        final Button _btnYoga = (Button) findViewById(R.id.btnYoga);
        final Button _btnPampering = (Button) findViewById(R.id.btnPampering);

        _listBtnsCategory.add(_btnFood);
        _listBtnsCategory.add(_btnDrinks);
        _listBtnsCategory.add(_btnClubbing);
        _listBtnsCategory.add(_btnCinema);
        _listBtnsCategory.add(_btnTravel);
        _listBtnsCategory.add(_btnLiveEvent);
        _listBtnsCategory.add(_btnBeach);
        _listBtnsCategory.add(_btnYoga);
        _listBtnsCategory.add(_btnPampering);

        Up4WhatDB _upForWHATDB = new Up4WhatDB(this);
        _upForWHATDB.Open();
        List<InterestDTO> _listIntersetsDTO = _upForWHATDB.getSelectedInterests();
        _upForWHATDB.Close();

        // Labels are assigned by position: with three stored interests, only Food, Drinks and
        // Clubbing get new text and the other six keep their layout text. The loop indexes the
        // button list by interest index, so it needs at most nine stored interests.
        if(_listIntersetsDTO.size() > 0)
        {
            for (int i = 0; i < _listIntersetsDTO.size() ; i++)
            {
                _listBtnsCategory.get(i).setText(_listIntersetsDTO.get(i).getInterest());
            }
        }

        final Button _btnNow = (Button) findViewById(R.id.btnNow);
        _btnToday = (Button) findViewById(R.id.btnToday);
        final Button _btnTonight = (Button) findViewById(R.id.btnTonight);
        final Button _btnTomorrow = (Button) findViewById(R.id.btnTomorrow);

        _listBtnsWhen.add(_btnNow);
        _listBtnsWhen.add(_btnToday);
        _listBtnsWhen.add(_btnTonight);
        _listBtnsWhen.add(_btnTomorrow);

        // Each listener passes its own final button, so the shared handler knows which one was
        // tapped; the time listeners below do the same with selectedWhenButton.
        _btnFood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectedCategoryButton(_btnFood);
            }
        });
        _btnDrinks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedCategoryButton(_btnDrinks);
            }
        });
        _btnClubbing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedCategoryButton(_btnClubbing);
            }
        });
        _btnCinema.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedCategoryButton(_btnCinema);
            }
        });
        _btnTravel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedCategoryButton(_btnTravel);
            }
        });
        _btnLiveEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedCategoryButton(_btnLiveEvent);
            }
        });
        _btnBeach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedCategoryButton(_btnBeach);
            }
        });
        _btnYoga.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedCategoryButton(_btnYoga);
            }
        });
        _btnPampering.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedCategoryButton(_btnPampering);
            }
        });

        _btnNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedWhenButton(_btnNow);
            }
        });
        _btnToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedWhenButton(_btnToday);
            }
        });
        _btnTonight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedWhenButton(_btnTonight);
            }
        });
        _btnTomorrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedWhenButton(_btnTomorrow);
            }
        });

        // With no category picked, only a toast is shown and no task starts.
        Button _btnfab = (Button) findViewById(R.id.btnFab);
        _btnfab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(_listBtnsSelectedCategory.size() > 0)
                {
                    // HONEYCOMB and later run the task on the thread-pool executor; older versions
                    // use plain execute.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                        new SendQuickPlanToServer().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    else
                        new SendQuickPlanToServer().execute();
                }
                else {
                    Toast.makeText(CreatePlanActivity.this, "Please select at least on interest to create a quick plan", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Opens CreatePlan1Activity for a custom plan and finishes this screen, so it is removed
        // from the back stack.
        Button _btnCreateCustomePlan = (Button) findViewById(R.id.btnAddCustomPlan);
        _btnCreateCustomePlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent _intentCreatePlan1Activity = new Intent(CreatePlanActivity.this, CreatePlan1Activity.class);
                startActivity(_intentCreatePlan1Activity);
                finish();
            }
        });

    }

    /**
     * Toggles a category button. A picked button whose text has a time line is cut back to its
     * first line, removed from the selection and given the white-on-roundedbutton look. An
     * unpicked button is added only while fewer than three are picked; it gets the selected look
     * and the time text of _btnToday, so its text becomes, say, Food, a line separator, then that
     * time. A fourth pick shows a toast and changes nothing. The argument is returned unchanged.
     */
    private Button selectedCategoryButton(Button _btnSelected)
    {
        if(_listBtnsSelectedCategory.size() <= 3) {
            if (_listBtnsSelectedCategory.contains(_btnSelected)) {
                // Deselecting depends on the time line; a picked button always has one, because
                // selectedWhenButton(_btnToday) runs at pick time.
                if (_btnSelected.getText().toString().contains(System.getProperty("line.separator"))) {
                    String[] _arrayStrAfterSplit = _btnSelected.getText().toString().split(System.getProperty("line.separator"));
                    String _strBtnText = _arrayStrAfterSplit[0];
                    _btnSelected.setText(_strBtnText);
                    _listBtnsSelectedCategory.remove(_btnSelected);
                    _btnSelected.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundedbutton));
                    _btnSelected.setTextColor(Color.WHITE);
                }
            } else {
                if (_listBtnsSelectedCategory.size() == 3) {
                    Toast.makeText(this, "You can't select more than three interest in quick plan", Toast.LENGTH_SHORT).show();
                } else {
                    _listBtnsSelectedCategory.add(_btnSelected);
                    _btnSelected.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundedbuttonselected));
                    _btnSelected.setTextColor(Color.DKGRAY);
                    // The new button is now last in the list, so this writes the default time onto
                    // it.
                    selectedWhenButton(_btnToday);
                }
            }
        }
        else
        {
            Toast.makeText(this, "You can't select more than three interest in quick plan", Toast.LENGTH_SHORT).show();
        }
        return _btnSelected;
    }

    /**
     * Sets the time on the most recently picked category. Any earlier time line is stripped, then
     * the separator and the pressed button's text are appended. For example, Food with Today,
     * after Tonight is pressed, becomes Food with Tonight. Only the last picked category can be
     * retimed; earlier picks keep their time. With nothing picked, all four time buttons are
     * cleared and no text changes.
     */
    private Button selectedWhenButton(Button _btnSelected)
    {
        if(_listBtnsSelectedCategory.size() > 0)
        {
            // the chosen time is shown on a second line of the last selected category button
            Button _btnLastCategory = _listBtnsSelectedCategory.get(_listBtnsSelectedCategory.size() - 1);
            if (_btnLastCategory.getText().toString().contains(System.getProperty("line.separator")))
            {
                String[] _arrayStrAfterSplit = _btnLastCategory.getText().toString().split(System.getProperty("line.separator"));
                String _strBtnText = _arrayStrAfterSplit[0];
                _btnLastCategory.setText(_strBtnText);
            }
            _btnLastCategory.setText(_btnLastCategory.getText().toString() + System.getProperty("line.separator") + _btnSelected.getText().toString());
            for (Button _btnWhen : _listBtnsWhen)
            {
                // The pressed button is found by comparing text, not identity, and the selected
                // look is applied to _btnSelected.
                if (_btnWhen.getText().toString().equals(_btnSelected.getText().toString())) {
                    _btnSelected.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundedbuttonselected));
                    _btnSelected.setTextColor(Color.DKGRAY);
                }
                else {
                    _btnWhen.setBackgroundColor(Color.TRANSPARENT);
                    _btnWhen.setTextColor(Color.WHITE);
                }
            }
        }
        else
        {
            for (Button _btnWhen : _listBtnsWhen)
            {
                _btnWhen.setBackgroundColor(Color.TRANSPARENT);
                _btnWhen.setTextColor(Color.WHITE);
            }
        }
        return _btnSelected;
    }

    /**
     * Shows a progress dialog, stores one quick plan per selected category and sends them to the
     * server, then opens the plan screen.
     */
    class SendQuickPlanToServer extends AsyncTask<String,Integer,Boolean>
    {
        /**
         * Created in onPreExecute and dismissed in onPostExecute, so it stays on screen for the
         * whole background run.
         */
        ProgressDialog _progressDialog;
        @Override
        protected void onPreExecute() {
            int height = getResources().getDisplayMetrics().heightPixels;
            _progressDialog = new ProgressDialog(CreatePlanActivity.this, R.style.MyTheme);
            WindowManager.LayoutParams wmlp = _progressDialog.getWindow().getAttributes();
            // Shifts the dialog by an eighth of the screen height: on a display 1920 pixels tall,
            // y becomes 240.
            wmlp.y = height / 8; //New position
            _progressDialog.getWindow().setAttributes(wmlp);
            _progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            _progressDialog.setMax(100);
            _progressDialog.setMessage("Creating your plan ...");
            _progressDialog.setCanceledOnTouchOutside(false);
            _progressDialog.getWindow().setGravity(Gravity.CENTER);
            _progressDialog.show();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // result is not read here; doInBackground always returns true, so every completion
            // shows the success toast and opens PlanActivity.
            _progressDialog.dismiss();
            Toast.makeText(CreatePlanActivity.this, "Your quick plans has been created", Toast.LENGTH_SHORT).show();
                Intent _intentPlanActivity = new Intent(CreatePlanActivity.this, PlanActivity.class);
                startActivity(_intentPlanActivity);
                finish();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Never reassigned below, which is why the task's result is always true.
            boolean _boolIsVerified = true;
            // The creator fields and the user id used for the token come from the Up4WHATShPref
            // preferences; a missing key gives null.
            SharedPreferences spre = getSharedPreferences("Up4WHATShPref", MODE_PRIVATE);
            Up4WhatDB _up4WhatDB = new Up4WhatDB(CreatePlanActivity.this);
            _up4WhatDB.Open();
            for (Button _btnCategory : _listBtnsSelectedCategory) {
                // The button shows the interest on its first line and the chosen time on its second.
                String[] _arrayStrLines = _btnCategory.getText().toString().split(System.getProperty("line.separator"));
                // The interest name from the first line is looked up among the stored selected
                // interests to find its id.
                List<InterestDTO> _listInterest = _up4WhatDB.getSelectedInterestsByInterestName(_arrayStrLines[0]);
                up4what _up4what = new up4what();
                // The id string is parsed to an integer, so "3" becomes 3 and a non-numeric id
                // throws NumberFormatException. With no match, InterestID is left unset here and
                // the QuickPlan gets a null id.
                if (_listInterest.size() > 0)
                    _up4what.InterestID = Integer.valueOf(_listInterest.get(0).getId());
                // Index 1 is the time line that every picked button receives when it is picked.
                _up4what.UpTime = _arrayStrLines[1];
                _listUp4WHAT.add(_up4what);

                QuickPlan _quickPlan = new QuickPlan();
                _quickPlan.InterestID = _listInterest.size() > 0 ? _listInterest.get(0).getId() : null;
                _quickPlan.InterestName = _arrayStrLines[0];
                _quickPlan.UpTime = _up4what.UpTime;
                _quickPlan.CreatorUserID = spre.getString("UserID", null);
                _quickPlan.CreatorFBID = spre.getString("UserFBID", null);
                _quickPlan.CreatorPhoneNnumber = spre.getString("UserPhoneNumber", null);
                _quickPlan.CreatorFirstName = spre.getString("UserFirstName", null);
                _quickPlan.CreatorLastName = spre.getString("UserLastName", null);
                // Every quick plan row is written and the database closed before the network calls
                // below begin.
                _up4WhatDB.InsertQuickPlan(_quickPlan);
            }
            _up4WhatDB.Close();

            // Gets an access token from the stored user id and the device's ANDROID_ID, then uses
            // it to send the full up4what list.
            APIs _apis = new APIs();
            String _strDeviceToken = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            String _accessToken = _apis.getAccessToken(spre.getString("UserID", null), _strDeviceToken);
            _apis.createQuickPlan(_accessToken, _listUp4WHAT);
            return _boolIsVerified;
        }
    }

    /**
     * Back always opens PlanActivity and finishes this screen, however the screen was reached.
     */
    @Override
    public void onBackPressed() {
        Intent _intentPlanActivity = new Intent(CreatePlanActivity.this, PlanActivity.class);
        startActivity(_intentPlanActivity);
        finish();
    }
}
