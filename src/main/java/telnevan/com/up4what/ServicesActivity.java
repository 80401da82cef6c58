/*
 * Shows a scrolling list of service categories and a floating button menu that offers four
 * actions: changing language, adding a service provider, sharing an invitation and editing the
 * profile. The saved language is applied before the layout is inflated, so every label and string
 * array read afterwards comes from that locale. Adding a provider happens in a dialog: picking a
 * service fills the sub-service spinner from a matching string array, and the place button
 * launches PlacePicker, whose result comes back through onActivityResult into the fields shared
 * with the dialog (place, _btnPlace, _editTextPhoneNumber). Create then checks the input and hands
 * a ServiceProvider to AddServiceProviderTask, which posts it in the background and closes the
 * dialog on success. Tapping a category icon saves its name and the list's scroll position to
 * shared preferences, then opens SubServicesActivity when both network and GPS are on; onCreate
 * reads that position back to restore the scroll.
 */
package telnevan.com.up4what;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cleveroad.loopbar.adapter.BaseRecyclerViewHolder;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import io.fabric.sdk.android.services.concurrency.AsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import telnevan.com.up4what.Classes.API.APIs;
import telnevan.com.up4what.Classes.API.ServiceProvider;
import telnevan.com.up4what.Classes.Network;
import telnevan.com.up4what.view.activities.EditProfileActivity;

/**
 * A single screen whose handlers share state through the fields below, so a value set by one
 * callback (such as place or _strSubServiceName) is read later by another.
 */
public class ServicesActivity extends AppCompatActivity {

    /**
     * Adapter for the main category list; it reads _listserviceName by reference.
     */
    ServicesActivity.ListViewServicesAdapter _listViewServicesAdapter;
    /**
     * One entry per item of R.array.service_name, in array order. The index here matches the index
     * in _listStrServices, and the service spinner listener relies on that.
     */
    List<servicesData> _listserviceName;
    /**
     * The same service names as plain strings, used as the items of the service spinner in the
     * add-provider dialog.
     */
    List<String> _listStrServices;
    /**
     * Rebuilt as a new list each time a service is picked, so entries from an earlier pick never
     * carry over.
     */
    List<String> _listStrSubServices;
    String[] _strServicesNames = null;
    ListView _listViewServices;
    /**
     * True while the four secondary floating buttons are shown; the main button flips it on every
     * tap.
     */
    boolean _boolIsCliecked = false;
    /**
     * Kept as fields so that button callbacks created before show() can dismiss them later, and so
     * AddServiceProviderTask can close the add-provider dialog when it succeeds.
     */
    AlertDialog alertDialog , alertDialog_addSubService;
    /**
     * A field because onActivityResult writes the picked place's name into it after PlacePicker
     * returns.
     */
    Button _btnPlace;
    SearchableSpinner _serviceSpinner , _spinner_SubService;
    /**
     * A field so onActivityResult can prefill it with the picked place's phone number.
     */
    EditText _editTextPhoneNumber;
    /**
     * Set only by onActivityResult after a successful pick; while it is null, Create refuses to
     * send.
     */
    Place place;
    String _strSubServiceName;
    /**
     * Request code for PlacePicker. The language screen uses the literal 1, so onActivityResult
     * tells the two apart by these values.
     */
    int PLACE_PICKER_REQUEST = 2;
    /**
     * Last visible list position saved when a category icon was tapped; it is 0 when nothing has
     * been saved yet.
     */
    int _listViewPosition = 0;

    ImageView _ImgView_service_beauty;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "Up4WHATShPref" is the single preferences file used throughout this screen for language,
        // user data and list position.
        SharedPreferences spre1 = getSharedPreferences("Up4WHATShPref", MODE_PRIVATE);
        String _strLang = spre1.getString("languageToLoad", null);
        _listViewPosition = spre1.getInt("listViewPosition",0);
        // With no saved language the device locale stays in effect. The override has to come
        // before setContentView so the inflated layout and the string arrays read below use it.
        if (_strLang != null) {
            String languageToLoad = _strLang;
            Locale locale = new Locale(languageToLoad);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            // Updates the base context's resources, which are the ones getResources() and the
            // string-array lookups below go through.
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
        }
        setContentView(R.layout.activity_services);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("beora");

