/*
 * Start and stop notifications, with listeners registered as ChangeArgs over Axis.
 */
package app.chart.surface;

import app.chart.Axis;
import app.observable.ChangeArgs;

public interface ChartEventSource {
    void onStart();

    void addStartListener(ChangeArgs<Axis> callback);

    void onStop();

    void addStopListener(ChangeArgs<Axis> callback);
}
