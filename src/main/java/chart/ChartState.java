package chart;

import android.content.Context;

/**
 * The context the log chart screens build their views in; MainActivity sets a new one on each
 * onCreate.
 */
public final class ChartState {
    public static ChartState instance;
    public final Context context;

    public ChartState(Context context) {
        this.context = context;
    }
}
