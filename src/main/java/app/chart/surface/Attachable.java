/*
 * Contract for objects that add themselves to, and remove themselves from, a ViewContainer.
 */
package app.chart.surface;

import app.framework.ViewContainer;

public interface Attachable {
    void attachTo(ViewContainer surface);

    void detachFrom(ViewContainer surface);
}
