/*
 * Parcelable pairing a list of scopes with an account name, written as fields 1 and 2 and read
 * back by ScopesParcelCreator.
 */
package auth.signin;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class ScopesParcel extends l1.a_2 {
    public static final Parcelable.Creator<ScopesParcel> CREATOR = new ScopesParcelCreator();
    private final List scopes;
    private final String accountName;

    public ScopesParcel(List scopes, String accountName) {
        this.scopes = scopes;
        this.accountName = accountName;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = l1.c_2.a(parcel);
        // The list goes out as field 1 and the name as field 2, each through the helper for its
        // type.
        l1.c_2.u(parcel, 1, this.scopes, false);
        l1.c_2.s(parcel, 2, this.accountName, false);
        l1.c_2.b(parcel, start);
    }
}
