/*
 * Client side of BitmapDescriptorFactory. Each method writes its argument after the interface
 * token from obtainRequest and sends it with a fixed transaction code through
 * RemoteProxyBase.transact. It then wraps the binder read from the reply as a BitmapDescriptor.
 */
package maps.remote;

import maps.model.BitmapDescriptor;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class BitmapDescriptorFactoryProxy extends RemoteProxyBase
  implements BitmapDescriptorFactory
{
  /**
   * Package-private, so instances come from BitmapDescriptorFactoryStub.asInterface when the
   * binder has no local implementation.
   */
  BitmapDescriptorFactoryProxy(IBinder binder)
  {
    super(binder, "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
  }

  @Override
  public final BitmapDescriptor fromBitmap(Bitmap bitmap)
    throws RemoteException
  {
    Parcel request = obtainRequest();
    ParcelHelper.writeBitmap(request, bitmap);
    // The code must match what the remote side dispatches for this call; transact has already
    // recycled the request, and the reply is recycled here once read.
    Parcel reply = transact(6, request);
    BitmapDescriptor descriptor = BitmapDescriptor.Creator.fromBinder(reply.readStrongBinder());
    reply.recycle();
    return descriptor;
  }

  @Override
  public final BitmapDescriptor fromFloat(float value)
    throws RemoteException
  {
    Parcel request = obtainRequest();
    request.writeFloat(value);
    Parcel reply = transact(5, request);
    BitmapDescriptor descriptor = BitmapDescriptor.Creator.fromBinder(reply.readStrongBinder());
    reply.recycle();
    return descriptor;
  }

  @Override
  public final BitmapDescriptor fromResource(int resourceId)
    throws RemoteException
  {
    Parcel request = obtainRequest();
    request.writeInt(resourceId);
    Parcel reply = transact(1, request);
    BitmapDescriptor descriptor = BitmapDescriptor.Creator.fromBinder(reply.readStrongBinder());
    reply.recycle();
    return descriptor;
  }
}
