/*
 * Server-side base for BitmapDescriptorFactory, whose asInterface decides how a caller reaches an
 * implementation.
 */
package maps.remote;

import android.os.IBinder;
import android.os.IInterface;

public abstract class BitmapDescriptorFactoryStub extends RemoteStubBase
  implements BitmapDescriptorFactory
{
  public static BitmapDescriptorFactory asInterface(IBinder binder)
  {
    if (binder == null)
      return null;
    // A binder that belongs to a stub in this process returns that stub here and is called
    // directly; any other binder is wrapped in a proxy that sends transactions.
    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
    if ((localInterface instanceof BitmapDescriptorFactory))
      return (BitmapDescriptorFactory)localInterface;
    return new BitmapDescriptorFactoryProxy(binder);
  }

  protected BitmapDescriptorFactoryStub()
  {
    // The stub attaches its descriptor, so local lookups by name find it.
    super("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
  }
}
