/*
 * Quirk whose check needs a case-insensitive brand match and an API level below 29.
 */
package compat;

import android.os.Build;

import u.I0_2;

public class SamsungBelow29Quirk implements I0_2 {
    static boolean isSamsungBelow29() {
        return 
            "Samsung".equalsIgnoreCase(Build.BRAND) &&
            Build.VERSION.SDK_INT < 29;
    }
}
