/*
 * Parcelable carrying a result type, a result code and an Intent, written as fields 1, 2 and 3 for
 * ResultParcelCreator.
 */
package auth.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ResultParcel extends l1.a_2 {
   public static final Parcelable.Creator<ResultParcel> CREATOR = new ResultParcelCreator();
   final int resultType;
   private int resultCode;
   private Intent resultData;

   ResultParcel(int resultType, int resultCode, Intent resultData) {
      this.resultType = resultType;
      this.resultCode = resultCode;
      this.resultData = resultData;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      int start = l1.c_2.a(parcel);
      l1.c_2.m(parcel, 1, this.resultType);
      // Both ints use the same helper and differ only by field number, so swapping 1 and 2 here
      // would swap type and code on the reading side.
      l1.c_2.m(parcel, 2, this.resultCode);
      l1.c_2.r(parcel, 3, this.resultData, flags, false);
      l1.c_2.b(parcel, start);
   }
}
