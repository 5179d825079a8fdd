package z;

import u.I0_2;
import u.J0_2;

public abstract class a_2 {
    /**
     * Built once at class load from the providers that report themselves available.
     */
    private static final J0_2 a = new J0_2(b_2.a());

    public static I0_2 a(Class type) {
        return a.b(type);
    }
}
