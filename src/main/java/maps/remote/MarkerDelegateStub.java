/*
 * Server-side base for MarkerDelegate. asInterface returns null for a null binder, the local
 * object when one is registered under this descriptor, and a MarkerDelegateProxy otherwise.
 */
package maps.remote;

import android.os.IBinder;
import android.os.IInterface;

public abstract class MarkerDelegateStub extends RemoteStubBase implements MarkerDelegate
{
	public static MarkerDelegate asInterface(IBinder binder)
	{
		if (binder == null)
			return null;
		IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
		if ((localInterface instanceof MarkerDelegate))
			return (MarkerDelegate)localInterface;
		return new MarkerDelegateProxy(binder);
	}

	protected MarkerDelegateStub()
	{
		super("com.google.android.gms.maps.model.internal.IMarkerDelegate");
	}
}
