/*
 * Wraps one Bundle for a Parcel; writeToParcel stores it as field 1 inside an object frame, the
 * layout BundleParcelCreator reads back.
 */
package app.service;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelWriter;
import parcel.ParcelableBase;

public final class BundleParcel extends ParcelableBase {
    public static final Parcelable.Creator<BundleParcel> CREATOR = new BundleParcelCreator();
    public final Bundle bundle;

    public BundleParcel(Bundle bundle) {
      this.bundle = bundle;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
      int headerPos = ParcelWriter.beginObject(parcel);
      ParcelWriter.writeBundle(parcel, 1, this.bundle, false);
      // finishObject takes the position beginObject returned, so every field must be written
      // between the two calls.
      ParcelWriter.finishObject(parcel, headerPos);
    }
}
