/*
 * Holds the Android context given at construction and returns it to any chart part that asks for
 * one.
 */
package app.core;

import android.content.Context;

public final class DefaultContextService implements ContextService {
    public final Context context;

    public DefaultContextService(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }
}
