package com.google.firebase.perf.network;

import java.net.URLConnection;

/**
 * Stand-in for the performance monitor's connection wrapper (Firebase isn't served here): it
 * hands the connection back as it is, so requests go out unmeasured.
 */
public final class FirebasePerfUrlConnection {

    public static Object instrument(Object connection) {
        return (URLConnection) connection;
    }
}
