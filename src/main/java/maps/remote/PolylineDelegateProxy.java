/*
 * Client proxy for PolylineDelegate. Each call obtains a request with the interface token, sends
 * it through RemoteProxyBase.transact, and reads one value from the reply before recycling it.
 */
package maps.remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class PolylineDelegateProxy extends RemoteProxyBase implements PolylineDelegate
{
  PolylineDelegateProxy(IBinder binder)
  {
    super(binder, "com.google.android.gms.maps.model.internal.IPolylineDelegate");
  }

  @Override
  public final int getIntRemote()
    throws RemoteException
  {
    Parcel request = obtainRequest();
    // Codes belong to this interface: 16 here is getIntRemote, while in MarkerDelegateProxy 16 is
    // isSameRemote.
    Parcel reply = transact(16, request);
    int result = reply.readInt();
    reply.recycle();
    return result;
  }

  @Override
  public final boolean isSameRemote(PolylineDelegate other)
    throws RemoteException
  {
    Parcel request = obtainRequest();
    ParcelHelper.writeInterface(request, other);
    Parcel reply = transact(15, request);
    boolean result = ParcelHelper.readBoolean(reply);
    reply.recycle();
    return result;
  }
}
