package app.core;

import android.content.Context;

/**
 * Gives chart parts the surface's Android context.
 */
public interface ContextService {
    Context getContext();
}
