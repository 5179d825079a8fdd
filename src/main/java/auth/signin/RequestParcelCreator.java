/*
 * Rebuilds a RequestParcel by reading numbered fields until the parcel position reaches the end
 * value, so the order of fields in the parcel does not matter. A field that never appears keeps
 * its default, 0 for the version and null for the payload.
 */
package auth.signin;

import android.os.Parcel;
import android.os.Parcelable;

import k1.I_2;

public final class RequestParcelCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = l1.b_2.A(parcel);
      int requestVersion = 0;
      I_2 requestPayload = null;
      while (parcel.dataPosition() < end) {
         int header = l1.b_2.s(parcel);
         int fieldId = l1.b_2.k(header);
         switch (fieldId) {
            case 1:
               requestVersion = l1.b_2.u(parcel, header);
               break;
            case 2:
               requestPayload = (I_2) l1.b_2.d(parcel, header, I_2.CREATOR);
               break;
            default:
               // Ids other than 1 and 2 go to this call instead of being assigned.
               l1.b_2.z(parcel, header);
         }
      }
      l1.b_2.j(parcel, end);
      return new RequestParcel(requestVersion, requestPayload);
   }

   @Override
   public final Object[] newArray(int size) {
      return new RequestParcel[size];
   }
}
