/*
 * Stand-in for the Firebase Analytics service, which no registry here serves. It has only the
 * member the app calls and logs nothing outside: getInstance gives one instance per process that
 * records nothing.
 */
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }
}
