/*
 * Collects a custom plan's title, category, place, start time, optional end time, description and
 * four switch options, then stores it locally and sends it to the server. Button taps open the
 * place picker, a category popup filled from the selected interests, or chained date and time
 * pickers whose results land in the button labels and in _createCustomPlan. On confirm or invite,
 * the labels are checked against their placeholder texts, a Plan row is inserted through
 * Up4WhatDB, and SendCustomPlanToServer posts _createCustomPlan in the background. Which of the
 * two buttons was tapped decides whether the friends screen or the plan screen opens when the task
 * ends.
 */
package telnevan.com.up4what.view.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.datetimepicker.date.DatePickerDialog;
import com.android.datetimepicker.time.RadialPickerLayout;
import com.android.datetimepicker.time.TimePickerDialog;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.model.LatLng;
import com.kyleduo.switchbutton.SwitchButton;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.services.concurrency.AsyncTask;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import telnevan.com.up4what.Classes.API.APIs;
import telnevan.com.up4what.R;
import telnevan.com.up4what.Utils.Network;
import telnevan.com.up4what.model.DB.Plan;
import telnevan.com.up4what.model.DB.Up4WhatDB;
import telnevan.com.up4what.model.DTO.InterestDTO;
import telnevan.com.up4what.model.DTO.Place;
import telnevan.com.up4what.model.DTO.createCustomPlan;

/**
 * Screen for composing a custom plan. Each of the confirm and invite-friends buttons saves the
 * plan to the local database, fills _createCustomPlan and then starts SendCustomPlanToServer.
 */
public class CreatePlan1Activity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {
	/**
	 * Request code for the place picker; onActivityResult only acts on results that carry this
	 * value.
	 */
	int PLACE_PICKER_REQUEST = 1;

	Button _btnCategory;
	/**
	 * Request body built up across the screen: the time-picker callback writes Time and End_Time
	 * as they are chosen, and the two submit buttons fill the rest just before
	 * SendCustomPlanToServer reads it on a worker thread.
	 */
	createCustomPlan _createCustomPlan;
	/**
	 * Coordinates of the picked place, assigned only in onActivityResult together with the place
	 * button's label; null until a place has been picked.
	 */
	LatLng _latLngPlace;

	/**
	 * Day chosen in onDateSet, formatted dd/MM/yyyy, held until the time picker's callback joins
	 * it with the hour and minute.
	 */
	String date;
	/**
	 * Routes the next time-picker result: true sends it to the start-time button, false to the
	 * end-time label. Set by the date-time button, cleared after a start time is written or when
	 * the end-time switch is turned on.
	 */
	Boolean _boolIsbtnDateClicked = false;

	/**
	 * Read in onPostExecute to choose the next screen; each submit button sets it before it may
	 * start the task.
	 */
	Boolean _boolIsFromInviteFriends = false;

	ScrollView _scrollView;

	private EditText planEditText;
	private Button btnPlace;
	private Button btnDateTime;
	private Button btnDescription;
	private Button confirmPlan;
	private TextView dateTextView, timeTextView;
	private EditText descEditText;
	private TextView categoryTextView;
	private Button _btnInviteFriends;


	private SwitchButton enableEndTimeSwitch;
	private SwitchButton restrictedToInviteSwitch;
	private SwitchButton otherCanSuggestSwitch;
	private SwitchButton otherCanInviteSwitch;

	/**
	 * Filled by checkPlanOptions, which only ever adds entries for switches that are on.
	 */
	private HashMap<String, Boolean> planOptionsMap;

