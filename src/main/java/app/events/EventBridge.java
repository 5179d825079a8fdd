/*
 * Wraps one L0_2 object supplied at construction and forwards each public call to a single method
 * on it, passing the caller's arguments straight through and returning its result unchanged; the
 * bridge keeps no other state and adds no checks.
 */
package app.events;

import app.service.EventCallback;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.L0_2;

import java.util.List;
import java.util.Map;

public class EventBridge {
    private final L0_2 delegate;

    public EventBridge(L0_2 delegate) {
        this.delegate = delegate;
    }

    public void logEvent(String origin, String name, Bundle params) {
        this.delegate.r(origin, name, params);
    }

    public List getConditionalUserProperties(String origin, String namespace) {
        return this.delegate.g(origin, namespace);
    }


    public int getMaxUserProperties(String origin) {
        return this.delegate.a(origin);
    }


    public Map getUserProperties(String origin, String namespace, boolean includeInternal) {
        return this.delegate.h(origin, namespace, includeInternal);
    }


    public void setConditionalUserProperty(String origin, String namespace, Bundle params) {
        this.delegate.y(origin, namespace, params);
    }


    public void registerEventListener(EventListener eventListener) {
        this.delegate.j(eventListener);
    }


    public void setConsent(Bundle consentSettings) {
        this.delegate.l(consentSettings);
    }


    public void setUserProperty(String origin, String name, Object value) {
        // The fourth argument is fixed at true, so callers of this bridge cannot pass any other
        // value for it.
        this.delegate.t(origin, name, value, true);
    }


    /**
     * Declares no members beyond EventCallback; it serves as the listener type that
     * registerEventListener accepts.
     */
    public static interface EventListener extends EventCallback {
    }

}
