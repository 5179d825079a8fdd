/*
 * Shared client half of the Binder calls. obtainRequest starts a parcel with the interface token,
 * and transact or transactVoid send it. Both rethrow any exception the remote side wrote into the
 * reply and recycle the request.
 */
package maps.remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteProxyBase implements IInterface
{
	private final IBinder binder;
	private final String descriptor;

	protected RemoteProxyBase(IBinder binder, String str)
	{
		this.binder = binder;
		this.descriptor = str;
	}

	@Override
	public final IBinder asBinder()
	{
		return this.binder;
	}

	protected final Parcel transact(int code, Parcel parcel) throws RemoteException
	{
		Parcel reply = Parcel.obtain();
		try
		{
			this.binder.transact(code, parcel, reply, 0);
			reply.readException();
			// The caller owns the returned reply and must recycle it, as the proxy methods do.
			return reply;
		}
		catch (RuntimeException e)
		{
			reply.recycle();
			throw e;
		}
		finally
		{
			parcel.recycle();
		}
	}

	protected final Parcel obtainRequest()
	{
		Parcel request = Parcel.obtain();
		request.writeInterfaceToken(this.descriptor);
		return request;
	}

	/**
	 * Used for calls with no return value, so the reply is recycled here too.
	 */
	protected final void transactVoid(int code, Parcel parcel) throws RemoteException
	{
		Parcel reply = Parcel.obtain();
		try
		{
			this.binder.transact(code, parcel, reply, 0);
			reply.readException();
		}
		finally
		{
			parcel.recycle();
			reply.recycle();
		}
	}
}
