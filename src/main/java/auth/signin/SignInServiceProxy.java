/*
 * Client proxy for the sign-in service, built from an IBinder and the service descriptor.
 */
package auth.signin;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class SignInServiceProxy extends w1.a_2 implements IInterface {
   SignInServiceProxy(IBinder iBinder) {
      super(iBinder, "com.google.android.gms.signin.internal.ISignInService");
   }

   /**
    * Writes the request and then the callbacks into one parcel and sends it as code 12; the
    * receiver must read them in that order.
    */
   public final void sendRequest(RequestParcel request, SignInCallbacks callbacks) {
      Parcel parcel = this.k();
      w1.c_2.c(parcel, request);
      w1.c_2.d(parcel, callbacks);
      this.m(12, parcel);
   }
}
