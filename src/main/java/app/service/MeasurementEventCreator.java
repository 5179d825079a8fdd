/*
 * Rebuilds a D_2 from a Parcel by reading one object frame field by field up to its end position,
 * then passing the four values to the D_2 constructor; newArray supplies the matching array type.
 */
package app.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.measurement.internal.D_2;
import com.google.android.gms.measurement.internal.z_2;

import parcel.ParcelReader;

public final class MeasurementEventCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectEnd(parcel);
        z_2     nestedParcel = null;
        String firstString = null;
        String secondString = null;
        long longValue = 0;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readFieldHeader(parcel);
            int fieldId = ParcelReader.fieldId(header);
            if (fieldId == 2) {
                firstString = ParcelReader.readString(parcel, header);
            } else if (fieldId == 3) {
                nestedParcel = (z_2) ParcelReader.readParcelable(parcel, header, z_2.CREATOR);
            } else if (fieldId == 4) {
                secondString = ParcelReader.readString(parcel, header);
            } else if (fieldId != 5) {
                ParcelReader.skipField(parcel, header);
            } else {
                longValue = ParcelReader.readLong(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // The constructor takes the fields in id order 2, 3, 4, 5; a field absent from the parcel
        // is passed as null, or as 0 for the long.
        return new D_2(firstString, nestedParcel, secondString, longValue);
    }

    @Override
    public final Object[] newArray(int i) {
        return new D_2[i];
    }
}
