/*
 * Rebuilds a ResolveResultParcel from fields 1 to 3 in any order, looping until the parcel
 * position reaches the end value. Missing fields stay 0 or null, so both getters on the result can
 * return null.
 */
package auth.signin;

import android.os.Parcel;
import android.os.Parcelable;

import k1.K_2;

public final class ResolveResultParcelCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = l1.b_2.A(parcel);
      int resolveVersion = 0;
      h1.b_2 connectionResult = null;
      K_2 resolvePayload = null;
      while (parcel.dataPosition() < end) {
         int header = l1.b_2.s(parcel);
         int fieldId = l1.b_2.k(header);
         switch (fieldId) {
            case 1:
               resolveVersion = l1.b_2.u(parcel, header);
               break;
            case 2:
               // Nested objects are built with their own CREATOR, so each type reads its own part
               // of the parcel.
               connectionResult = (h1.b_2) l1.b_2.d(parcel, header, h1.b_2.CREATOR);
               break;
            case 3:
               resolvePayload = (K_2) l1.b_2.d(parcel, header, K_2.CREATOR);
               break;
            default:
               l1.b_2.z(parcel, header);
         }
      }
      l1.b_2.j(parcel, end);
      return new ResolveResultParcel(resolveVersion, connectionResult, resolvePayload);
   }

   @Override
   public final Object[] newArray(int size) {
      return new ResolveResultParcel[size];
   }
}
