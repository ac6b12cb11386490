package com.google.android.gms.internal.measurement;

/**
 * Shared static state the build merged into one class; AppUtils' constructor reads g.
 */
public final class b5_2 {
    public static Object g;
}
