// Stand-in for the datetimepicker library's RadialPickerLayout, the view a time arrives from.
package com.android.datetimepicker.time;

/**
 * Not a View here, unlike the library's class.
 */
public class RadialPickerLayout {
}
