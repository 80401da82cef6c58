// Stand-in for the searchablespinner library's SearchableSpinner: a platform Spinner that picks
// from a dialog titled as the library's is; the platform dialog has no close button to name.
package com.toptoche.searchablespinnerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class SearchableSpinner extends Spinner {

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.spinnerStyle, Spinner.MODE_DIALOG);
    }

    public void setTitle(String title) {
        setPrompt(title);
    }

    public void setPositiveButton(String positiveButton) {
    }
}
