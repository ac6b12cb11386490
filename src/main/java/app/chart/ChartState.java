/*
 * Holds shared chart objects for four chart slots in parallel fixed-size arrays, along with the
 * variable list and the date range of the loaded log. A static instance lets other code, such as
 * the chart setup task, reach the current state, but constructing a new state does not set it. The
 * constructor also resets the static cell label arrays, which every instance shares.
 */
package app.chart;

import com.scichart.charting.visuals.SciChartSurface;

import ixtavia.VarInfo;
import chart.gesture.AxisExtentsClamper;
import data.series.FifoDataSeries;
import render.ChartRenderer;

import java.util.ArrayList;
import java.util.Date;

public final class ChartState {
    /**
     * The constructor does not assign this, so it stays null until it is set from outside the
     * class.
     */
    public static ChartState instance;
    public final SciChartSurface[] surfaces = {null, null, null, null};
    public final Axis[] yAxes = {null, null, null, null};
    public final DateAxis[] xAxes = {null, null, null, null};
    public final AxisExtentsClamper[] axisGestureHandlers = {null, null, null, null};
    public final ClampedTouchModifier[] touchModifiers = {null, null, null, null};
    public final ChartRenderer[] renderableSeries = {null, null, null, null};
    public final FifoDataSeries[] dataSeries = {null, null, null, null};
    public final ParamViewHolder[] paramViews = {null, null, null, null};

    public final ChartRenderer[] renderableSeries2 = {null, null, null, null};
    public final FifoDataSeries[] dataSeries2 = {null, null, null, null};
    public final ParamViewHolder[] paramViews2 = {null, null, null, null};
    /**
     * These are static, so each new ChartState overwrites the labels seen by all instances; all
     * four slots of both arrays become Cell1.
     */
    public static String[] cellLabelsA;
    public static String[] cellLabelsB;

    public final ArrayList<VarInfo> variables;
    public final Axis[] yAxes2 = {null, null, null, null};

    public Date[] dates;

    public Date startDate;
    public Date endDate;

    public ChartState(final ArrayList variables) {
        this.variables = variables;

        final String[] names = (String[]) variables.stream().map(new NameExtractor()).toArray(new StringArrayFactory());
        cellLabelsA = new String[4];
        cellLabelsB = new String[4];
        cellLabelsA[0] = "Cell1";
        cellLabelsA[1] = "Cell1";
        cellLabelsA[2] = "Cell1";
        cellLabelsA[3] = "Cell1";
        cellLabelsB[0] = "Cell1";
        cellLabelsB[1] = "Cell1";
        cellLabelsB[2] = "Cell1";
        cellLabelsB[3] = "Cell1";
    }

}
