/*
 * Quirk whose static check holds only on API level 21 exactly.
 */
package compat;

import android.os.Build;

import u.I0_2;

public class Api21Quirk implements I0_2 {
    static boolean isApi21() {
        return Build.VERSION.SDK_INT == 21;
    }
}
