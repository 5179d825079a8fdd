/*
 * Rebuilds a BundleParcel by walking the fields of one object frame up to its end position,
 * keeping field 1 as the Bundle and skipping the rest.
 */
package app.service;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class BundleParcelCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new BundleParcel[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.readObjectEnd(parcel);
      Bundle bundle = null;
      while (parcel.dataPosition() < end) {
          int header = ParcelReader.readFieldHeader(parcel);
          // A repeated field 1 leaves the last copy; if it never appears, the Bundle passed on is
          // null.
          if (ParcelReader.fieldId(header) != 1) {
              ParcelReader.skipField(parcel, header);
          } else {
              bundle = ParcelReader.readBundle(parcel, header);
            }
      }
      ParcelReader.ensureAtEnd(parcel, end);

      return new BundleParcel(bundle);
    }
}
