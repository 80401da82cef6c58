// Stand-in for Play services' place picker: the host answers the picker's intent, and its result
// carries the place as the extras name, phone, latitude and longitude.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public class PlacePicker {

    public static class IntentBuilder {
        /**
         * Never throws here, unlike the real builder when Play services is unavailable.
         */
        public Intent build(Activity activity) throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent("com.google.android.gms.location.places.ui.PICK_PLACE");
        }
    }

    public static Place getPlace(final Intent intent, Context context) {
        return new Place() {
            public CharSequence getName() {
                return intent.getStringExtra("name");
            }

            public CharSequence getPhoneNumber() {
                return intent.getStringExtra("phone");
            }

            public LatLng getLatLng() {
                return new LatLng(intent.getDoubleExtra("latitude", 0), intent.getDoubleExtra("longitude", 0));
            }
        };
    }
}
