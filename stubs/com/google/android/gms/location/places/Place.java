// Stand-in for Play services' Place.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {
    CharSequence getName();

    CharSequence getPhoneNumber();

    LatLng getLatLng();
}
