/*
 * Wraps a single FirebaseAnalytics instance behind a lazily created, synchronized singleton;
 * callers pass a name and a Bundle of parameters straight through.
 */
package com.caldara.tapwrench.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The app's one way into analytics: each event goes to Firebase Analytics.
 */
public class TWAnalytics {
    private static TWAnalytics sInstance;

    private final FirebaseAnalytics mFirebaseAnalytics;

    private TWAnalytics(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public static synchronized TWAnalytics getInstance(Context context) {
        // Built from the application context, so the static instance never keeps the caller's
        // activity alive.
        if (sInstance == null) sInstance = new TWAnalytics(context.getApplicationContext());
        return sInstance;
    }

    public void logEventWithNameAndParameters(String name, Bundle parameters) {
        mFirebaseAnalytics.logEvent(name, parameters);
    }
}
