/*
 * Quirk whose static check holds on any API level below 34.
 */
package compat;

import android.os.Build;

import u.I0_2;

public class Below34Quirk implements I0_2 {
    static boolean isBelowApi34() {
        return Build.VERSION.SDK_INT < 34;
    }
}
