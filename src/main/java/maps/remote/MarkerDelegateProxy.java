/*
 * Client proxy for MarkerDelegate that sends each call as a Binder transaction through
 * RemoteProxyBase, with codes 16 and 17 matching the remote side.
 */
package maps.remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class MarkerDelegateProxy extends RemoteProxyBase implements MarkerDelegate
{
	MarkerDelegateProxy(IBinder binder)
	{
		super(binder, "com.google.android.gms.maps.model.internal.IMarkerDelegate");
	}

	@Override
	public final boolean isSameRemote(MarkerDelegate other)
			throws RemoteException
			{
		Parcel request = obtainRequest();
		ParcelHelper.writeInterface(request, other);
		Parcel reply = transact(16, request);
		boolean result = ParcelHelper.readBoolean(reply);
		// transact hands back the reply unrecycled, so it is freed here after reading.
		reply.recycle();
		return result;
			}

	@Override
	public final int getRemoteId()
			throws RemoteException
			{
		Parcel request = obtainRequest();
		Parcel reply = transact(17, request);
		int result = reply.readInt();
		reply.recycle();
		return result;
			}
}
