/*
 * Binder stub that unpacks incoming sign-in callback transactions and hands the resolve result of
 * code 8 to onSignInResult, which subclasses implement. The constructor passes the interface
 * descriptor to the base class. Handled codes get a no-exception reply; unknown codes return
 * false.
 */
package auth.signin;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public abstract class SignInCallbacksStub extends w1.b_2 implements SignInCallbacks {
   public SignInCallbacksStub() {
      super("com.google.android.gms.signin.internal.ISignInCallbacks");
   }

// Codes other than 8 only consume their arguments from the parcel
@Override
protected final boolean D0(int code, Parcel parcel, Parcel reply, int flags) {
    // Each case reads its arguments in the order the sender wrote them, and the shared reply is
    // written once after the switch.
    switch (code) {
        case 3: {
            h1.b_2 connectionResult = (h1.b_2) w1.c_2.a(parcel, h1.b_2.CREATOR);
            ResultParcel resultParcel = (ResultParcel) w1.c_2.a(parcel, ResultParcel.CREATOR);
            w1.c_2.b(parcel);
            break;
        }
        case 4: {
            Status status = (Status) w1.c_2.a(parcel, Status.CREATOR);
            w1.c_2.b(parcel);
            break;
        }
        case 6: {
            Status status = (Status) w1.c_2.a(parcel, Status.CREATOR);
            w1.c_2.b(parcel);
            break;
        }
        case 7: {
            Status status = (Status) w1.c_2.a(parcel, Status.CREATOR);
            GoogleSignInAccount account = (GoogleSignInAccount) w1.c_2.a(parcel, GoogleSignInAccount.CREATOR);
            w1.c_2.b(parcel);
            break;
        }
        case 8: {
            ResolveResultParcel resolveResult = (ResolveResultParcel) w1.c_2.a(parcel, ResolveResultParcel.CREATOR);
            w1.c_2.b(parcel);
            // Code 8 is the only case whose data leaves this method.
            this.onSignInResult(resolveResult);
            break;
        }
        case 9: {
            ScopesParcel scopesParcel = (ScopesParcel) w1.c_2.a(parcel, ScopesParcel.CREATOR);
            w1.c_2.b(parcel);
            break;
        }
        default:
            // Returning here skips writeNoException, so nothing is written to the reply for codes
            // this stub does not handle.
            return false;
    }
    reply.writeNoException();
    return true;
}
}
