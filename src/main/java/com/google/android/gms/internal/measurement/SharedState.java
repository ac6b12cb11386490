package com.google.android.gms.internal.measurement;

/**
 * Shared static state the build merged into one class; AppUtils' constructor reads value.
 */
public final class SharedState {
    public static Object value;
}
