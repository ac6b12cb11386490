/*
 * Single-method callback that receives a SelectionEvent; usable as a lambda.
 */
package app.chart.surface;

import chart.selection.SelectionEvent;

@FunctionalInterface
public interface EventHandler {
    void handle(SelectionEvent event);
}