        // Get Service Names:
        {
            _listserviceName = new ArrayList<servicesData>();
            _listStrServices = new ArrayList<String>();
            // The order of this array sets both the list order and the icon each entry gets in the
            // loop below.
            _strServicesNames = getResources().getStringArray(R.array.service_name);
            int _intCount = 0;
            // _intCount follows the array index so that each name can be paired with its icon.
            for (String _strServiceName : _strServicesNames) {
                _listStrServices.add(_strServiceName);
                new services_names();
                servicesData _serviceData = new servicesData();
                _serviceData.setserviceName(_strServiceName);
                // The icon is chosen by position, not by name. For example, the entry at index 6
                // gets the beauty icon whatever its text is. Entries at index 13 or later keep the
                // default resource ID of 0.
                if (_intCount == 0)
                    _serviceData.setserviceResourceID(R.mipmap.stations);
                else if (_intCount == 1)
                    _serviceData.setserviceResourceID(R.mipmap.banks);
                else if (_intCount == 2)
                    _serviceData.setserviceResourceID(R.mipmap.food);
                else if (_intCount == 3)
                    _serviceData.setserviceResourceID(R.mipmap.car);
                else if (_intCount == 4)
                    _serviceData.setserviceResourceID(R.mipmap.professions);
                else if (_intCount == 5)
                    _serviceData.setserviceResourceID(R.mipmap.stores_shops);
                else if (_intCount == 6)
                    _serviceData.setserviceResourceID(R.mipmap.beauty);
                else if (_intCount == 7)
                    _serviceData.setserviceResourceID(R.mipmap.occupations);
                else if (_intCount == 8)
                    _serviceData.setserviceResourceID(R.mipmap.healthcare);
                else if (_intCount == 9)
                    _serviceData.setserviceResourceID(R.mipmap.realstate);
                else if (_intCount == 10)
                    _serviceData.setserviceResourceID(R.mipmap.entertainment);
                else if (_intCount == 11)
                    _serviceData.setserviceResourceID(R.mipmap.worship);
                else if (_intCount == 12)
                    _serviceData.setserviceResourceID(R.mipmap.miscellaneous);

                _listserviceName.add(_serviceData);
                _intCount++;
            }
        }

