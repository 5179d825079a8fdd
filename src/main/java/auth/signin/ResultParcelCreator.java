/*
 * Rebuilds a ResultParcel by reading numbered fields until the parcel position reaches the end
 * value, in whatever order they appear.
 */
package auth.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ResultParcelCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = l1.b_2.A(parcel);
      int resultType = 0;
      Intent intent = null;
      // The locals are declared in a different order from the constructor's parameters; the return
      // line passes type, code, then intent.
      int resultCode = 0;
      while (parcel.dataPosition() < end) {
         int header = l1.b_2.s(parcel);
         int fieldId = l1.b_2.k(header);
         switch (fieldId) {
            case 1:
               resultType = l1.b_2.u(parcel, header);
               break;
            case 2:
               resultCode = l1.b_2.u(parcel, header);
               break;
            case 3:
               // If field 3 is absent the Intent stays null, and either missing int stays 0.
               intent = (Intent) l1.b_2.d(parcel, header, Intent.CREATOR);
               break;
            default:
               l1.b_2.z(parcel, header);
         }
      }
      l1.b_2.j(parcel, end);
      return new ResultParcel(resultType, resultCode, intent);
   }

   @Override
   public final Object[] newArray(int size) {
      return new ResultParcel[size];
   }
}
