/*
 * Collects diagnostics and axes to notify during rendering. Messages and errors go into
 * copy-on-write lists. flush tells each registered AxisCore that rendering finished, then joins
 * the error lines and writes them to the Android error log when the result is non-empty.
 */
package chart.render;

import android.util.Log;

import app.chart.AxisCore;
import app.chart.geometry.Size;
import core.ChartComponent;
import app.util.AppSettings;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public final class RenderLogger extends ChartComponent {
    public final boolean transparentSurface;
    public Size viewportSize;

    public final StringBuilder sharedStringBuilder = new StringBuilder();

    public final CopyOnWriteArrayList<String> messages = new CopyOnWriteArrayList<>();

    public final CopyOnWriteArrayList<String> errors = new CopyOnWriteArrayList<>();

    public final CopyOnWriteArraySet<AxisCore> renderables = new CopyOnWriteArraySet<>();

    public RenderLogger(boolean transparentSurface) {
        this.viewportSize = Size.DEFAULT;
        this.transparentSurface = transparentSurface;

    }

    /**
     * Reuses sharedStringBuilder after resetting its length, so each result holds only the given
     * list. Every item is followed by a newline: ["a", "b"] gives "a\nb\n", and an empty list
     * gives "".
     */
    public final String joinLines(CopyOnWriteArrayList<String> list) {
        StringBuilder stringBuilder = this.sharedStringBuilder;
        stringBuilder.setLength(0);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            stringBuilder.append(list.get(i));
            stringBuilder.append("\n");
        }

        return stringBuilder.toString();
    }


    public final void addMessage(String message) {
        this.messages.add(message);
    }


    /**
     * Null axes are ignored, and the set keeps each axis only once.
     */
    public final void addRenderable(AxisCore axisCore) {
        if (axisCore != null) {
            this.renderables.add(axisCore);
        }
    }

    @Override
    public final void flush() {
        Iterator it = this.renderables.iterator();
        while (it.hasNext()) {
            ((AxisCore) it.next()).onRenderFinished();
        }
        joinLines(this.messages);
        String errorText = joinLines(this.errors);
        // The log is written only when at least one error line was added.
        if (!AppSettings.isNullOrEmpty(errorText)) {
            Log.e("SciChart Rendering Errors", errorText);
        }
    }
}
