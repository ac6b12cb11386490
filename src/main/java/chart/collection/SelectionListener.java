/*
 * Event bus listener that casts each payload to SelectionEvent and passes it, with the handler
 * list, to AppSettings.onSelectionChanged; a payload of any other type fails the cast.
 */
package chart.collection;

import app.chart.surface.EventHandler;
import app.util.AppSettings;
import chart.events.Listener;
import chart.selection.SelectionEvent;

import java.util.List;

public final class SelectionListener implements Listener {
    public final List<? extends EventHandler> handlers;

    public SelectionListener(List<? extends EventHandler> handlers) {
        this.handlers = handlers;
    }

    @Override
    public final void onEvent(Object data) {
        AppSettings.onSelectionChanged(handlers, (SelectionEvent) data);
    }
}
