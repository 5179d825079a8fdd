/*
 * Parcelable result holding a version, a connection result and a payload, the last two exposed
 * through getters; writeToParcel emits them as fields 1, 2 and 3, matching
 * ResolveResultParcelCreator.
 */
package auth.signin;

import android.os.Parcel;
import android.os.Parcelable;

import k1.K_2;

public final class ResolveResultParcel extends l1.a_2 {
   public static final Parcelable.Creator<ResolveResultParcel> CREATOR = new ResolveResultParcelCreator();
   final int resolveVersion;
   private final h1.b_2 connectionResult;
   private final K_2 resolvePayload;

   ResolveResultParcel(int resolveVersion, h1.b_2 connectionResult, K_2 resolvePayload) {
      this.resolveVersion = resolveVersion;
      this.connectionResult = connectionResult;
      this.resolvePayload = resolvePayload;
   }

   public final h1.b_2 getConnectionResult() {
      return this.connectionResult;
   }

   public final K_2 getResolvePayload() {
      return this.resolvePayload;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // These field numbers must stay in step with the case labels in ResolveResultParcelCreator;
      // renumbering only one side would put values into the wrong fields.
      int start = l1.c_2.a(parcel);
      l1.c_2.m(parcel, 1, this.resolveVersion);
      l1.c_2.r(parcel, 2, this.connectionResult, flags, false);
      l1.c_2.r(parcel, 3, this.resolvePayload, flags, false);
      l1.c_2.b(parcel, start);
   }
}
