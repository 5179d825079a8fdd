/*
 * Declares calls that turn a bitmap, a float or a resource id into a BitmapDescriptor through a
 * Binder interface, each able to throw RemoteException.
 */
package maps.remote;

import maps.model.BitmapDescriptor;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

public abstract interface BitmapDescriptorFactory extends IInterface
{
  public abstract BitmapDescriptor fromBitmap(Bitmap bitmap)
    throws RemoteException;

  public abstract BitmapDescriptor fromFloat(float value)
    throws RemoteException;

  public abstract BitmapDescriptor fromResource(int resourceId)
    throws RemoteException;
}
