/*
 * Parcelable request holding an int version and a payload object, written as numbered fields 1 and
 * 2 and rebuilt by RequestParcelCreator, which reads the same numbers.
 */
package auth.signin;

import android.os.Parcel;
import android.os.Parcelable;

import k1.I_2;

public final class RequestParcel extends l1.a_2 {
   public static final Parcelable.Creator<RequestParcel> CREATOR = new RequestParcelCreator();
   final int requestVersion;
   final I_2 requestPayload;

   RequestParcel(int requestVersion, I_2 requestPayload) {
      this.requestVersion = requestVersion;
      this.requestPayload = requestPayload;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // The value returned by the first helper call is passed to the last one, around the two
      // field writes.
      int start = l1.c_2.a(parcel);
      l1.c_2.m(parcel, 1, this.requestVersion);
      l1.c_2.r(parcel, 2, this.requestPayload, flags, false);
      l1.c_2.b(parcel, start);
   }
}
