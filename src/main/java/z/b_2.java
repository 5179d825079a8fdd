package z;

import java.util.ArrayList;
import java.util.List;

public abstract class b_2 {
    /**
     * Collects the providers that report themselves available; the list may be empty and its order
     * is fixed by the checks below.
     */
    static List a() {
        List list = new ArrayList<>();
        if (c_2.e()) {
            list.add(new c_2());
        }
        if (e_2.b()) {
            list.add(new e_2());
        }
        return list;
    }
}
