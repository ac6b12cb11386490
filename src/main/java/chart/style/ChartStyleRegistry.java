/*
 * Keeps one ChartStyle per style id for the life of the process. A style is built the first time
 * its id is requested, then reused and handed to a StyleReceiver.
 */
package chart.style;

import android.content.Context;

import java.util.HashMap;

public final class ChartStyleRegistry {

    public static final HashMap<Integer, ChartStyle> styleCache = new HashMap<>();
    /**
     * Same map as styleCache.
     */
    public static final HashMap<Integer, ChartStyle> styles = styleCache;

    /**
     * Returns null for an id that applyStyle has not yet built.
     */
    public static ChartStyle getStyle(int id) {
        return styleCache.get(id);
    }

    public static void applyStyle(final StyleReceiver receiver
            , final int styleId
            , final Context context) {
        ChartStyle style;
        // On a miss, a DefaultChartStyle is read from the theme and stored, so later calls with
        // the same id get the same object.
        if (styleCache.containsKey(styleId)) {
            style = styleCache.get(styleId);
        } else {
            style = new DefaultChartStyle(context, styleId);
            styleCache.put(styleId, style);
        }

        receiver.applyStyle(style);
    }

}
