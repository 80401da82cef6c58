/*
 * Looks up the saved service name in the service_name array. It then shows, with that name as the
 * title, the string array that service_sub holds at the same index.
 */
package telnevan.com.up4what;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.Arrays;

/**
 * Lists the sub-services of the service that ServicesActivity saved as service_selected_Name.
 */
public class SubServicesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_services);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        String _strServiceName = getSharedPreferences("Up4WHATShPref", MODE_PRIVATE).getString("service_selected_Name", null);
        getSupportActionBar().setTitle(_strServiceName);
        // indexOf gives -1 for a null or unknown name, which leaves the list empty.
        int _intIndex = Arrays.asList(getResources().getStringArray(R.array.service_name)).indexOf(_strServiceName);
        String[] _strSubServicesNames = new String[0];
        if (_intIndex >= 0) {
            TypedArray _typedArraySubs = getResources().obtainTypedArray(R.array.service_sub);
            // service_sub must run parallel to service_name, and each of its entries must
            // reference a string array; for example, index 2 in service_name selects the sub-array
            // at index 2 of service_sub.
            _strSubServicesNames = getResources().getStringArray(_typedArraySubs.getResourceId(_intIndex, 0));
            _typedArraySubs.recycle();
        }
        ListView _listViewSubServices = (ListView) findViewById(R.id.listViewSubServices);
        _listViewSubServices.setAdapter(new ArrayAdapter<>(this, R.layout.raw_light_text, _strSubServicesNames));
    }

    @Override
    public void onBackPressed() {
        // Back reopens ServicesActivity explicitly and finishes this screen.
        startActivity(new Intent(this, ServicesActivity.class));
        finish();
    }
}
