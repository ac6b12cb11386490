package app.chart.layout;

import chart.render.Clearable;

// Margins are the sizes of the inner (overlay) axis areas, axis sizes those of the outer areas.
public final class LayoutMeasure implements Clearable {
    public int bottomAxisSize;
    public int bottomMargin;
    public int leftAxisSize;
    public int leftMargin;
    public int rightAxisSize;
    public int rightMargin;
    public int topAxisSize;
    public int topMargin;

    @Override
    public final void clear() {
        // Every field must return to zero, because measuring only raises values with Math.max and
        // never lowers them.
        this.leftMargin = 0;
        this.topMargin = 0;
        this.bottomMargin = 0;
        this.rightMargin = 0;
        this.leftAxisSize = 0;
        this.topAxisSize = 0;
        this.bottomAxisSize = 0;
        this.rightAxisSize = 0;
    }
}
