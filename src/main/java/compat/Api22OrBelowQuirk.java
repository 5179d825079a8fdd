/*
 * Quirk whose static check holds on API level 22 or any lower level.
 */
package compat;

import android.os.Build;

import u.I0_2;

public class Api22OrBelowQuirk implements I0_2 {
    static boolean isApi22OrBelow() {
        return Build.VERSION.SDK_INT <= 22;
    }
}
