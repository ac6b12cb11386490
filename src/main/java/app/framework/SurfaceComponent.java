package app.framework;

import android.content.Context;

/**
 * A part of the chart surface that has an Android context.
 */
public interface SurfaceComponent {
    Context getContext();
}
