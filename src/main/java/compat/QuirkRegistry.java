/*
 * Wraps QuirkList's result once, at class initialization; forClass delegates to it.
 */
package compat;

import u.I0_2;
import u.J0_2;

public abstract class QuirkRegistry {
    private static final J0_2 quirks = new J0_2(QuirkList.createQuirks());

    public static I0_2 forClass(Class clazz) {
        return quirks.b(clazz);
    }
}
