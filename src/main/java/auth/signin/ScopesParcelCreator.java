/*
 * Rebuilds a ScopesParcel by reading fields until the end value; the nested ifs act as a switch,
 * with field 1 giving the list, field 2 the name, and any other id going to the default call.
 */
package auth.signin;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ScopesParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = l1.b_2.A(parcel);
        String str = null;
        ArrayList list = null;
        while (parcel.dataPosition() < end) {
            int header = l1.b_2.s(parcel);
            int fieldId = l1.b_2.k(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    l1.b_2.z(parcel, header);
                } else {
                    str = l1.b_2.e(parcel, header);
                }
            } else {
                list = l1.b_2.g(parcel, header);
            }
        }
        l1.b_2.j(parcel, end);
        // Absent fields leave the list or the name null.
        return new ScopesParcel(list, str);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ScopesParcel[size];
    }
}
