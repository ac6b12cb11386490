/*
 * Takes a rectangle from the chart layout and sizes its own view from it. setBounds stores the
 * rectangle and posts a layout task only when it changed. onMeasure reports exactly that size and
 * lets children measure up to it. Child views added by other parts are placed wherever layoutChild
 * is told. Points from another hit tester's view are moved into this layer's coordinates, and
 * services are looked up through the owning provider.
 */
package app.chart.surface;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;

import app.scene.AnnotationSurface;
import app.ui.layout.LayoutHost;
import app.ui.support.MainThreadPoster;
import app.ui.util.AppUtils;
import chart.services.ServiceLocator;
import chart.services.ServiceProvider;
import core.HitTester;

/**
 * A view layer over the series area (the series area itself, the modifier surface, the annotation
 * layers): it takes the rectangle the layout gives it and holds the views other parts put into it.
 */
public final class ChartSurfaceLayer extends LayoutHost implements RenderableSeriesArea, ModifierSurface, AnnotationSurface {
    public final ServiceProvider owner;
    public final Rect layoutRect = new Rect();
    public final MainThreadPoster.RequestLayoutTask layoutTask = new MainThreadPoster.RequestLayoutTask(this);

    public ChartSurfaceLayer(Context context, ServiceProvider owner) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // Equal bounds post nothing, so a layout pass that hands over the same rectangle again
        // does not schedule another layout task.
        if (layoutRect.left != left || layoutRect.top != top || layoutRect.right != right || layoutRect.bottom != bottom) {
            layoutRect.set(left, top, right, bottom);
            // View.post runs the task later on the UI thread, not inside the caller's layout pass.
            post(layoutTask);
        }
    }

    @Override
    public int getLayoutWidth() {
        return layoutRect.width();
    }

    @Override
    public int getLayoutHeight() {
        return layoutRect.height();
    }

    @Override
    public Rect getLayoutRect() {
        return layoutRect;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored and the size is the layout rectangle, e.g. bounds
        // (10, 20, 310, 220) give 300 x 200 whatever the parent offers.
        int width = layoutRect.width();
        int height = layoutRect.height();
        // AT_MOST lets each child be smaller than the layer but no larger.
        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        setMeasuredDimension(width, height);
    }

    @Override
    public void layoutChild(View child, int left, int top, int right, int bottom) {
        child.layout(left, top, right, bottom);
    }

    @Override
    public void addChildView(View view) {
        addView(view);
    }

    @Override
    public void removeChildView(View view) {
        removeView(view);
    }

    /**
     * Moves the point from the source's view into this layer's coordinates.
     */
    @Override
    public boolean translatePoint(PointF point, HitTester source) {
        AppUtils.offsetPointToView(source.getView(), point, this);
        // Always reports success; the offset itself is done by AppUtils.
        return true;
    }

    @Override
    public boolean isPointWithinBounds(float x, float y) {
        return AppUtils.isPointInView(this, x, y);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public ServiceLocator getServices() {
        return owner.getServices();
    }
}
