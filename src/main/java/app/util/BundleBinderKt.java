/*
 * Puts a binder into a Bundle under a key, rejecting a null bundle or key through Kotlin's
 * parameter check while letting the binder be null.
 */
package app.util;

import android.os.Bundle;
import android.os.IBinder;

import kotlin.jvm.internal.Intrinsics;

public final class BundleBinderKt {
    public static final void putBinder(Bundle bundle, String key, IBinder iBinderValue) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        Intrinsics.checkNotNullParameter(key, "key");
        bundle.putBinder(key, iBinderValue);
    }
}
