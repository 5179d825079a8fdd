/*
 * Declares measurement calls without implementing them: getters for ids, the current screen name
 * and class, a timestamp and the user-property limit; setters for the user id, default event
 * parameters and user properties; and queries for conditional and user properties.
 */
package app.service;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface MeasurementApi {
    String getAppInstanceId();

    String getGmpAppId();

    int getMaxUserProperties(String name);

    void setConditionalUserProperty(String name, String origin, Bundle params);

    String getCurrentScreenName();

    String getCurrentScreenClass();

    List getConditionalUserProperties(String name, String origin);

    void setUserId(String userId);

    void resetSessionData(String name);

    void setDefaultEventParameters(Bundle params);

    Map getUserProperties(String name, String origin, boolean includeAll);

    long getTimestamp();

    void setUserProperty(String name, String origin, Bundle params);
}
