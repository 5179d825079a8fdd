/*
 * Server-side base for PolylineDelegate. asInterface yields null for a null binder, the local
 * object when queryLocalInterface finds one under this descriptor, and a new PolylineDelegateProxy
 * otherwise.
 */
package maps.remote;

import android.os.IBinder;
import android.os.IInterface;

public abstract class PolylineDelegateStub extends RemoteStubBase implements PolylineDelegate
{
	public static PolylineDelegate asInterface(IBinder binder)
	{
		if (binder == null)
			return null;
		IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IPolylineDelegate");
		if ((localInterface instanceof PolylineDelegate))
			return (PolylineDelegate)localInterface;
		return new PolylineDelegateProxy(binder);
	}

	protected PolylineDelegateStub()
	{
		// The interface descriptor is attached, so queryLocalInterface with it matches this stub.
		super("com.google.android.gms.maps.model.internal.IPolylineDelegate");
	}
}
