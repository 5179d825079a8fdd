/*
 * Binder interface for a polyline object that reads an integer from it and compares it with
 * another delegate.
 */
package maps.remote;

import android.os.IInterface;
import android.os.RemoteException;

public abstract interface PolylineDelegate extends IInterface
{
	public abstract int getIntRemote()throws RemoteException;
	public abstract boolean isSameRemote(PolylineDelegate other)throws RemoteException;
}