        // FAB:
        {

            // ListView:
            {
                // The category list: each row shows a name and an icon, and the icon is the part
                // that responds to taps.
                _listViewServices = (ListView) findViewById(R.id.listView_Services);

                // The layout ID passed here only reaches the ArrayAdapter superclass; the rows
                // themselves come from getCustomView.
                _listViewServicesAdapter = new ServicesActivity.ListViewServicesAdapter(this, R.layout.raw_services, _listserviceName);
                _listViewServices.setAdapter(_listViewServicesAdapter);

            }
            // Both animations are loaded once and reused by every tap on the main button.
            final Animation show_fab_1 = AnimationUtils.loadAnimation(getApplication(), R.anim.fab1_show);
            final Animation hide_fab_1 = AnimationUtils.loadAnimation(getApplication(), R.anim.fab1_hide);

            // The buttons are final so the anonymous listeners below can capture them.
            final FloatingActionButton _fab = (FloatingActionButton) findViewById(R.id.fab);
            final FloatingActionButton _fab1 = (FloatingActionButton) findViewById(R.id.fab_1);
            final FloatingActionButton _fab2 = (FloatingActionButton) findViewById(R.id.fab_2);
            final FloatingActionButton _fab3 = (FloatingActionButton) findViewById(R.id.fab_3);
            final FloatingActionButton _fab4 = (FloatingActionButton) findViewById(R.id.fab_4);
            // Toggles the four secondary buttons in and out of view, using _boolIsCliecked as the
            // current state.
            _fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // On the first tap, and every odd tap after it, the buttons are shown with the
                    // show animation.
                    if (!_boolIsCliecked) {
                        _boolIsCliecked = true;

                        // Visibility is set before the animation starts so the animated view can
                        // be drawn.
                        _fab1.setVisibility(View.VISIBLE);
                        _fab1.startAnimation(show_fab_1);
                        _fab1.setClickable(true);

                        _fab2.setVisibility(View.VISIBLE);
                        _fab2.startAnimation(show_fab_1);
                        _fab2.setClickable(true);

                        _fab3.setVisibility(View.VISIBLE);
                        _fab3.startAnimation(show_fab_1);
                        _fab3.setClickable(true);

                        _fab4.setVisibility(View.VISIBLE);
                        _fab4.startAnimation(show_fab_1);
                        _fab4.setClickable(true);

                    } else {
                        // GONE views take no touches, so hidden buttons cannot be tapped even
                        // though their clickable flag stays true.
                        _boolIsCliecked = false;

                        _fab1.setVisibility(View.GONE);
                        _fab1.startAnimation(hide_fab_1);

                        _fab2.setVisibility(View.GONE);
                        _fab2.startAnimation(hide_fab_1);

                        _fab3.setVisibility(View.GONE);
                        _fab3.startAnimation(hide_fab_1);

                        _fab4.setVisibility(View.GONE);
                        _fab4.startAnimation(hide_fab_1);
                    }
                }
            });

            // Opens the language screen with request code 1. Whatever it returns, onActivityResult
            // restarts this activity so that onCreate reads languageToLoad again.
            _fab1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent _intentLangActivity = new Intent(ServicesActivity.this, LangActivity.class);
                    startActivityForResult(_intentLangActivity, 1);
                }
            });
            // Each tap inflates a new add-provider dialog, and the field references to its views
            // are replaced to point at the new one.
            _fab2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ServicesActivity.this);
                    LayoutInflater inflater = getLayoutInflater();
                    int layout = R.layout.addserviceprovider;
                    View dialogView = inflater.inflate(layout, null);
                    dialogBuilder.setView(dialogView);

                    // Both spinners belong to the current dialog's view, and the listeners below
                    // read them when Create is tapped.
                    _serviceSpinner = (SearchableSpinner) dialogView.findViewById(R.id.spinner_Service);

                    _spinner_SubService = (SearchableSpinner) dialogView.findViewById(R.id.spinner_SubService);

                    // The sub-service spinner stays hidden until a service is selected.
                    _spinner_SubService.setVisibility(View.GONE);

                    _serviceSpinner.setTitle("");
                    _spinner_SubService.setTitle("");

                    // The spinner lists _listStrServices. Its rows come from raw_sub_services in
                    // getCustomView, so the raw_services ID passed here does not shape them.
                    ServicesActivity.ListViewServicesSpinnerAdapter _listSpinnerServiceAdapter = new ServicesActivity.ListViewServicesSpinnerAdapter(ServicesActivity.this, R.layout.raw_services,_listStrServices);
                    _serviceSpinner.setAdapter(_listSpinnerServiceAdapter);
                    _serviceSpinner.setPositiveButton("Close");


                    // Rebuilds the sub-service choices from the string array that belongs to the
                    // selected service, then gives the sub-service spinner a new adapter.
                    _serviceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                            // Showing the sub-service spinner happens on any selection, even one
                            // whose name matches none of the cases below.
                            _spinner_SubService.setVisibility(View.VISIBLE);

                            _listStrSubServices = new ArrayList<String>();

                            {
                                // position indexes _listStrServices, but the name is read from
                                // _listserviceName. Both lists were filled in one loop from the
                                // same array, so the same index names the same service.
                                String _strSelectedService = _listserviceName.get(position).getserviceName();

                                // Each branch compares the name with a Service_* string in the
                                // current locale. When no branch matches, _listStrSubServices
                                // stays empty and the sub-service spinner shows no items.
                                if (_strSelectedService.equals(getResources().getString(R.string.Service_Stations))) {
                                    String[] _strSubServicesNames = getResources().getStringArray(R.array.service_Stations_Sub);
                                    for (String _strSubServiceName : _strSubServicesNames) {
                                        _listStrSubServices.add(_strSubServiceName);
                                    }
                                }
                               else if (_strSelectedService.equals(getResources().getString(R.string.Service_Banks))) {
                                    String[] _strSubServicesNames = getResources().getStringArray(R.array.service_Banks_Sub);
                                    for (String _strSubServiceName : _strSubServicesNames) {
                                        _listStrSubServices.add(_strSubServiceName);
                                    }
                                }
                                else if (_strSelectedService.equals(getResources().getString(R.string.Service_Foods))) {
                                    String[] _strSubServicesNames = getResources().getStringArray(R.array.service_Foods_Sub);
                                    for (String _strSubServiceName : _strSubServicesNames) {
                                        _listStrSubServices.add(_strSubServiceName);
                                    }
                                }
                                else if (_strSelectedService.equals(getResources().getString(R.string.Service_Cars))) {
                                    String[] _strSubServicesNames = getResources().getStringArray(R.array.service_Cars_Sub);
                                    for (String _strSubServiceName : _strSubServicesNames) {
                                        _listStrSubServices.add(_strSubServiceName);
                                    }
                                }
                                else if (_strSelectedService.equals(getResources().getString(R.string.Service_Professions))) {
                                    String[] _strSubServicesNames = getResources().getStringArray(R.array.service_Professions_Sub);
                                    for (String _strSubServiceName : _strSubServicesNames) {
                                        _listStrSubServices.add(_strSubServiceName);
                                    }
                                }
                                else if (_strSelectedService.equals(getResources().getString(R.string.Service_Stors))) {
                                    String[] _strSubServicesNames = getResources().getStringArray(R.array.service_Stors_Sub);
                                    for (String _strSubServiceName : _strSubServicesNames) {
                                        _listStrSubServices.add(_strSubServiceName);
                                    }
                                }
                                else if (_strSelectedService.equals(getResources().getString(R.string.Service_Beauty))) {
                                    String[] _strSubServicesNames = getResources().getStringArray(R.array.service_Beauty_Sub);
                                    for (String _strSubServiceName : _strSubServicesNames) {
                                        _listStrSubServices.add(_strSubServiceName);
                                    }
                                }
                                else if (_strSelectedService.equals(getResources().getString(R.string.Service_Occupations))) {
                                    String[] _strSubServicesNames = getResources().getStringArray(R.array.service_Occupations_Sub);
                                    for (String _strSubServiceName : _strSubServicesNames) {
                                        _listStrSubServices.add(_strSubServiceName);
                                    }
                                }
                                else if (_strSelectedService.equals(getResources().getString(R.string.Service_Health))) {
                                    String[] _strSubServicesNames = getResources().getStringArray(R.array.service_Health_Sub);
                                    for (String _strSubServiceName : _strSubServicesNames) {
                                        _listStrSubServices.add(_strSubServiceName);
                                    }
                                }
                                else if (_strSelectedService.equals(getResources().getString(R.string.Service_RealEstate))) {
                                    String[] _strSubServicesNames = getResources().getStringArray(R.array.service_RealEstate_Sub);
                                    for (String _strSubServiceName : _strSubServicesNames) {
                                        _listStrSubServices.add(_strSubServiceName);
                                    }
                                }
                                else if (_strSelectedService.equals(getResources().getString(R.string.Service_Entertainment))) {
                                    String[] _strSubServicesNames = getResources().getStringArray(R.array.service_Entertainment_Sub);
                                    for (String _strSubServiceName : _strSubServicesNames) {
                                        _listStrSubServices.add(_strSubServiceName);
                                    }
                                }
                                else if (_strSelectedService.equals(getResources().getString(R.string.Service_Worship))) {
                                    String[] _strSubServicesNames = getResources().getStringArray(R.array.service_Worship_Sub);
                                    for (String _strSubServiceName : _strSubServicesNames) {
                                        _listStrSubServices.add(_strSubServiceName);
                                    }
                                }
                                else if (_strSelectedService.equals(getResources().getString(R.string.Service_Miscellaneous))) {
                                    String[] _strSubServicesNames = getResources().getStringArray(R.array.service_Miscellaneous_Sub);
                                    for (String _strSubServiceName : _strSubServicesNames) {
                                        _listStrSubServices.add(_strSubServiceName);
                                    }
                                }
                            }

                            // A new adapter for every selection, bound to the list that was just
                            // built.
                            ServicesActivity.ListViewServicesSpinnerAdapter _listSpinnerServiceAdapter = new ServicesActivity.ListViewServicesSpinnerAdapter(ServicesActivity.this, R.layout.raw_services,_listStrSubServices);
                            _spinner_SubService.setAdapter(_listSpinnerServiceAdapter);
                            _spinner_SubService.setPositiveButton("Close");

                        }

                        @Override
                        public void onNothingSelected(AdapterView <?> parentView) {
                        }

                    });

                    _btnPlace = (Button) dialogView.findViewById(R.id.btnPlace);
                    // The spinners are read when Create is tapped. _strSubServiceName holds only a
                    // sub-service typed in the add-sub-service dialog below, which wins over the
                    // sub-service spinner.
                    _strSubServiceName = null;
                    // Final so the Description button's listener can restyle itself and reveal
                    // _desc_edittext.
                    final Button _btnDescription = (Button) dialogView.findViewById(R.id.btnDescription);
                    final EditText _desc_edittext = (EditText) dialogView.findViewById(R.id.desc_edittext);
                    // The location name typed by the user; Create requires it to be non-empty.
                    final EditText _editTextLocationName = (EditText) dialogView.findViewById(R.id.txtViewPlanTitle);
                    _editTextPhoneNumber = (EditText) dialogView.findViewById(R.id.editText_phoneNumber);
                    Button _btnClose = (Button) dialogView.findViewById(R.id.btnCancel);
                    final Button _btnCreate = (Button) dialogView.findViewById(R.id.btnCreate);
                    Button _btnAddSubService = (Button) dialogView.findViewById(R.id.btnAddSubService);

                    // Opens a second, smaller dialog on top of the add-provider dialog, where a
                    // sub-service name that is not in the list can be typed.
                    _btnAddSubService.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            AlertDialog.Builder dialogBuilder_addSubService = new AlertDialog.Builder(ServicesActivity.this);
                            LayoutInflater inflater = getLayoutInflater();
                            int layout = R.layout.add_subservice;
                            View dialogView = inflater.inflate(layout, null);
                            dialogBuilder_addSubService.setView(dialogView);

                            // The only input in the inner dialog; its text becomes
                            // _strSubServiceName.
                            final EditText _editViewAddService = (EditText) dialogView.findViewById(R.id.editViewAddService);
                            Button _btnClose = (Button) dialogView.findViewById(R.id.btnCancel);
                            Button _btnCreate = (Button) dialogView.findViewById(R.id.btnCreate);

                            // Closes only the inner dialog and leaves _strSubServiceName as it
                            // was.
                            _btnClose.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog_addSubService.dismiss();
                                }
                            });

                            // An empty field gets a toast and keeps the inner dialog open. Text
                            // made only of spaces is not equal to "" and is accepted.
                            _btnCreate.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(_editViewAddService.getText().toString().equals(""))
                                    {
                                        Toast.makeText(ServicesActivity.this,getResources().getString(R.string.CompleteData) ,Toast.LENGTH_SHORT).show();

                                    }
                                    else
                                    {
                                        // Create reads this value later and prefers it to the
                                        // spinner's selection.
                                        _strSubServiceName = _editViewAddService.getText().toString();
                                        alertDialog_addSubService.dismiss();
                                        Toast.makeText(ServicesActivity.this,getResources().getString(R.string.SubServiceAdded) ,Toast.LENGTH_SHORT).show();

                                    }

                                }
                            });

                            // The field is assigned before any of its buttons can be tapped, since
                            // taps can only happen after show().
                            alertDialog_addSubService = dialogBuilder_addSubService.create();
                            alertDialog_addSubService.show();


                        }
                    });


                    // Closes the add-provider dialog without sending anything.
                    _btnClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });

                    // Checks network, then the required input, then builds a ServiceProvider and
                    // starts the upload task. Each failing step shows a toast and keeps the dialog
                    // open.
                    _btnCreate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This is the imported Classes.Network; the place and icon handlers
                            // use Utils.Network instead.
                            Network _network = new Network();
                            boolean _boolIsConnected = _network.isNetworkAvailable(ServicesActivity.this);
                            if (_boolIsConnected) {
                                Boolean _boolIsErrorHappened = false;

                                // Data Checker :
                                {
                                    // Both checks always run, with no early exit, so a blank
                                    // location name gets its error mark even when no place has
                                    // been picked.
                                    if(place == null)
                                    {
                                        _boolIsErrorHappened = true;
                                    }
                                    if (_editTextLocationName.getText().toString().equals("")) {
                                        _editTextLocationName.setError("!");
                                        _boolIsErrorHappened = true;
                                    }
                                }


                                // Gets here only when a place is set and the location name is
                                // non-empty; the description and phone number may be empty.
                                if (!_boolIsErrorHappened) {

                                    ServiceProvider _ServiceProvider = new ServiceProvider();
                                    // Spinner items are the Strings from _listStrServices, so the
                                    // cast matches the adapter's item type.
                                    _ServiceProvider.setService((String) _serviceSpinner.getSelectedItem());
                                    _ServiceProvider.setSubService(_strSubServiceName != null ? _strSubServiceName : (String) _spinner_SubService.getSelectedItem());
                                    // place is non-null here because of the check above.
                                    // Coordinates go out as decimal strings of the picked LatLng.
                                    _ServiceProvider.setLatitude(String.valueOf(place.getLatLng().latitude));
                                    _ServiceProvider.setLongitude(String.valueOf(place.getLatLng().longitude));
                                    // Sent as an empty string because this form has no picture
                                    // input.
                                    _ServiceProvider.setPictureUrl("");
                                    _ServiceProvider.setDescription(_desc_edittext.getText().toString());
                                    // This holds whatever is in the field, which may be the phone
                                    // number onActivityResult prefilled from the place.
                                    _ServiceProvider.setMobile(_editTextPhoneNumber.getText().toString());


                                    {
                                        // The saved UserID becomes the provider's member ID. When
                                        // no ID is stored, the field is left unset.
                                        SharedPreferences _sharedPreferences = getSharedPreferences("Up4WHATShPref", MODE_PRIVATE);
                                        String _strUserEntered = _sharedPreferences.getString("UserID", null);
                                        if (_strUserEntered != null) {
                                            // Integer.parseInt throws NumberFormatException if the
                                            // stored ID is not a decimal integer.
                                            _ServiceProvider.setFK_MemberID(Integer.parseInt(_strUserEntered));
                                        }
                                    }

                                    // The task class is the Fabric SDK's AsyncTask, so
                                    // THREAD_POOL_EXECUTOR here is that class's pool. Below
                                    // Honeycomb the plain execute() path is used.
                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                                        new AddServiceProviderTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _ServiceProvider);
                                    } else {
                                        new AddServiceProviderTask().execute(_ServiceProvider);
                                    }
                                }
                                else {
                                    // Covers both a missing place and a blank location name; the
                                    // place case has no field-level error mark, so this toast is
                                    // its only notice.
                                    Toast.makeText(ServicesActivity.this, R.string.CompleteData, Toast.LENGTH_SHORT).show();
                                }
                            }
                            else {
                                Toast.makeText(ServicesActivity.this, R.string.CheckYourIntenet, Toast.LENGTH_SHORT).show();
                            }
                        }

                    });
                    // Restyles the button as selected and reveals the description field the first
                    // time; later taps leave the field visible.
                    _btnDescription.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            _btnDescription.setBackgroundColor(Color.WHITE);
                            _btnDescription.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.descriptionselected, 0, 0, 0);
                            _btnDescription.setTextColor(getResources().getColor(R.color.plan_name_color));

                            if (_desc_edittext.getVisibility() == View.GONE) {
                                _desc_edittext.setVisibility(View.VISIBLE);
                                _desc_edittext.requestFocus();
                            }
                        }
                    });


                    // Checks network, then launches PlacePicker with PLACE_PICKER_REQUEST. The
                    // picked place arrives in onActivityResult, not here.
                    _btnPlace.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            telnevan.com.up4what.Utils.Network _Network = new telnevan.com.up4what.Utils.Network();
                            boolean _boolIsConnected = _Network.isNetworkAvailable(ServicesActivity.this);
                            if (_boolIsConnected) {
                                {

                                    PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
                                    try {
                                        // If Play services is missing or needs repair, the
                                        // exception is only logged and the user sees no message.
                                        startActivityForResult(builder.build(ServicesActivity.this), PLACE_PICKER_REQUEST);
                                    } catch (GooglePlayServicesRepairableException e) {
                                        e.printStackTrace();
                                    } catch (GooglePlayServicesNotAvailableException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            else {
                                Toast.makeText(ServicesActivity.this, getResources().getString(R.string.CheckYourIntenet) , Toast.LENGTH_SHORT).show();
                            }
                        }

                    });

                    // Stored in the field so the Close button and AddServiceProviderTask can
                    // dismiss this dialog.
                    alertDialog = dialogBuilder.create();
                    alertDialog.show();

                }
            });

            // Shares an invitation as plain text through ACTION_SEND, prefixed with the saved
            // first and last name.
            _fab3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences spre = getSharedPreferences("Up4WHATShPref", MODE_PRIVATE);
                    // Both names default to "", so with nothing saved the text starts with a
                    // single space before "invite you".
                    String _strUserFirstName = spre.getString("UserFirstName", "");
                    String _strUserLastName = spre.getString("UserLastName", "");
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, _strUserFirstName + " " + _strUserLastName + " invite you to download beora app\n" + "https://play.google.com/store/apps/details?id=telnevan.com.up4what");
                    sendIntent.setType("text/plain");
                    // Started directly, without a chooser, so the system decides how to pick among
                    // the apps that handle text/plain.
                    startActivity(sendIntent);
                }
            });

            // Opens profile editing and finishes this activity, so pressing back from that screen
            // does not return here.
            _fab4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent _intentEditProfileActivity = new Intent(ServicesActivity.this, EditProfileActivity.class);
                    startActivity(_intentEditProfileActivity);
                    finish();
                }
            });
        }


        // Restores the scroll from the saved last visible position minus two. For example, a saved
        // 7 selects row 5, which brings that earlier row into view.
        _listViewServices.setSelection(_listViewPosition - 2);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.services_menu, menu);
        // Returning true lets the menu be shown.
        return true;
    }

    /**
     * Has no branches, so every item falls through to the superclass handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles two request codes: 1 from the language screen and PLACE_PICKER_REQUEST from the
     * place button.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Finishing and starting a fresh instance makes onCreate apply the saved locale again.
        // This runs for every result code, including cancel.
        if (requestCode == 1) {
            finish();
            Intent _intentServicesActivity = new Intent(ServicesActivity.this, ServicesActivity.class);
            startActivity(_intentServicesActivity);
        }

        // A successful pick stores the place for Create and fills the dialog's place button and
        // phone field.
        if (requestCode == PLACE_PICKER_REQUEST) {
            if (resultCode == RESULT_OK) {

                // Overwrites any earlier pick, so the last place chosen is the one Create sends.
                place = PlacePicker.getPlace(intent, this);
                // Name and phone are each copied only when the place has them, so a phone number
                // typed earlier survives a place that has none.
                if (place.getName() != null) {
                    _btnPlace.setText(place.getName());
                }
                if (place.getPhoneNumber() != null) {
                    _editTextPhoneNumber.setText(place.getPhoneNumber());
                }


                // Restyles the place button to show that a place is now selected.
                _btnPlace.setTextColor(getResources().getColor(R.color.colorPrimary));
                _btnPlace.setBackgroundColor(getResources().getColor(R.color.tw__solid_white));
                _btnPlace.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.placeselected, 0, 0, 0);

            } else {
                // Any result other than RESULT_OK, including backing out of the picker, lands here
                // and leaves place as it was.
                Toast.makeText(this, "failed to get a valid place", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * This sends the new service provider off the UI thread. A modal progress dialog shows while
     * it runs. When it finishes the progress dialog is dismissed, and the outer dialog too if the
     * provider was added.
     */
    class AddServiceProviderTask extends AsyncTask<ServiceProvider, Integer, Boolean> {

        /**
         * Created in onPreExecute and dismissed in onPostExecute, both of which run on the UI
         * thread.
         */
        ProgressDialog _progressDialog;

        /**
         * Shows a centred progress dialog before the background call starts.
         */
        @Override
        protected void onPreExecute() {

            _progressDialog = new ProgressDialog(ServicesActivity.this, R.style.MyTheme);
            _progressDialog.setMax(100);
            _progressDialog.setMessage("");
            // Taps outside the progress dialog do not close it.
            _progressDialog.setCanceledOnTouchOutside(false);
            _progressDialog.getWindow().setGravity(Gravity.CENTER);
            _progressDialog.show();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            _progressDialog.dismiss();
            // A failed call leaves the form open, so the user can try again.
            if (!result) {
                Toast.makeText(ServicesActivity.this, getResources().getString(R.string.AddServiceProviderFailed), Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(ServicesActivity.this, getResources().getString(R.string.AddServiceProviderDone), Toast.LENGTH_LONG).show();
            // alertDialog points at the add-provider dialog created most recently.
            alertDialog.dismiss();
        }

        /**
         * Sends only params[0]; the caller always passes exactly one provider.
         */
        @Override
        protected Boolean doInBackground(ServiceProvider... params) {


                // The result is true only when the server returned the new provider's id.
                boolean _boolIsVerified = true;

                // Any exception from creating the API object or making the call is caught and
                // turned into false, which onPostExecute reports with the failure toast.
                try {
                    APIs _apiCreateServiceProvider = new APIs();
                    _boolIsVerified = _apiCreateServiceProvider.CreateServiceProvider(params[0]) != null;

                } catch (Exception e) {
                    e.toString();
                    _boolIsVerified = false;
                }

                return _boolIsVerified;

        }
    }

    /**
     * RecyclerView adapter over servicesData entries, using the loopbar library's
     * BaseRecyclerViewHolder for its rows.
     */
    private class SimpleCategoriesAdapter extends RecyclerView.Adapter<SimpleCategoriesAdapter.SimpleCategoriesHolder> {
        /**
         * Holds the caller's list reference, so item count and contents follow that list.
         */
        private List<servicesData> categoryItems;

        public SimpleCategoriesAdapter(List<servicesData> items) {
            this.categoryItems = items;
        }

        /**
         * Inflates without attaching to the parent, because RecyclerView adds the row view itself.
         */
        public View createView(ViewGroup parent) {
            return LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.enls_item_default, parent, false);
        }

        @Override
        public SimpleCategoriesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SimpleCategoriesHolder(createView(parent));
        }

        @Override
        public void onBindViewHolder(SimpleCategoriesHolder holder, int position) {
            // Hands the item at this position to the holder's bindItem.
            holder.bindItem(getItem(position));
        }

        public servicesData getItem(int position) {
            // List.get throws IndexOutOfBoundsException for a position outside 0..size-1.
            return categoryItems.get(position);
        }

        @Override
        public int getItemCount() {
            return categoryItems.size();
        }

        public class SimpleCategoriesHolder extends BaseRecyclerViewHolder<servicesData> {
            private TextView tvCategoryName;
            private ImageView ivCategoryIcon;

            /**
             * Sets the name text to 14 sp, the default unit of setTextSize(float), and hides the
             * icon view.
             */
            public SimpleCategoriesHolder(@NonNull View itemView) {
                super(itemView);
                tvCategoryName = (TextView) itemView.findViewById(R.id.tvCategoryName);
                tvCategoryName.setTextSize(14);
                ivCategoryIcon = (ImageView) itemView.findViewById(R.id.ivCategoryIcon);
                ivCategoryIcon.setVisibility(View.GONE);
            }

            @Override
            protected void onBindItem(servicesData item) {
                // The icon resource is still set even though the icon view was hidden in the
                // constructor.
                tvCategoryName.setText(item.getserviceName());
                ivCategoryIcon.setImageResource(item.getserviceResourceID());
            }

        }
    }

    /**
     * This has the same row layout as SimpleCategoriesAdapter, but it binds plain sub-service
     * name strings and sets no icon.
     */
    private class SimpleSubCategoriesAdapter extends RecyclerView.Adapter<SimpleSubCategoriesAdapter.SimpleCategoriesHolder> {
        /**
         * The caller's list of sub-service names, held by reference.
         */
        private List<String> categoryItems;

        public SimpleSubCategoriesAdapter(List<String> items) {
            this.categoryItems = items;
        }

        /**
         * Inflates the same enls_item_default row as SimpleCategoriesAdapter.
         */
        public View createView(ViewGroup parent) {
            return LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.enls_item_default, parent, false);
        }

        @Override
        public SimpleCategoriesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SimpleCategoriesHolder(createView(parent));
        }

        @Override
        public void onBindViewHolder(SimpleCategoriesHolder holder, int position) {
            holder.bindItem(getItem(position));
        }

        /**
         * Same bounds rule as List.get: a position outside the list throws.
         */
        public String getItem(int position) {
            return categoryItems.get(position);
        }

        @Override
        public int getItemCount() {
            return categoryItems.size();
        }

        public class SimpleCategoriesHolder extends BaseRecyclerViewHolder<String> {
            private TextView tvCategoryName;
            private ImageView ivCategoryIcon;

            /**
             * Same setup as the category holder: 14 sp text and a hidden icon.
             */
            public SimpleCategoriesHolder(@NonNull View itemView) {
                super(itemView);
                tvCategoryName = (TextView) itemView.findViewById(R.id.tvCategoryName);
                tvCategoryName.setTextSize(14);
                ivCategoryIcon = (ImageView) itemView.findViewById(R.id.ivCategoryIcon);
                ivCategoryIcon.setVisibility(View.GONE);
            }

            @Override
            protected void onBindItem(String item) {
                // Only the name is bound; there is no icon to set.
                tvCategoryName.setText(item);
            }

        }
    }

    /**
     * Pairs a displayed service name with the resource ID of its icon; the ID stays 0 if it was
     * never set.
     */
    private class servicesData {
        private String serviceName;
        private int serviceResourceID;

        public void setserviceName(String _serviceName) {
            serviceName = _serviceName;
        }

        public String getserviceName() {
            return serviceName;
        }

        public void setserviceResourceID(int _serviceResourceID) {
            serviceResourceID = _serviceResourceID;
        }

        public int getserviceResourceID() {
            return serviceResourceID;
        }


    }

    /**
     * Holds one servicesData reference through a setter and a getter.
     */
    private class services_names {
        private servicesData service;

        public void setService(servicesData _strService) {
            service = _strService;
        }

        public servicesData getService() {
            return service;
        }

    }

    /**
     * String adapter used by both spinners in the add-provider dialog. It draws closed and
     * drop-down rows the same way, with the icon hidden and the text in the app colour.
     */
    public class ListViewServicesSpinnerAdapter extends ArrayAdapter<String> {

        private LayoutInflater mInflater;
        List<String> _listServices;

        /**
         * The list is kept by reference, and getCustomView reads it by position.
         */
        public ListViewServicesSpinnerAdapter(Context context, int textViewResourceId,
                                        List<String> _services) {
            super(context, textViewResourceId, _services);

            _listServices = _services;
            mInflater = LayoutInflater.from(context);

        }

        /**
         * Drop-down rows and the closed spinner view share getCustomView, so they look the same.
         */
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView( int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        public View getCustomView( int position, View convertView, ViewGroup parent) {

            // A fresh row is inflated on every call, and convertView is ignored.
            View row = mInflater.inflate(R.layout.raw_sub_services, parent, false);

            final TextView _txtViewServiceName = (TextView) row.findViewById(R.id.txtViewSubserviceName);
            ImageView _ImgService = (ImageView) row.findViewById(R.id.imgViewSubServices);
            _ImgService.setVisibility(View.GONE);

            // position indexes _listServices, the same list passed to the superclass.
            _txtViewServiceName.setText(_listServices.get(position));
            _txtViewServiceName.setTextColor(getResources().getColor(R.color.Up4whatColor));



            return row;
        }
    }

    /**
     * Adapter for the main category list. Each row shows a service name with its icon, and tapping
     * the icon leads on to the sub-service screen.
     */
    public class ListViewServicesAdapter extends ArrayAdapter<servicesData> {

        private LayoutInflater mInflater;
        List<servicesData> _listServices;

        /**
         * As with the spinner adapter, the list is kept by reference and the layout ID only
         * reaches the superclass.
         */
        public ListViewServicesAdapter(Context context, int textViewResourceId,
                                        List<servicesData> _services) {
            super(context, textViewResourceId, _services);

            _listServices = _services;
            mInflater = LayoutInflater.from(context);

        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView( int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        /**
         * Builds a new raw_services row, fills the name and icon, and makes the icon the tap
         * target.
         */
        public View getCustomView( int position, View convertView, ViewGroup parent) {

            View row = mInflater.inflate(R.layout.raw_services, parent, false);

            final TextView _txtViewServiceName = (TextView) row.findViewById(R.id.txtViewServiceName);
            ImageView _ImgService = (ImageView) row.findViewById(R.id.ImgService);

            // The row's name text is what the click handler below saves, so the saved value is the
            // localized display name.
            _txtViewServiceName.setText(_listServices.get(position).getserviceName());

            // For an entry with resource ID 0, setBackgroundResource(0) removes the background and
            // shows no icon.
            _ImgService.setBackgroundResource(_listServices.get(position).getserviceResourceID());

            // Only the icon reacts to taps, not the whole row.
            _ImgService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Saves the tapped name and the last visible list position. onCreate reads the
                    // position later to restore the scroll when this screen is built again.
                    SharedPreferences settings = getSharedPreferences("Up4WHATShPref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("service_selected_Name", _txtViewServiceName.getText().toString());
                    editor.putInt("listViewPosition", _listViewServices.getLastVisiblePosition());
                    // commit() writes synchronously, so both values are stored before the next
                    // activity is started below.
                    editor.commit();

                    telnevan.com.up4what.Utils.Network _network = new telnevan.com.up4what.Utils.Network();
                    boolean _boolIsNetworkAvaiable = _network.isNetworkAvailable(ServicesActivity.this);

                    // With no network, the user gets a toast and stays on this screen, but the
                    // preferences above have already been written.
                    if (_boolIsNetworkAvaiable) {
                        {

                            // Any exception in this block is caught by the empty catch, which
                            // leaves the user on this screen with no message.
                            try {
                                LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                                boolean gps_enabled = false;

                                // Only the GPS provider counts; network-based location being on
                                // does not satisfy this check.
                                gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

                                // Opens SubServicesActivity and finishes this one, so returning
                                // here means building the screen again and restoring the scroll
                                // from listViewPosition.
                                if (gps_enabled) {
                                    Intent _intentSubServicesActivity = new Intent(ServicesActivity.this, SubServicesActivity.class);
                                    startActivity(_intentSubServicesActivity);
                                    finish();
                                }
                                else {
                                    Toast.makeText(ServicesActivity.this,getResources().getString(R.string.CheckGPS) ,Toast.LENGTH_SHORT).show();

                                }
                            } catch (Exception e) {


                            }
                        }
                    }

                    else {
                        // Shown when the network check fails, before any GPS check.
                        Toast.makeText(ServicesActivity.this, getResources().getString(R.string.CheckYourIntenet) , Toast.LENGTH_SHORT).show();
                    }

                }
            });

            // Returns the new row, whose icon click handler captures this row's name view.
            return row;
        }
    }
}
