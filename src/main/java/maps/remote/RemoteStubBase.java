/*
 * Shared server half of the Binder calls: the stub registers itself under its descriptor and
 * routes each incoming transaction to the subclass's dispatchTransact.
 */
package maps.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteStubBase extends Binder
  implements IInterface
{
	protected RemoteStubBase(String descriptor)
	{
		attachInterface(this, descriptor);
	}

	@Override
	public final IBinder asBinder() {
		return this;
	}

	protected abstract boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags);

	@Override
	public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException
			{
		// codes above the user range go to the system handler first
		if (code > IBinder.LAST_CALL_TRANSACTION) {
			if (super.onTransact(code, data, reply, flags)) {
				return true;
			}
		}
		else {
			// User-range calls must begin with the token that obtainRequest writes;
			// enforceInterface throws SecurityException when it does not match this descriptor.
			data.enforceInterface(getInterfaceDescriptor());
		}
		return dispatchTransact(code, data, reply, flags);
			}
}
