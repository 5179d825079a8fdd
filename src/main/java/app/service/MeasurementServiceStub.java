/*
 * Turns incoming transactions into calls on MeasurementServiceInterface. k switches on the
 * transaction code, reads that call's arguments from data in the exact order the caller wrote
 * them, calls the abstract method, then writes the no-exception marker and any result to reply
 * before returning true. The class is abstract and holds no state of its own, so a subclass
 * supplies every interface method. Codes with no case, such as 3, 8, 22 and 23, go to default and
 * return false.
 */
package app.service;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.a0_2;
import com.google.android.gms.internal.measurement.b0_2;
import com.google.android.gms.measurement.internal.D_2;
import com.google.android.gms.measurement.internal.d_2;
import com.google.android.gms.measurement.internal.i5;
import com.google.android.gms.measurement.internal.m5;

import java.util.List;

public abstract class MeasurementServiceStub extends b0_2 implements MeasurementServiceInterface {
    public MeasurementServiceStub() {
        super("com.google.android.gms.measurement.internal.IMeasurementService");
    }

    @Override
    protected final boolean k(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1: {
                D_2 event = (D_2) a0_2.a(data, D_2.CREATOR);
                m5 metadata = (m5) a0_2.a(data, m5.CREATOR);
                // Every case calls a0_2.f(data) after its last argument is read and before the
                // handler runs; new cases should keep that position.
                a0_2.f(data);
                storeEvent(event, metadata);
                // writeNoException goes first so the reader finds the exception header before any
                // result; calls with no return value write nothing else.
                reply.writeNoException();
                return true;
            }
            case 2: {
                i5 userProperty = (i5) a0_2.a(data, i5.CREATOR);
                m5 metadata = (m5) a0_2.a(data, m5.CREATOR);
                a0_2.f(data);
                setUserPropertyForApp(userProperty, metadata);
                reply.writeNoException();
                return true;
            }
            case 4: {
                m5 metadata = (m5) a0_2.a(data, m5.CREATOR);
                a0_2.f(data);
                endSession(metadata);
                reply.writeNoException();
                return true;
            }
            case 5: {
                D_2 event = (D_2) a0_2.a(data, D_2.CREATOR);
                String appId = data.readString();
                String origin = data.readString();
                a0_2.f(data);
                logEvent(event, appId, origin);
                reply.writeNoException();
                return true;
            }
            case 6: {
                m5 metadata = (m5) a0_2.a(data, m5.CREATOR);
                a0_2.f(data);
                initialize(metadata);
                reply.writeNoException();
                return true;
            }
            case 7: {
                m5 metadata = (m5) a0_2.a(data, m5.CREATOR);
                // includeAll follows metadata here, while case 14 reads its boolean before
                // metadata; each order must match what the caller writes.
                boolean includeAll = a0_2.h(data);
                a0_2.f(data);
                List userProperties = fetchUserProperties(metadata, includeAll);

                reply.writeNoException();
                // writeTypedList writes each element as a Parcelable, so every element of the
                // returned list must implement Parcelable.
                reply.writeTypedList(userProperties);
                return true;
            }
            case 9: {
                D_2 event = (D_2) a0_2.a(data, D_2.CREATOR);
                String appId = data.readString();
                a0_2.f(data);
                byte[] exportEventBatch = exportEventBatch(event, appId);
                reply.writeNoException();
                // The reply is the marker followed by the byte array, and the caller reads them
                // back in that order.
                reply.writeByteArray(exportEventBatch);
                return true;
            }
            case 10: {
                // This case starts with a long, not a parcelable: timestamp, then screenName,
                // screenClass and appId, the order of setCurrentScreen's parameters.
                long timestamp = data.readLong();
                String screenName = data.readString();
                String screenClass = data.readString();
                String appId = data.readString();
                a0_2.f(data);
                setCurrentScreen(timestamp, screenName, screenClass, appId);
                reply.writeNoException();
                return true;
            }
            case 11: {
                m5 metadata = (m5) a0_2.a(data, m5.CREATOR);
                a0_2.f(data);
                String appInstanceIdForApp = getAppInstanceIdForApp(metadata);
                reply.writeNoException();
                // writeString also carries a null id, which the caller reads back as null.
                reply.writeString(appInstanceIdForApp);
                return true;
            }
            case 12: {
                // Cases 12 and 13 both read a d_2 first; 13 takes no metadata, so its parcel holds
                // one value less.
                d_2 conditionalProperty = (d_2) a0_2.a(data, d_2.CREATOR);
                m5 metadata = (m5) a0_2.a(data, m5.CREATOR);
                a0_2.f(data);
                addConditionalUserProperty(conditionalProperty, metadata);
                reply.writeNoException();
                return true;
            }
            case 13: {
                d_2 conditionalProperty = (d_2) a0_2.a(data, d_2.CREATOR);
                a0_2.f(data);
                removeConditionalUserProperty(conditionalProperty);
                reply.writeNoException();
                return true;
            }
            case 14: {
                String prefix = data.readString();
                String name = data.readString();
                boolean includeAll = a0_2.h(data);
                m5 metadata = (m5) a0_2.a(data, m5.CREATOR);
                a0_2.f(data);
                List userProperties = getUserProperties(prefix, name, includeAll, metadata);
                reply.writeNoException();
                reply.writeTypedList(userProperties);
                return true;
            }
            case 15: {
                // Case 15 takes four plain values and no metadata; case 17 is the same without the
                // boolean.
                String appId = data.readString();
                String prefix = data.readString();
                String name = data.readString();
                boolean includeAll = a0_2.h(data);
                a0_2.f(data);
                List userPropertiesByApp = getUserPropertiesByApp(appId, prefix, name, includeAll);
                reply.writeNoException();
                reply.writeTypedList(userPropertiesByApp);
                return true;
            }
            case 16: {
                // Case 16 reads its two strings before metadata, the same order as
                // fetchConditionalProperties.
                String prefix = data.readString();
                String name = data.readString();
                m5 metadata = (m5) a0_2.a(data, m5.CREATOR);
                a0_2.f(data);
                List fetchConditionalProperties = fetchConditionalProperties(prefix, name, metadata);
                reply.writeNoException();
                reply.writeTypedList(fetchConditionalProperties);
                return true;
            }
            case 17: {
                String appId = data.readString();
                String prefix = data.readString();
                String name = data.readString();
                a0_2.f(data);
                List userPropertiesByName = getUserPropertiesByName(appId, prefix, name);
                reply.writeNoException();
                reply.writeTypedList(userPropertiesByName);
                return true;
            }
            case 18: {
                m5 metadata = (m5) a0_2.a(data, m5.CREATOR);
                a0_2.f(data);
                startSession(metadata);
                reply.writeNoException();
                return true;
            }
            case 19: {
                // The Bundle is read before metadata here, the reverse of case 24, where metadata
                // comes first.
                Bundle bundle = (Bundle) a0_2.a(data, Bundle.CREATOR);
                m5 metadata = (m5) a0_2.a(data, m5.CREATOR);
                a0_2.f(data);
                setConsent(bundle, metadata);
                reply.writeNoException();
                return true;
            }
            case 20: {
                m5 metadata = (m5) a0_2.a(data, m5.CREATOR);
                a0_2.f(data);
                resetAnalyticsData(metadata);
                reply.writeNoException();
                return true;
            }
            case 21: {
                m5 metadata = (m5) a0_2.a(data, m5.CREATOR);
                a0_2.f(data);
                BundleParcel configBundle = getConfigBundle(metadata);
                reply.writeNoException();
                // The result goes out through a0_2.g rather than a direct Parcel call; this is the
                // only case returning a BundleParcel.
                a0_2.g(reply, configBundle);
                return true;
            }
            case 24: {
                m5 metadata = (m5) a0_2.a(data, m5.CREATOR);
                Bundle          params = (Bundle) a0_2.a(data, Bundle.CREATOR);
                a0_2.f(data);
                List queryEvents = queryEvents(metadata, params);
                reply.writeNoException();
                reply.writeTypedList(queryEvents);
                return true;
            }
            default:
                // Returning false marks the code as not handled by this switch.
                return false;
        }
    }
}
