/*
 * Lets the user choose between three and nine interests from a fixed set and stores that choice.
 * onCreate loads every interest, seeding the table from a string array when it is empty, along
 * with the stored selection. It then binds the layout's buttons to interests by position, hides
 * buttons with no interest and marks stored picks. onClick toggles interests in selectedInterests,
 * which lives in memory until Done. Done pads the selection to nine, saves it and opens
 * PlanActivity; back goes to ProfileActivity or MyFriendsActivity depending on the IsFromEdit
 * extra.
 */
package telnevan.com.up4what.view.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

import telnevan.com.up4what.R;
import telnevan.com.up4what.model.DB.Up4WhatDB;
import telnevan.com.up4what.model.DTO.InterestDTO;
import telnevan.com.up4what.model.DTO.Interests;

public class InterestActivity extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout relativeLayout;
    /**
     * All interests in table order; the child view at index i of relative_layout is bound to
     * element i.
     */
    List<Interests> interests;
    /**
     * The working selection: loaded from the database, changed by onClick and written back only
     * when Done is pressed.
     */
    List<InterestDTO> selectedInterests;
    /**
     * Set from the IsFromEdit intent extra; decides which screen back navigation opens.
     */
    Boolean _boolIsFromEdit = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_interest);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        selectedInterests = new ArrayList<>();
        interests = new ArrayList<>();

        _boolIsFromEdit = getIntent().getBooleanExtra("IsFromEdit", false);

        Up4WhatDB up4WhatDB = new Up4WhatDB(this);
        up4WhatDB.Open();

        interests = up4WhatDB.GetAllInterest();
        selectedInterests = up4WhatDB.getSelectedInterests();
        up4WhatDB.Close();

        // An empty interest table is seeded by fillInterestData, one interest per button.
        if(interests == null || interests.size() == 0) {
            fillInterestData();
        }

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.relative_layout);

        // One drawable, bounded to 30 by 30 pixels, is shared as the left icon of every unselected
        // button.
        Drawable img = getResources().getDrawable(R.drawable.small_circle);
        img.setBounds(0, 0, 30, 30);


        relativeLayout = (RelativeLayout) findViewById(R.id.relative_layout);
        Button button;
        // Pairs child index i with interests.get(i), so a non-Button child still takes up an
        // interest slot. The label lets a match in the inner search jump straight to the next
        // child.
        Child:
        for (int i = 0; i < relativeLayout.getChildCount(); i++) {
            if (relativeLayout.getChildAt(i) instanceof Button) {
                button = (Button) relativeLayout.getChildAt(i);
                // A button at an index with no interest is hidden.
                if(i < interests.size())
                {
                    button.setOnClickListener(this);
                    button.setText(interests.get(i).Interest);
                    button.setBackgroundResource(R.drawable.rounded_rectangle);
                    button.setCompoundDrawables(img, null, null, null);
                    button.setCompoundDrawablePadding(5);
                    // The Interests object is kept as the tag, and onClick reads its ID and name
                    // back from it.
                    button.setTag(interests.get(i));
                    if (selectedInterests.size() > 0) {
                        for (InterestDTO _interestDTo : selectedInterests) {
                            // Stored picks are matched by interest name, not by id.
                            if (_interestDTo.getInterest().equals(interests.get(i).Interest)) {
                                button.setBackgroundResource(R.drawable.red_rounded_rectangle);
                                button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.rounded_rectangle, 0, 0, 0);
                                Drawable img2 = getResources().getDrawable(R.mipmap.selected_interest_icon);
                                img2.setBounds(0, 0, 30, 30);
                                button.setCompoundDrawables(img2, null, null, null);
                                continue Child;
                            }
                        }
                    }
                }
                else
                {
                    button.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Toggles the tapped interest. If an entry with the same name is selected, the first such
     * entry is removed and the button goes back to the unselected look. Otherwise a new entry is
     * added only while fewer than nine are selected, and a tenth tap shows a toast. Nothing is
     * stored until Done.
     */
    @Override
    public void onClick(View v) {
        if (v instanceof Button) {
            Interests _interest = (Interests) v.getTag();

            InterestDTO _interestDTO = new InterestDTO();
            _interestDTO.setId(_interest.ID);
            _interestDTO.setInterest(_interest.Interest);

            // Matches are collected first and removed after the loop, since removing during the
            // for-each over selectedInterests would throw ConcurrentModificationException.
            List<InterestDTO> _listTOBERemoved = new ArrayList<>();

            for (InterestDTO _interestdto: selectedInterests) {
                if(_interestdto.getInterest().equals(_interest.getInterest())){
                    _listTOBERemoved.add(_interestdto);
                }
            }

            if(_listTOBERemoved.size() > 0) {
                selectedInterests.remove(_listTOBERemoved.get(0));
                v.setBackgroundResource(R.drawable.rounded_rectangle);
                ((Button) v).setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_circle, 0, 0, 0);
                Drawable img = getResources().getDrawable(R.drawable.small_circle);
                img.setBounds(0, 0, 30, 30);
                ((Button) v).setCompoundDrawables(img, null, null, null);


            }
            else {
                if(selectedInterests.size() < 9){
                    InterestDTO _intersetDTO = new InterestDTO();
                    Interests _interests = (Interests) v.getTag();
                    _intersetDTO.setId(_interests.ID);
                    // The name comes from the button text, which onCreate set to the tag's
                    // Interest.
                    _intersetDTO.setInterest(((Button) v).getText().toString());

                    selectedInterests.add(_intersetDTO);
                    v.setBackgroundResource(R.drawable.red_rounded_rectangle);
                    ((Button) v).setCompoundDrawablesWithIntrinsicBounds(R.drawable.rounded_rectangle, 0, 0, 0);
                    Drawable img = getResources().getDrawable(R.mipmap.selected_interest_icon);
                    img.setBounds(0, 0, 30, 30);
                    v.setTag(_interests);
                    ((Button) v).setCompoundDrawables(img, null, null, null);
                }
                else
                {
                    Toast.makeText(this, "you can't select more than 9 interests", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Fills interests from the interests array, with ids "1", "2" and on, and stores them in the
     * InterestsAll table.
     */
    private void fillInterestData() {
        String[] _strInterests = getResources().getStringArray(R.array.interests);
        for (int i = 0; i < _strInterests.length; i++) {
            Interests _interest = new Interests();
            _interest.ID = String.valueOf(i + 1);
            _interest.Interest = _strInterests[i];
            interests.add(_interest);
        }
        Up4WhatDB up4WhatDB = new Up4WhatDB(this);
        up4WhatDB.Open();
        up4WhatDB.InsertAllInterest(interests);
        up4WhatDB.Close();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.interest_menu, menu);
        return true;
    }

    /**
     * Handles Done. With fewer than three selected it shows a toast and stays on this screen. With
     * three or more it fills the selection to nine, saves it and opens PlanActivity with
     * FLAG_ACTIVITY_CLEAR_TOP, so an existing PlanActivity in the task is reused and the
     * activities above it are removed. Other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        if(item.getItemId() == R.id.Done)
        {
            // This accepts any count from three up; onClick already keeps the count at nine or
            // fewer.
            if(selectedInterests.size() == 9 || selectedInterests.size() >= 3)
            {
                // For example, five selected leaves four to fill.
                int _intInterestRemaning = 9 - selectedInterests.size();
                if(_intInterestRemaning != 0) {
                    // fill up to nine interests with ones not yet selected
                    Up4WhatDB _up4WHAT = new Up4WhatDB(this);
                    List<InterestDTO> _listInterestExist = new ArrayList<>();
                    // The first pass skips interests already stored as selected, so one deselected
                    // here stays out; the second fills what is still short from any not selected.
                    for(int _intPass = 0; _intPass < 2; _intPass++)
                    for(Interests _interest : interests)
                    {
                        // Both passes stop once nine are held. With five picked, the first pass
                        // adds interests not stored as selected until four are added or the list
                        // ends, and the second pass then takes any remaining unpicked interest.
                        if(selectedInterests.size() == 9)
                            break;
                        InterestDTO _interestToBeAdded = new InterestDTO();
                        _interestToBeAdded.setId(_interest.ID);
                        _interestToBeAdded.setInterest(_interest.Interest);
                        // The database is opened and closed around each name lookup, once per
                        // interest per pass.
                        _up4WHAT.Open();
                        _listInterestExist = _up4WHAT.getSelectedInterestsByInterestName(_interest.Interest);
                        _up4WHAT.Close();
                        if(_intPass == 1 || _listInterestExist.size() == 0)
                        {
                            // _boolAdd ends true only when the selection was scanned and no entry
                            // had this name, so nothing is added twice.
                            boolean _boolAdd = false;
                            for (InterestDTO _interstD : selectedInterests)
                            {
                                if (_interstD.getInterest().equals(_interestToBeAdded.getInterest()))
                                {
                                    _boolAdd = false;
                                    break;
                                }
                                else
                                {
                                    _boolAdd = true;
                                }
                            }
                            if(_boolAdd)
                                selectedInterests.add(_interestToBeAdded);
                        }
                    }
                    Up4WhatDB up4WhatDB = new Up4WhatDB(this);
                    up4WhatDB.Open();
                    // Saves the padded selection, which holds nine entries if enough interests
                    // exist.
                    up4WhatDB.insertSelectedInterests(selectedInterests);
                    up4WhatDB.Close();
                    Intent _intentPlanActivity = new Intent(InterestActivity.this, PlanActivity.class);
                    _intentPlanActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(_intentPlanActivity);
                    finish();

                }
                else
                {
                    // Exactly nine were picked, so the selection is saved unchanged.
                    Up4WhatDB up4WhatDB = new Up4WhatDB(this);
                    up4WhatDB.Open();
                    up4WhatDB.insertSelectedInterests(selectedInterests);
                    up4WhatDB.Close();
                    Intent _intentPlanActivity = new Intent(InterestActivity.this, PlanActivity.class);
                    _intentPlanActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(_intentPlanActivity);
                    finish();
                }
            }
            else
            {
                // Reached only with fewer than three selected; the selection is kept so the user
                // can pick more.
                if(selectedInterests.size() < 3){
                    Toast.makeText(this, "Please select minimum three interests and maximum nine interests", Toast.LENGTH_LONG).show();
                }
            }
            // Done counts as handled even when only the toast was shown.
            handled = true;
        } else{
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    /**
     * Back does not pop the stack. It opens ProfileActivity when the screen was opened for
     * editing, otherwise MyFriendsActivity, and finishes this screen without saving the in-memory
     * selection.
     */
    @Override
    public void onBackPressed() {
        if(_boolIsFromEdit)
        {
            Intent _intentProfileActivity = new Intent(InterestActivity.this, ProfileActivity.class);
            startActivity(_intentProfileActivity);
            finish();
        }
        else {
            Intent _intentMyFriendsActivity = new Intent(InterestActivity.this, MyFriendsActivity.class);
            startActivity(_intentMyFriendsActivity);
            finish();
        }
    }
}
