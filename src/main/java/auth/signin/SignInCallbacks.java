/*
 * Callback interface whose single method receives a ResolveResultParcel.
 */
package auth.signin;

import android.os.IInterface;

public interface SignInCallbacks extends IInterface {
   void onSignInResult(ResolveResultParcel result);
}
