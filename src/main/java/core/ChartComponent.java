package core;

/**
 * Per-frame helper of the chart renderer that collects work during a render pass; flush ends the
 * pass (runs or drops what was collected).
 */
public abstract class ChartComponent {
    public abstract void flush();
}