	private TextView _txtViewEnableEndTime;
	private TextView _txtViewEnable_end_time_Date;
	private TextView _txtViewRestrictedToInvite;
	private TextView _txtViewOthersCanSuggest;
	private TextView _txtViewOthersCanInvite;
	ListViewCategoryAdapter _ListViewCategoryAdapter;
	private ListView _listViewCategory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Fabric.with(this, new Crashlytics());
		setContentView(R.layout.activity_create_plan1);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);


		// Capacity 4 matches the four option keys checkPlanOptions can add.
		planOptionsMap = new HashMap<String, Boolean>(4);

		_scrollView = (ScrollView) findViewById(R.id.scrollViewCreatePlan);
		_createCustomPlan = new createCustomPlan();
		planEditText = (EditText) findViewById(R.id.txtViewPlanTitle);
		btnPlace = (Button) findViewById(R.id.btnPlace);
		btnDateTime = (Button) findViewById(R.id.btn_Day_and_Time);
		btnDescription = (Button) findViewById(R.id.btnDescription);
		dateTextView = (TextView) findViewById(R.id.date_edittext);
		timeTextView = (TextView) findViewById(R.id.time_edittext);
		descEditText = (EditText) findViewById(R.id.desc_edittext);
		categoryTextView = (TextView) findViewById(R.id.category_textview);

		_btnInviteFriends = (Button) findViewById(R.id.btnInviteFriends);

		_txtViewEnable_end_time_Date = (TextView) findViewById(R.id.txtViewEnable_end_time_Date);

		_txtViewEnableEndTime = (TextView) findViewById(R.id.txtViewEnable_end_time);
		_txtViewRestrictedToInvite = (TextView) findViewById(R.id.txtView_restricted_to_invite);
		_txtViewOthersCanSuggest = (TextView) findViewById(R.id.txtView_others_can_suggest);
		_txtViewOthersCanInvite = (TextView) findViewById(R.id.txtView_others_can_invite);

		enableEndTimeSwitch = (SwitchButton) findViewById(R.id.switch_enable_end_time);
		restrictedToInviteSwitch = (SwitchButton) findViewById(R.id.switch_restricted_to_invite);
		otherCanInviteSwitch = (SwitchButton) findViewById(R.id.switch_others_can_invite);
		otherCanSuggestSwitch = (SwitchButton) findViewById(R.id.switch_others_can_suggest);

		enableEndTimeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// Any earlier end time is dropped before a new one is picked, so cancelling
					// the pickers leaves the switch on with an empty End_Time and the end-time
					// label as it was.
					_createCustomPlan.End_Time = "";
					_boolIsbtnDateClicked = false;
					_txtViewEnableEndTime.setTextColor(Color.WHITE);
					Calendar now = Calendar.getInstance();
					DatePickerDialog dpd = DatePickerDialog.newInstance(CreatePlan1Activity.this, now.get(Calendar.YEAR),
							now.get(Calendar.MONTH),
							now.get(Calendar.DAY_OF_MONTH)
					);
					// Picking a date here leads to onDateSet. There, _boolIsbtnDateClicked is
					// false, even after a cancelled start pick, so the result is routed to the
					// end-time field.
					dpd.show(getFragmentManager(), "datePicker");
				} else {
					// Turning the switch off clears the end time and hides its label; the label
					// keeps its old text but is no longer shown.
					_createCustomPlan.End_Time = "";
					_txtViewEnable_end_time_Date.setVisibility(View.GONE);
					_txtViewEnableEndTime.setTextColor(getResources().getColor(R.color.create_plan_text));
				}
			}
		});

		// The three option switches only recolour their labels here, white when on and the
		// create_plan_text colour when off; their states are read directly from the switches when
		// a plan is submitted.
		restrictedToInviteSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					_txtViewRestrictedToInvite.setTextColor(Color.WHITE);
				} else {
					_txtViewRestrictedToInvite.setTextColor(getResources().getColor(R.color.create_plan_text));
				}
			}
		});

		otherCanInviteSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					_txtViewOthersCanInvite.setTextColor(Color.WHITE);
				} else {
					_txtViewOthersCanInvite.setTextColor(getResources().getColor(R.color.create_plan_text));
				}
			}
		});

		otherCanSuggestSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					_txtViewOthersCanSuggest.setTextColor(Color.WHITE);
				} else {
					_txtViewOthersCanSuggest.setTextColor(getResources().getColor(R.color.create_plan_text));
				}
			}
		});

		confirmPlan = (Button) findViewById(R.id.btnConfirmPlan);

		// The keyboard is hidden when the screen opens, and each button handler below repeats
		// these calls so a tap on any button closes it.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(planEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		imm.hideSoftInputFromWindow(dateTextView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		imm.hideSoftInputFromWindow(timeTextView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		imm.hideSoftInputFromWindow(descEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		imm.hideSoftInputFromWindow(categoryTextView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

		confirmPlan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Marks this submission as a plain confirm, so onPostExecute goes on to
				// PlanActivity.
				_boolIsFromInviteFriends = false;

				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(planEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				imm.hideSoftInputFromWindow(dateTextView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				imm.hideSoftInputFromWindow(timeTextView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				imm.hideSoftInputFromWindow(descEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				imm.hideSoftInputFromWindow(categoryTextView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				Boolean _boolIfValidData = false;

				// Creator fields are copied only when stored; a missing key leaves the Plan's own
				// value for that field in place.
				SharedPreferences spre = getSharedPreferences("Up4WHATShPref", Context.MODE_PRIVATE);
				String _strUserID = spre.getString("UserID", null);
				String _strUserFBID = spre.getString("UserFBID", null);
				String _strUserPhoneNumber = spre.getString("UserPhoneNumber", null);

				Plan plan = new Plan();
				if (_strUserFBID != null) {
					plan.CreatorFBID = _strUserFBID;
				}
				if (_strUserID != null) {
					plan.CreatorUserID = _strUserID;
				}
				if (_strUserPhoneNumber != null) {
					plan.CreatorPhoneNnumber = _strUserPhoneNumber;
				}

				plan.setTitle(planEditText.getText().toString());
				plan.setDescription(descEditText.getText().toString());
				btnDateTime.getText().toString();
				// Keeps the day of the button's "dd/MM/yyyy HH:mm:00" text, dropping the last 9
				// characters. This throws if the text is shorter than 9 characters, so the button
				// must always hold either its placeholder label or a picked value.
				String _strDate = btnDateTime.getText().toString().substring(0, btnDateTime.getText().toString().length() - 9);

				plan.setDate(_strDate);
				// Skips the space after the day: for a 19-character value the day is the first 10
				// characters and the time starts at index 11, giving the 8-character HH:mm:00
				// part.
				plan.setTime(btnDateTime.getText().toString().substring(_strDate.length() + 1));
				plan.setPlace(btnPlace.getText().toString());
				plan.setCategory(_btnCategory.getText().toString());

				// Switch states are stored on the Plan as text flags; the end-time value is taken
				// from the end-time label's text.
				if (enableEndTimeSwitch.isChecked()) {
					plan.setEnableEndTime("Ture");
					plan.setEnableEndTimeData(_txtViewEnable_end_time_Date.getText().toString());
				} else {
					plan.setEnableEndTime("False");
				}

				if (restrictedToInviteSwitch.isChecked()) {
					plan.setRestrictedToInvite("Ture");
				} else {
					plan.setRestrictedToInvite("False");
				}

				if (otherCanSuggestSwitch.isChecked()) {
					plan.setOthersCanSuggest("Ture");
				} else {
					plan.setOthersCanSuggest("False");
				}

				if (otherCanInviteSwitch.isChecked()) {
					plan.setOthersCanInvite("Ture");
				} else {
					plan.setOthersCanInvite("False");
				}

				// Valid only when the title is not empty and the category, date-time and place
				// buttons no longer show their placeholder labels; the description may be empty.
				// The place label is changed only in onActivityResult, which sets _latLngPlace at
				// the same time.
				if (plan.getTitle().equals("") || plan.getCategory().equals("Category") || btnDateTime.getText().toString().equals("Day and time") || plan.getPlace().equals("Place")) {
					_boolIfValidData = false;
				} else {
					_boolIfValidData = true;
				}
				if (_boolIfValidData != false) {
					checkPlanOptions();

					// The local row id returned by insertPlan is handed to the task and later
					// passed on as the PlanID extra.
					Up4WhatDB up4WhatDB = new Up4WhatDB(CreatePlan1Activity.this);
					up4WhatDB.Open();
					long _longPLanID = up4WhatDB.insertPlan(plan);
					up4WhatDB.Close();

					_createCustomPlan.Place = new Place();
					// City and Country are fixed strings; only the name and the coordinates come
					// from the place picker.
					_createCustomPlan.Place.City = "Dubai";
					_createCustomPlan.Place.Country = "UAE";

					_createCustomPlan.Place.Latitude = String.valueOf(_latLngPlace.latitude);
					_createCustomPlan.Place.Longitude = String.valueOf(_latLngPlace.longitude);
					_createCustomPlan.Place.Name = plan.getPlace();
					_createCustomPlan.Enable_End_Time = enableEndTimeSwitch.isChecked();
					// The end time is the one the picker wrote; without the switch there is none.
					if (!enableEndTimeSwitch.isChecked()) {
						_createCustomPlan.End_Time = "";
					}
					// A plan restricted to those invited is not public.
					_createCustomPlan.Public = !restrictedToInviteSwitch.isChecked();

					Up4WhatDB _up4whatDB = new Up4WhatDB(CreatePlan1Activity.this);
					_up4whatDB.Open();
					// Looks up the interest whose name equals the chosen category. get(0) throws
					// on an empty list and parseInt needs a numeric id, so the category text must
					// name a stored interest.
					List<InterestDTO> _listInterest = _up4whatDB.getSelectedInterestsByInterestName(plan.getCategory());
					_up4whatDB.Close();
					_createCustomPlan.Interest = Integer.parseInt(_listInterest.get(0).getId());
					_createCustomPlan.Description = plan.getDescription();
					_createCustomPlan.Other_Can_Invite = otherCanInviteSwitch.isChecked();
					_createCustomPlan.Other_Can_Suggest = otherCanSuggestSwitch.isChecked();

					_createCustomPlan.Title = plan.getTitle();


					// On API 11 and above the task runs on the shared thread pool, with the local
					// plan id as its only parameter.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						new SendCustomPlanToServer().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
								String.valueOf(_longPLanID));
					} else {
						new SendCustomPlanToServer().execute();
					}
				} else {
					// Nothing is saved or sent when a field is missing; the toast is the only
					// feedback.
					Toast.makeText(CreatePlan1Activity.this,
							"Please insert missing data to complete your custom plan",
							Toast.LENGTH_SHORT).show();
				}

			}

		});

		btnDateTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(planEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				imm.hideSoftInputFromWindow(dateTextView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				imm.hideSoftInputFromWindow(timeTextView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				imm.hideSoftInputFromWindow(descEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				imm.hideSoftInputFromWindow(categoryTextView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);


				// ScrollView clamps the target, so scrolling to its bottom edge moves as far down
				// as the content allows.
				_scrollView.scrollTo(0, _scrollView.getBottom());
				// The button is styled as selected on tap; the time-picker callback switches it to
				// the filled style once a start time is set.
				btnDateTime.setTextColor(getResources().getColor(R.color.plan_name_color));
				btnDateTime.setBackgroundColor(Color.WHITE);
				btnDateTime.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.datetimeselected, 0, 0, 0);

				// Tells the time callback opened from onDateSet to write the start time rather
				// than the end time.
				_boolIsbtnDateClicked = true;
				Calendar now = Calendar.getInstance();
				DatePickerDialog dpd = DatePickerDialog.newInstance(CreatePlan1Activity.this, now.get(Calendar.YEAR),
						now.get(Calendar.MONTH),
						now.get(Calendar.DAY_OF_MONTH)
				);
				dpd.show(getFragmentManager(), "datePicker");
			}
		});

		btnPlace.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(planEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				imm.hideSoftInputFromWindow(dateTextView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				imm.hideSoftInputFromWindow(timeTextView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				imm.hideSoftInputFromWindow(descEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				imm.hideSoftInputFromWindow(categoryTextView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

				btnPlace.setTextColor(getResources().getColor(R.color.plan_name_color));
				btnPlace.setBackgroundColor(Color.WHITE);
				btnPlace.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.placeselected, 0, 0, 0);
				Network _network = new Network();

				// The picker opens only with a connection; Play Services errors are only logged,
				// so in that case the tap ends after the restyling above.
				if (_network.isNetworkAvailable(CreatePlan1Activity.this) == true) {
					PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
					try {
						startActivityForResult(builder.build(CreatePlan1Activity.this), PLACE_PICKER_REQUEST);
					} catch (GooglePlayServicesRepairableException e) {
						e.printStackTrace();
					} catch (GooglePlayServicesNotAvailableException e) {
						e.printStackTrace();
					}
				} else {

					Toast.makeText(CreatePlan1Activity.this, "it seems that, you are not connected to wifi or mobile data", Toast.LENGTH_SHORT).show();

				}

			}
		});

		btnDescription.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(planEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				imm.hideSoftInputFromWindow(dateTextView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				imm.hideSoftInputFromWindow(timeTextView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				imm.hideSoftInputFromWindow(descEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				imm.hideSoftInputFromWindow(categoryTextView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

				btnDescription.setBackgroundColor(Color.WHITE);
				btnDescription.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.descriptionselected, 0, 0, 0);
				btnDescription.setTextColor(getResources().getColor(R.color.plan_name_color));
				// Reveals the description field on the first tap and focuses it; later taps leave
				// it as it is.
				if (descEditText.getVisibility() == View.GONE) {
					descEditText.setVisibility(View.VISIBLE);
					descEditText.requestFocus();
				}
			}
		});

		final ActionItem nextItem = new ActionItem(ID_DOWN, "Food", getResources().getDrawable(R.drawable.menu_down_arrow));
		final ActionItem prevItem = new ActionItem(ID_UP, "Drinks", getResources().getDrawable(R.drawable.menu_up_arrow));
		final ActionItem searchItem = new ActionItem(ID_SEARCH, "Culture", getResources().getDrawable(R.drawable.menu_search));
		final ActionItem infoItem = new ActionItem(ID_INFO, "Shisha", getResources().getDrawable(R.drawable.menu_info));
		final ActionItem eraseItem = new ActionItem(ID_ERASE, "Coffee", getResources().getDrawable(R.drawable.menu_eraser));
		final ActionItem okItem = new ActionItem(ID_OK, "Travel", getResources().getDrawable(R.drawable.menu_ok));


		prevItem.setSticky(true);
		nextItem.setSticky(true);

		_btnCategory = (Button) findViewById(R.id.btnCategory);
		_btnCategory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				_btnCategory.requestFocus();
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(planEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				imm.hideSoftInputFromWindow(dateTextView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				imm.hideSoftInputFromWindow(timeTextView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				imm.hideSoftInputFromWindow(descEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				imm.hideSoftInputFromWindow(categoryTextView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

				_scrollView.scrollTo(0, _scrollView.getBottom());
				_btnCategory.setTextColor(getResources().getColor(R.color.plan_name_color));
				_btnCategory.setBackgroundColor(Color.WHITE);
				_btnCategory.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.categoryselected, 0, 0, 0);

				// A new popup is built on each tap, and its onCreate reads the selected interests
				// afresh.
				CategoryPopupWindow _categoryPopupWindow = new CategoryPopupWindow(v);

				_categoryPopupWindow.showLikePopDownMenu();
			}

		});

		_btnInviteFriends.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(planEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				imm.hideSoftInputFromWindow(dateTextView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				imm.hideSoftInputFromWindow(timeTextView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				imm.hideSoftInputFromWindow(descEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				imm.hideSoftInputFromWindow(categoryTextView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

				SharedPreferences settings = getSharedPreferences("Up4WHATShPref", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				// Writes the FromPlan marker; commit is synchronous, so the value is stored before
				// the plan is saved and the task starts.
				editor.putString("FromPlan", "Plan");
				// commit changes
				editor.commit();

				// Makes onPostExecute open MyFriendsActivity with both plan ids instead of
				// PlanActivity.
				_boolIsFromInviteFriends = true;

				SharedPreferences spre = getSharedPreferences("Up4WHATShPref", Context.MODE_PRIVATE);
				String _strUserID = spre.getString("UserID", null);
				String _strUserFBID = spre.getString("UserFBID", null);
				String _strUserPhoneNumber = spre.getString("UserPhoneNumber", null);


				Plan plan = new Plan();
				if (_strUserFBID != null) {
					plan.CreatorFBID = _strUserFBID;
				}
				if (_strUserID != null) {
					plan.CreatorUserID = _strUserID;
				}
				if (_strUserPhoneNumber != null) {
					plan.CreatorPhoneNnumber = _strUserPhoneNumber;
				}

				plan.setTitle(planEditText.getText().toString());
				plan.setDescription(descEditText.getText().toString());
				// Same split as in the confirm handler: the day is all but the last 9 characters
				// and the time follows the separating space.
				String _strDate = btnDateTime.getText().toString().substring(0, btnDateTime.getText().toString().length() - 9);

				plan.setDate(_strDate);
				plan.setTime(btnDateTime.getText().toString().substring(_strDate.length() + 1));
				plan.setPlace(btnPlace.getText().toString());
				plan.setCategory(_btnCategory.getText().toString());

				if (enableEndTimeSwitch.isChecked()) {
					plan.setEnableEndTime("Ture");
					plan.setEnableEndTimeData(_txtViewEnable_end_time_Date.getText().toString());
				} else {
					plan.setEnableEndTime("False");
				}

				if (restrictedToInviteSwitch.isChecked()) {
					plan.setRestrictedToInvite("Ture");
				} else {
					plan.setRestrictedToInvite("False");
				}

				if (otherCanSuggestSwitch.isChecked()) {
					plan.setOthersCanSuggest("Ture");
				} else {
					plan.setOthersCanSuggest("False");
				}

				if (otherCanInviteSwitch.isChecked()) {
					plan.setOthersCanInvite("Ture");
				} else {
					plan.setOthersCanInvite("False");
				}

				Boolean _boolIfValidData = false;
				// Same checks as the confirm handler; only a plan that passes them is stored and
				// sent.
				if (plan.getTitle().equals("") || plan.getCategory().equals("Category") || btnDateTime.getText().toString().equals("Day and time") || plan.getPlace().equals("Place")) {
					_boolIfValidData = false;
				} else {
					_boolIfValidData = true;
				}

				if (_boolIfValidData != false) {
					checkPlanOptions();
					Up4WhatDB up4WhatDB = new Up4WhatDB(CreatePlan1Activity.this);
					up4WhatDB.Open();
					long _longPLanID = up4WhatDB.insertPlan(plan);
					up4WhatDB.Close();


					_createCustomPlan.Place = new Place();
					_createCustomPlan.Place.City = "Dubai";
					_createCustomPlan.Place.Country = "UAE";

					_createCustomPlan.Place.Latitude = String.valueOf(_latLngPlace.latitude);
					_createCustomPlan.Place.Longitude = String.valueOf(_latLngPlace.longitude);
					_createCustomPlan.Place.Name = plan.getPlace();
					// End_Time is sent as the pickers and the switch left it; turning the switch
					// off already clears it.
					_createCustomPlan.Enable_End_Time = enableEndTimeSwitch.isChecked();
					_createCustomPlan.Public = !restrictedToInviteSwitch.isChecked();

					Up4WhatDB _up4whatDB = new Up4WhatDB(CreatePlan1Activity.this);
					_up4whatDB.Open();
					List<InterestDTO> _listInterest = _up4whatDB.getSelectedInterestsByInterestName(plan.getCategory());
					_up4whatDB.Close();
					// Same lookup as in the confirm handler: the category must name a stored
					// interest with a numeric id.
					_createCustomPlan.Interest = Integer.parseInt(_listInterest.get(0).getId());
					_createCustomPlan.Description = plan.getDescription();
					_createCustomPlan.Other_Can_Invite = otherCanInviteSwitch.isChecked();
					_createCustomPlan.Other_Can_Suggest = otherCanSuggestSwitch.isChecked();
					_createCustomPlan.Title = plan.getTitle();

					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						new SendCustomPlanToServer().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
								String.valueOf(_longPLanID));
					} else {
						new SendCustomPlanToServer().execute();
					}
				} else {
					Toast.makeText(CreatePlan1Activity.this,
							"Please insert missing data to complete your custom plan",
							Toast.LENGTH_SHORT).show();
				}
			}

		});

	}


	/**
	 * Adds a true entry for each checked switch. Entries are never removed or set to false, so
	 * after a later call the map still holds keys added by earlier ones.
	 */
	private void checkPlanOptions() {
		if (enableEndTimeSwitch.isChecked()) {
			planOptionsMap.put("enable_end_time", true);
		}
		if (restrictedToInviteSwitch.isChecked()) {
			planOptionsMap.put("restricted_to_invite", true);
		}
		if (otherCanSuggestSwitch.isChecked()) {
			planOptionsMap.put("other_can_suggest", true);
		}
		if (otherCanInviteSwitch.isChecked()) {
			planOptionsMap.put("other_can_invite", true);
		}
	}

	/**
	 * Other request codes are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		/** show place **/

		if (requestCode == PLACE_PICKER_REQUEST) {
			// Only a successful pick updates the label, its colours and the coordinates; any other
			// result keeps the previous place and shows a toast.
			if (resultCode == RESULT_OK) {
				com.google.android.gms.location.places.Place place = PlacePicker.getPlace(data, this);
				btnPlace.setText(place.getName());
				_latLngPlace = place.getLatLng();
				btnPlace.setTextColor(Color.WHITE);
				btnPlace.setBackgroundColor(getResources().getColor(R.color.create_plan_button_background));


			} else {
				Toast.makeText(this, "failed to get a valid place", Toast.LENGTH_SHORT).show();
			}
		}
	}


	/**
	 * Ids passed to the ActionItem constructors in onCreate.
	 */
	private static final int ID_UP = 1;
	private static final int ID_DOWN = 2;
	private static final int ID_SEARCH = 3;
	private static final int ID_INFO = 4;
	private static final int ID_ERASE = 5;
	private static final int ID_OK = 6;

	/**
	 * Pads day and month to two digits, stores the day in date, then opens a time picker whose
	 * callback completes the value. For dayOfMonth 7 and monthOfYear 8, date starts with 07/09/
	 * followed by the year.
	 */
	@Override
	public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
		String _strDayOfMonth = "";
		String _strMonthOfYear = "";

		if (dayOfMonth < 10) {
			_strDayOfMonth = "0" + dayOfMonth;
		} else {
			_strDayOfMonth = String.valueOf(dayOfMonth);
		}

		// The date picker reports months starting at 0, so January arrives as 0 and is shown as "01".
		monthOfYear = monthOfYear + 1;

		if (monthOfYear < 10) {
			_strMonthOfYear = "0" + monthOfYear;
		} else {
			_strMonthOfYear = String.valueOf(monthOfYear);
		}

		date = _strDayOfMonth + "/" + _strMonthOfYear + "/" + year;


		Calendar now = Calendar.getInstance();
		TimePickerDialog tpd = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {

				String _strHourOfDay = "";
				String _strMinute = "";

				// Hour and minute are padded the same way, so 9 and 5 give 09:05, and seconds are
				// always :00; this fixed 19-character form is what the submit handlers split.
				if (hourOfDay < 10) {
					_strHourOfDay = "0" + hourOfDay;
				} else {
					_strHourOfDay = String.valueOf(hourOfDay);
				}

				if (minute < 10) {
					_strMinute = "0" + minute;
				} else {
					_strMinute = String.valueOf(minute);
				}
				// A start time goes to the button and to Time, then the flag is cleared so the
				// next pick defaults to the end time. An end time is shown and stored only while
				// the end-time switch is on; otherwise the pick is dropped.
				if (_boolIsbtnDateClicked == true) {
					btnDateTime.setText(date + " " + _strHourOfDay + ":" + _strMinute + ":00");
					btnDateTime.setTextColor(Color.WHITE);
					btnDateTime.setBackgroundColor(getResources().getColor(R.color.create_plan_button_background));
					_boolIsbtnDateClicked = false;

					_createCustomPlan.Time = date + " " + _strHourOfDay + ":" + _strMinute + ":00";
				} else {
					if (enableEndTimeSwitch.isChecked()) {
						_txtViewEnable_end_time_Date.setVisibility(View.VISIBLE);
						_txtViewEnable_end_time_Date.setText(date + " " + _strHourOfDay + ":" + _strMinute + ":00");
						_createCustomPlan.End_Time = date + " " + _strHourOfDay + ":" + _strMinute + ":00";
					}
				}
			}
		}, now.getTime().getHours(), now.getTime().getMinutes(), false);

		tpd.show(getFragmentManager(), "Time_Picker");
	}

	/**
	 * Back starts CreatePlanActivity and closes this screen, so anything entered here is lost.
	 */
	@Override
	public void onBackPressed() {
		Intent _intentCreatePlanActivity = new Intent(CreatePlan1Activity.this, CreatePlanActivity.class);
		startActivity(_intentCreatePlanActivity);
		finish();
	}

	/**
	 * Sends _createCustomPlan to the server: onPreExecute and onPostExecute run on the main thread
	 * around doInBackground on a worker. The outer fields it reads are all filled before the task
	 * is started.
	 */
	class SendCustomPlanToServer extends AsyncTask<String, Integer, String> {

		/**
		 * Local plan row id taken from the first parameter and forwarded as the PlanID extra.
		 */
		String _strPlanDBID;
		ProgressDialog _progressDialog;

		@Override
		protected void onPreExecute() {
			int height = getResources().getDisplayMetrics().heightPixels;

			_progressDialog = new ProgressDialog(CreatePlan1Activity.this, R.style.MyTheme);
			WindowManager.LayoutParams wmlp = _progressDialog.getWindow().getAttributes();

			// Offsets the dialog by an eighth of the screen height from its gravity position; a
			// 1920-pixel-high screen gives 240.
			wmlp.y = height / 8;   //y position
			_progressDialog.getWindow().setAttributes(wmlp);

			_progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			_progressDialog.setMax(100);
			_progressDialog.setMessage("Creating your plan ...");
			// The dialog cannot be dismissed by touching outside it. It stays until onPostExecute.
			_progressDialog.setCanceledOnTouchOutside(false);
			_progressDialog.getWindow().setGravity(Gravity.CENTER);
			_progressDialog.show();
		}

		@Override
		protected void onPostExecute(String result) {
			_progressDialog.dismiss();
			Toast.makeText(CreatePlan1Activity.this, "Your custom plan has been created", Toast.LENGTH_SHORT).show();

			// Only the invite path uses the returned string, passing it on as PlanServerID next to
			// the local id.
			if (_boolIsFromInviteFriends == true) {
				Intent _intentMyFriendsActivity = new Intent(CreatePlan1Activity.this, MyFriendsActivity.class);
				_intentMyFriendsActivity.putExtra("PlanID", _strPlanDBID);
				_intentMyFriendsActivity.putExtra("PlanServerID", result);
				startActivity(_intentMyFriendsActivity);
				finish();
			} else {
				Intent _intentPlanActivity = new Intent(CreatePlan1Activity.this, PlanActivity.class);
				startActivity(_intentPlanActivity);
				finish();
			}

		}

		@Override
		protected String doInBackground(String... params) {
			// Expects at least one parameter, the local plan id.
			_strPlanDBID = params[0];

			APIs _apis = new APIs();
			SharedPreferences spre = getSharedPreferences("Up4WHATShPref", Context.MODE_PRIVATE);
			// The device's ANDROID_ID and the stored UserID are exchanged for an access token,
			// which is then passed to the create call.
			String _strDeviceToken = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			String _accessToken = _apis.getAccessToken(spre.getString("UserID", null), _strDeviceToken);
			// The server's plan id, or null when the plan could not be sent.
			return _apis.createCustomPlan(_accessToken, _createCustomPlan);
		}
	}

	/**
	 * Category chooser anchored to the category button; the text of a tapped cell becomes the
	 * category label.
	 */
	private class CategoryPopupWindow extends BetterPopupWindow implements View.OnClickListener {
		public CategoryPopupWindow(View anchor) {
			super(anchor);
		}

		@Override
		protected void onCreate() {
			LayoutInflater inflater =
					(LayoutInflater) anchor.getContext()
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			ViewGroup root = (ViewGroup) inflater.inflate(R.layout.popup_grid_layout, null);

			// The interest used for a row is picked by the row's child index i in the root, and
			// every text cell in that row shows the same interest name.
			int icount = root.getChildCount();

			for (int i = 0; i < icount; i++) {
				View v = root.getChildAt(i);

				if (v instanceof TableRow) {
					TableRow row = (TableRow) v;

					int jcount = row.getChildCount();
					// The selected interests are read again for each table row.
					Up4WhatDB _up4WHATDB = new Up4WhatDB(CreatePlan1Activity.this);
					_up4WHATDB.Open();
					List<InterestDTO> _listInterestSelected = _up4WHATDB.getSelectedInterests();
					_up4WHATDB.Close();
					// Rows past the selected interests keep the labels from the layout but remain
					// clickable.
					if (_listInterestSelected.size() > i) {
						for (int j = 0; j < jcount; j++) {
							View item = row.getChildAt(j);
							if (item instanceof TextView) {
								TextView _textView = (TextView) item;
								_textView.setText(_listInterestSelected.get(i).getInterest());

								_textView.setOnClickListener(this);
							}
						}

					} else {
						for (int j = 0; j < jcount; j++) {
							View item = row.getChildAt(j);
							if (item instanceof TextView) {
								TextView _textView = (TextView) item;
								_textView.setOnClickListener(this);
							}
						}
					}
				}
			}

			setContentView(root);
		}

		@Override
		public void onClick(View v) {
			TextView _textView = (TextView) v;
			// The label copied here is what the submit handlers compare with the Category
			// placeholder and look up as an interest name.
			_btnCategory.setText(_textView.getText());
			_btnCategory.setTextColor(Color.WHITE);
			_btnCategory.setBackgroundColor(getResources().getColor(R.color.create_plan_button_background));

			dismiss();
		}
	}

	/**
	 * Array adapter that draws each category string in a raw_category row, both in the list and in
	 * its dropdown.
	 */
	public class ListViewCategoryAdapter extends ArrayAdapter<String> {

		List<String> _Categories;
		private LayoutInflater mInflater;

		public ListViewCategoryAdapter(Context context, int textViewResourceId, List<String> _categories) {
			super(context, textViewResourceId, _categories);

			_Categories = _categories;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		public View getCustomView(int position, View convertView, ViewGroup parent) {

			// A fresh row is inflated on every call; convertView is not reused.
			View row = mInflater.inflate(R.layout.raw_category, parent, false);

			TextView _txtViewCategoryName = (TextView) row.findViewById(R.id.txtViewCategoryName);


			_txtViewCategoryName.setText(_Categories.get(position));


			return row;

		}

		@Override
		public String getItem(int position) {
			// Uses the list given to the constructor when it is set, otherwise falls back to the
			// base adapter's item.
			return (_Categories != null ? _Categories.get(position) : super.getItem(position));
		}
	}

}
