package maps.remote;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.Parcel;

/**
 * The Parcel encodings the proxies use for their arguments and replies.
 */
public final class ParcelHelper
{
	private ParcelHelper()
	{
	}

	// The interface's binder, or null when there is no interface.
	public static void writeInterface(Parcel parcel, IInterface value)
	{
		parcel.writeStrongBinder(value == null ? null : value.asBinder());
	}

	// A boolean travels as an int, non-zero for true.
	public static boolean readBoolean(Parcel parcel)
	{
		return parcel.readInt() != 0;
	}

	// A presence flag (1 or 0), then the bitmap itself when there is one.
	public static void writeBitmap(Parcel parcel, Bitmap bitmap)
	{
		if (bitmap == null)
		{
			parcel.writeInt(0);
			return;
		}
		parcel.writeInt(1);
		bitmap.writeToParcel(parcel, 0);
	}
}
