// Stand-in for Branch's deep-link service: one instance per process, linking nothing.
package io.branch.referral;

import android.content.Context;

public class Branch {
    private static Branch instance;

    public static Branch getAutoInstance(Context context) {
        if (instance == null)
            instance = new Branch();
        return instance;
    }
}
