package app.util2;

import android.os.Bundle;
import android.os.IBinder;

import t8.f_2;

public final class BundleBinderKt {
    /**
     * Storing a binder under a key that is already in use replaces the earlier value.
     */
    public static final void putBinder(Bundle bundle, String key, IBinder iBinderValue) {
        f_2.f(bundle, "bundle");
        f_2.f(key, "key");
        bundle.putBinder(key, iBinderValue);
    }
}
