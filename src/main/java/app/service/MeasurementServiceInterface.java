/*
 * Lists the calls MeasurementServiceStub decodes from incoming transactions, which a concrete
 * subclass of that stub must implement. Most take an m5 value named metadata. List results go back
 * through writeTypedList, getAppInstanceIdForApp's String through writeString, exportEventBatch's
 * bytes through writeByteArray, and getConfigBundle's BundleParcel through a0_2.g.
 */
package app.service;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.D_2;
import com.google.android.gms.measurement.internal.d_2;
import com.google.android.gms.measurement.internal.i5;
import com.google.android.gms.measurement.internal.m5;

import java.util.List;

public interface MeasurementServiceInterface extends IInterface {
    /**
     * Transaction 21; the only call whose reply carries a BundleParcel.
     */
    BundleParcel getConfigBundle(m5 metadata) throws RemoteException;

    List getUserPropertiesByApp(String appId, String prefix, String name, boolean includeAll) throws RemoteException;

    void resetAnalyticsData(m5 metadata) throws RemoteException;

    void setConsent(Bundle bundle, m5 metadata) throws RemoteException;

    void initialize(m5 metadata) throws RemoteException;

    List getUserProperties(String prefix, String name, boolean includeAll, m5 metadata) throws RemoteException;

    String getAppInstanceIdForApp(m5 metadata) throws RemoteException;

    void logEvent(D_2 event, String appId, String origin) throws RemoteException;

    void storeEvent(D_2 event, m5 metadata) throws RemoteException;

    List queryEvents(m5 metadata, Bundle params) throws RemoteException;

    /**
     * Transaction 7; it is declared without a throws clause, so an implementation may throw only
     * unchecked exceptions.
     */
    List fetchUserProperties(m5 metadata, boolean includeAll);

    /**
     * Transaction 10 reads the long timestamp before the three strings, matching this parameter
     * order.
     */
    void setCurrentScreen(long timestamp, String screenName, String screenClass, String appId) throws RemoteException;

    byte[] exportEventBatch(D_2 event, String appId) throws RemoteException;

    void endSession(m5 metadata) throws RemoteException;

    List fetchConditionalProperties(String prefix, String name, m5 metadata) throws RemoteException;

    List getUserPropertiesByName(String appId, String prefix, String name) throws RemoteException;

    void startSession(m5 metadata) throws RemoteException;

    void addConditionalUserProperty(d_2 conditionalProperty, m5 metadata) throws RemoteException;

    void setUserPropertyForApp(i5 userProperty, m5 metadata) throws RemoteException;

    void removeConditionalUserProperty(d_2 conditionalProperty) throws RemoteException;
}
