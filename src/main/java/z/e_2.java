package z;

import u.I0_2;

public class e_2 implements I0_2 {
    /**
     * Always reports this provider as available.
     */
    static boolean b() {
        return true;
    }
}
