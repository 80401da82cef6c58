/*
 * Reads every plan and quick plan from Up4WhatDB once in onCreate, turns them into text rows and
 * shows them in a plain list. Two buttons start plan creation and the profile without finishing
 * this screen.
 */
package telnevan.com.up4what.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import telnevan.com.up4what.R;
import telnevan.com.up4what.model.DB.Plan;
import telnevan.com.up4what.model.DB.QuickPlan;
import telnevan.com.up4what.model.DB.Up4WhatDB;

/**
 * Home screen: lists the stored plans and quick plans, and leads to plan creation and the profile.
 */
public class PlanActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Up4WhatDB _up4WhatDB = new Up4WhatDB(this);
        _up4WhatDB.Open();
        List<Plan> _listPlans = _up4WhatDB.getPlans();
        List<QuickPlan> _listQuickPlans = _up4WhatDB.GetQuickPlans();
        // Both queries run before Close, and the database is not touched after it.
        _up4WhatDB.Close();

        List<String> _listStrRows = new ArrayList<>();
        for (Plan _plan : _listPlans) {
            // A plan titled Hike in category Sport shows as "Hike - Sport - " followed by its
            // date, and a null field prints as the text null.
            _listStrRows.add(_plan.title + " - " + _plan.category + " - " + _plan.date);
        }
        // Quick plans follow all plans, and their rows have two parts instead of three.
        for (QuickPlan _quickPlan : _listQuickPlans) {
            _listStrRows.add(_quickPlan.InterestName + " - " + _quickPlan.UpTime);
        }
        ListView _listViewPlans = (ListView) findViewById(R.id.listViewPlans);
        // The rows are built only here, so a plan added after returning from CreatePlanActivity
        // appears once the activity is created again.
        _listViewPlans.setAdapter(new ArrayAdapter<>(this, R.layout.raw_light_text, _listStrRows));

        Button _btnCreatePlan = (Button) findViewById(R.id.btnCreatePlan);
        _btnCreatePlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PlanActivity.this, CreatePlanActivity.class));
            }
        });

        Button _btnProfile = (Button) findViewById(R.id.btnProfile);
        _btnProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PlanActivity.this, ProfileActivity.class));
            }
        });
    }
}
