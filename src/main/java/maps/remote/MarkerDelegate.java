/*
 * Binder interface for a marker object that compares it with another delegate and reads an integer
 * from it.
 */
package maps.remote;

import android.os.IInterface;
import android.os.RemoteException;

public abstract interface MarkerDelegate extends IInterface
{
	public abstract boolean isSameRemote(MarkerDelegate other)throws RemoteException;
	public abstract int getRemoteId()throws RemoteException;
}
