/*
 * Builds a chart surface from stacked child views and observable collections. The constructor
 * creates the render view and the series, annotation and modifier layers, registers shared
 * services, and installs observers that keep axes in the layout and series attached to services.
 * Every collection change goes through onCollectionChanged, which dispatches a chart event and
 * then asks for a frame; performUpdate draws that frame by refreshing the render view. Layout runs
 * in two steps: the layout manager gives each LayoutTarget child a rectangle, then onMeasure and
 * layoutChild size and place the child from it.
 */
package app.chart.surface;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.chart.Axis;
import app.chart.AxisStyleProvider;
import app.chart.NumericAxis;
import app.chart.layout.ArrangeableLayout;
import app.chart.layout.BottomLayout;
import app.chart.layout.ChartLayout;
import app.chart.layout.ColumnLayout;
import app.chart.layout.LayoutTarget;
import app.chart.layout.RightToLeftLayout;
import app.chart.layout.RowLayout;
import app.chart.layout.SideLayout;
import app.chart.layout.VerticalStackLayout;
import app.framework.SurfaceGuard;
import app.observable.ChangeArgs;
import app.observable.ChangeObserver;
import app.observable.ObservableList;
import app.paint.PaintStyle;
import app.paint.RenderHost;
import app.paint.SolidColor;
import app.paint.StrokeStyle;
import app.render.RenderSurfaceView;
import app.scene.AnnotationSurface;
import app.surface.SurfaceAttachmentService;
import chart.collection.AnnotationCollection;
import chart.collection.AxisCollection;
import chart.collection.RenderableSeriesCollection;
import chart.collection.RenderableSeriesGroup;
import chart.events.ChartEventListener;
import chart.events.ChartEvents;
import chart.events.EventBus;
import chart.render.ChartRenderer;
import chart.series.RenderableSeries;
import chart.services.ServiceAware;
import chart.services.ServiceLocator;
import chart.style.ChartStyle;
import chart.style.ChartStyleRegistry;
import range.Range;
import viewport.ViewportController;
import viewport.ViewportManager;

import java.util.ArrayList;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The chart surface: X and Y axes, renderable series, modifiers and annotations, laid out by its
 * layout manager and drawn by a ChartRenderer on the render view that covers it. Any change asks
 * for a new frame, deferred while a SurfaceGuard is held.
 */
public class DefaultChartSurface extends BaseChartSurface implements ChartSurface {
    public final AxisCollection xAxes = new AxisCollection();
    public final AxisCollection yAxes = new AxisCollection();
    public final RenderableSeriesCollection renderableSeries = new RenderableSeriesCollection();
    public final AnnotationCollection annotations = new AnnotationCollection();
    public final RenderableSeriesGroup chartModifiers = new RenderableSeriesGroup();
    /**
     * Handed out by getLock; nothing in this class takes the lock itself.
     */
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public final ChartEvents chartEvents = new ListenerSet();
    public final EventBus eventBus = new EventBus();
    public final SurfaceAttachmentService attachmentService = new SurfaceAttachmentService();
    public final ViewportController viewportManager;
    public final RenderSurfaceView renderSurface;
    public final ChartRenderer renderer;
    public final ChartSurfaceLayer seriesArea;
    public final ChartSurfaceLayer annotationUnderlay;
    public final ChartSurfaceLayer annotationOverlay;
    public final ChartSurfaceLayer modifierSurface;
    /**
     * May be the axisLayout itself or a layout wrapping it; setLayoutManager keeps the two in
     * step.
     */
    public ArrangeableLayout layoutManager;
    /**
     * The ChartLayout whose panels hold the axes; a layout manager that wraps it keeps it.
     */
    public ChartLayout axisLayout;
    public PaintStyle renderableSeriesAreaFillStyle;
    public StrokeStyle renderableSeriesAreaBorderStyle;
    public int renderStage;

    public DefaultChartSurface(Context context) {
        this(context, null);
    }

    public DefaultChartSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The surface draws nothing itself; all drawing is done by its child views.
        setWillNotDraw(true);
        viewportManager = new ViewportController(this);
        renderSurface = new RenderSurfaceView(context);
        renderer = new ChartRenderer(this);
        // The renderer is tied to the render view here, but the view only gets the renderer as the
        // last step of the constructor, after the layout manager and style are set.
        renderer.setRenderSurface(renderSurface);
        seriesArea = new ChartSurfaceLayer(context, this);
        annotationUnderlay = new ChartSurfaceLayer(context, this);
        annotationOverlay = new ChartSurfaceLayer(context, this);
        modifierSurface = new ChartSurfaceLayer(context, this);
        // Children are added back to front, so under the default drawing order the underlay lies
        // beneath the rendered series, with the series area, overlay and modifier surface above
        // them in that order.
        addView(annotationUnderlay);
        // MATCH_PARENT params; onMeasure and layoutChild give any child that is not a LayoutTarget
        // the whole surface.
        addView(renderSurface, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(seriesArea);
        addView(annotationOverlay);
        addView(modifierSurface);

        // Registered before the modifiers and the layout are attached below, so they can look
        // these services up when they attach.
        services.register(ChartSurface.class, this);
        services.register(ChartEvents.class, chartEvents);
        services.register(EventBus.class, eventBus);
        services.register(SurfaceAttachmentService.class, attachmentService);
        services.register(ViewportManager.class, viewportManager);

        // One observer per axis direction; its flag tells addAxis whether the axis is an X axis.
        xAxes.addObserver(new AxesObserver(true));
        yAxes.addObserver(new AxesObserver(false));
        renderableSeries.addObserver(new ChangeObserver<RenderableSeries>() {
            @Override
            public void onChanged(ObservableList<RenderableSeries> source, ChangeArgs<RenderableSeries> args) {
                // Removed series are detached before added ones are attached, so a series that is
                // both removed and re-added in one change ends up attached.
                for (RenderableSeries series : args.oldItems) {
                    if (series instanceof ServiceAware) {
                        ((ServiceAware) series).detachServices();
                    }
                }
                for (RenderableSeries series : args.newItems) {
                    if (series instanceof ServiceAware) {
                        ((ServiceAware) series).attachServices(services);
                    }
                }
                // The event goes out after attaching, so listeners see the new series already
                // attached.
                onCollectionChanged(ChartEventListener.SERIES_CHANGED, args);
            }
        });
        annotations.addObserver(new ChangeObserver() {
            @Override
            public void onChanged(ObservableList source, ChangeArgs args) {
                onCollectionChanged(ChartEventListener.ANNOTATIONS_CHANGED, args);
            }
        });
        chartModifiers.addObserver(new ChangeObserver() {
            @Override
            public void onChanged(ObservableList source, ChangeArgs args) {
                onCollectionChanged(ChartEventListener.MODIFIERS_CHANGED, args);
            }
        });
        // Attached after its observer is installed, and only here.
        chartModifiers.attach(services, true);

        // The default layout is a ChartLayout, so setLayoutManager makes it the axisLayout;
        // AxesObserver relies on axisLayout being set from here on.
        setLayoutManager(new ChartLayout(new VerticalStackLayout(), new BottomLayout(1), new RowLayout(), new SideLayout(0),
                new BottomLayout(0), new ColumnLayout(), new SideLayout(1), new RightToLeftLayout()));
        ChartStyleRegistry.applyStyle(this, theme, context);
        // Handing the renderer to the view is the last step of construction.
        renderSurface.setRenderer(renderer);
    }

    /**
     * Refuses the runtime license key: a key must be one issued for this build, and no license
     * is installed here, so every key is rejected with an exception.
     */
    public static void setRuntimeLicenseKey(String key) {
        // A null or empty key fails with IllegalArgumentException and any other key reaches the
        // SecurityException, so the method never returns normally.
        if (key == null || key.isEmpty()) {
            throw new IllegalArgumentException("The runtime license key is empty");
        }
        throw new SecurityException("The runtime license key was not accepted: no license is installed for this build");
    }

    /**
     * Puts the axis into the layout and the view tree, or takes it out.
     */
    public final class AxesObserver implements ChangeObserver<Axis> {
        public final boolean xAxis;

        public AxesObserver(boolean xAxis) {
            this.xAxis = xAxis;
        }

        @Override
        public void onChanged(ObservableList<Axis> source, ChangeArgs<Axis> args) {
            // Old axes leave the layout and the view tree before new ones join, so an axis that is
            // both removed and added in one change ends up in place.
            for (Axis axis : args.oldItems) {
                axisLayout.removeAxis(axis);
                removeAxisView(axis.getStyleProvider());
            }
            for (Axis axis : args.newItems) {
                axisLayout.addAxis(axis, xAxis);
                addAxisView(axis.getStyleProvider());
                // Styling runs after the axis view is in the tree, with the surface's current
                // theme.
                ChartStyleRegistry.applyStyle(axis, theme, getContext());
            }
            onCollectionChanged(xAxis ? ChartEventListener.X_AXES_CHANGED : ChartEventListener.Y_AXES_CHANGED, args);
        }
    }

    public void onCollectionChanged(int changeAction, ChangeArgs<?> args) {
        // The event is dispatched at once; only the frame request goes through invalidateElement.
        chartEvents.dispatchEvent(changeAction, args);
        invalidateElement();
    }

    // ---- frames --------------------------------------------------------------------------------

    @Override
    public void invalidateElement() {
        // requestUpdate is the deferred path that ends in performUpdate.
        requestUpdate();
    }

    /**
     * The deferred update: a new frame of the render view.
     */
    @Override
    public void performUpdate() {
        RenderSurfaceView view = renderSurface;
        if (view != null) {
            view.refresh();
        }
    }

    @Override
    public void onRefresh() {
        // A refresh is handled like any other change: it only asks for a new frame.
        invalidateElement();
    }

    @Override
    public SurfaceGuard acquireGuard() {
        // Each call makes a new guard over this surface.
        return new SurfaceGuard(this);
    }

    @Override
    public void setRenderStage(int stage) {
        renderStage = stage;
    }

    @Override
    public void applyStyle(ChartStyle style) {
        super.applyStyle(style);
        // Styles already set, e.g. through setRenderableSeriesAreaFillStyle, win over the style's
        // values; only nulls are filled in.
        if (renderableSeriesAreaFillStyle == null) {
            renderableSeriesAreaFillStyle = style.getRenderableSeriesAreaFillStyle();
        }
        if (renderableSeriesAreaBorderStyle == null) {
            renderableSeriesAreaBorderStyle = style.getRenderableSeriesAreaBorderStyle();
        }
        invalidateElement();
    }

    // ---- layout --------------------------------------------------------------------------------

    @Override
    public ArrangeableLayout getLayoutManager() {
        return layoutManager;
    }

    /**
     * A ChartLayout takes over the axes; any other layout (one that wraps the ChartLayout) leaves
     * them in the ChartLayout they sit in.
     */
    public void setLayoutManager(ArrangeableLayout layout) {
        ArrangeableLayout old = layoutManager;
        // Setting the same layout again does nothing, not even a frame request.
        if (old == layout) {
            return;
        }
        // The current axis layout is not detached here, since a wrapping layout may still use it;
        // it is detached below only when another ChartLayout replaces it.
        if (old != null && old != axisLayout) {
            old.detach();
        }
        layoutManager = layout;
        // Example: with ChartLayout A in place, setting a wrapper W leaves A as axisLayout with
        // its axes and only attaches W; setting ChartLayout B afterwards detaches W, moves every X
        // and Y axis from A to B and detaches A.
        if (layout instanceof ChartLayout && layout != axisLayout) {
            ChartLayout oldAxisLayout = axisLayout;
            if (oldAxisLayout != null) {
                // Axes leave the old layout before it is detached, so no axis sits in both
                // layouts.
                for (Axis axis : xAxes) {
                    oldAxisLayout.removeAxis(axis);
                }
                for (Axis axis : yAxes) {
                    oldAxisLayout.removeAxis(axis);
                }
                oldAxisLayout.detach();
            }
            axisLayout = (ChartLayout) layout;
            axisLayout.attach(services);
            // X axes are added with true and Y axes with false, the same flags AxesObserver
            // passes.
            for (Axis axis : xAxes) {
                axisLayout.addAxis(axis, true);
            }
            for (Axis axis : yAxes) {
                axisLayout.addAxis(axis, false);
            }
        } else if (!layout.isAttached()) {
            layout.attach(services);
        }
        invalidateElement();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize takes the spec's size for AT_MOST and EXACTLY specs and the suggested
        // minimum when the spec is UNSPECIFIED.
        int width = View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = View.getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        for (int i = 0, n = getChildCount(); i < n; i++) {
            View child = getChildAt(i);
            if (child instanceof LayoutTarget) {
                Rect rect = ((LayoutTarget) child).getLayoutRect();
                // A LayoutTarget child is measured exactly to the rectangle the layout gave it,
                // e.g. (40, 0, 340, 200) gives 300 x 200; other children get the whole surface.
                child.measure(MeasureSpec.makeMeasureSpec(rect.width(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(rect.height(), MeasureSpec.EXACTLY));
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Written by setBounds and by onSizeChanged, which sets it to (0, 0, w, h); whichever ran last
     * holds.
     */
    public final Rect layoutRect = new Rect();

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        layoutRect.set(left, top, right, bottom);
        // Unlike ChartSurfaceLayer, this asks for layout on every call, equal bounds included.
        requestLayout();
    }

    @Override
    public Rect getLayoutRect() {
        return layoutRect;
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
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // After a size change the rectangle starts at the origin, e.g. a 600 x 400 surface gives
        // (0, 0, 600, 400).
        layoutRect.set(0, 0, w, h);
        // LAYOUT_CHANGED reaches listeners before the frame is requested.
        chartEvents.dispatchState(ChartEventListener.LAYOUT_CHANGED);
        invalidateElement();
    }

    /**
     * Layers and axis views take the rectangle the layout gave them, the render view the whole surface.
     */
    @Override
    public void layoutChild(View child, int left, int top, int right, int bottom) {
        if (child instanceof LayoutTarget) {
            Rect rect = ((LayoutTarget) child).getLayoutRect();
            child.layout(rect.left, rect.top, rect.right, rect.bottom);
        } else {
            child.layout(0, 0, getWidth(), getHeight());
        }
    }

    @Override
    public void addAxisView(AxisStyleProvider styleProvider) {
        View view = (View) styleProvider;
        // addView refuses a child that already has a parent, so an axis view already in a tree is
        // left where it is.
        if (view.getParent() == null) {
            addView(view);
        }
    }

    @Override
    public void removeAxisView(AxisStyleProvider styleProvider) {
        // Both axis view methods cast the style provider to View, so an axis' style provider must
        // be a View.
        removeView((View) styleProvider);
    }

    @Override
    public void setZIndex(int zIndex) {
        // setZ sets the view's z position, which orders it among overlapping siblings.
        setZ(zIndex);
    }

    // ---- zoom to extents -----------------------------------------------------------------------

    @Override
    public void zoomExtents() {
        // The plain zoom methods call their animated forms with a zero duration.
        animateZoomExtents(0);
    }

    @Override
    public void zoomExtentsX() {
        animateZoomExtentsX(0);
    }

    @Override
    public void zoomExtentsY() {
        animateZoomExtentsY(0);
    }

    /**
     * Zooms both X and Y axes to their data over the given time.
     */
    @Override
    public void animateZoomExtents(long duration) {
        zoomToData(xAxes, duration);
        zoomToData(yAxes, duration);
    }

    /**
     * Zooms the X axes to their data over the given time.
     */
    @Override
    public void animateZoomExtentsX(long duration) {
        zoomToData(xAxes, duration);
    }

    /**
     * Zooms the Y axes to their data over the given time.
     */
    @Override
    public void animateZoomExtentsY(long duration) {
        zoomToData(yAxes, duration);
    }

    public static void zoomToData(AxisCollection axes, long duration) {
        // Iterates a copy of the collection, so changes to the collection while ranges are applied
        // do not disturb the loop.
        for (Axis axis : new ArrayList<>(axes)) {
            if (axis instanceof NumericAxis) {
                ((NumericAxis) axis).rangeCalculator.dirty = true;
            }
            Range range = axis.computeRange(false);
            // An axis that offers no range keeps its current one; the rest get the new range over
            // the given duration, and animateZoomExtents does X axes before Y axes.
            if (range != null) {
                axis.applyRange(range, duration);
            }
        }
    }

    // ---- getters -------------------------------------------------------------------------------

    @Override
    public AxisCollection getXAxes() {
        return xAxes;
    }

    @Override
    public AxisCollection getYAxes() {
        return yAxes;
    }

    @Override
    public RenderableSeriesCollection getRenderableSeries() {
        return renderableSeries;
    }

    public RenderableSeriesGroup getChartModifiers() {
        return chartModifiers;
    }

    @Override
    public AnnotationCollection getAnnotations() {
        return annotations;
    }

    @Override
    public ReadWriteLock getLock() {
        return lock;
    }

    @Override
    public RenderableSeriesArea getRenderableSeriesArea() {
        return seriesArea;
    }

    @Override
    public ModifierSurface getModifierSurface() {
        return modifierSurface;
    }

    @Override
    public AnnotationSurface getAnnotationOverlaySurface() {
        return annotationOverlay;
    }

    @Override
    public AnnotationSurface getAnnotationUnderlaySurface() {
        return annotationUnderlay;
    }

    @Override
    public PaintStyle getRenderableSeriesAreaFillStyle() {
        return renderableSeriesAreaFillStyle;
    }

    public void setRenderableSeriesAreaFillStyle(SolidColor fill) {
        // Takes only a SolidColor, though the field holds any PaintStyle; a fill set before
        // styling survives, since applyStyle fills only a null.
        renderableSeriesAreaFillStyle = fill;
        invalidateElement();
    }

    @Override
    public StrokeStyle getRenderableSeriesAreaBorderStyle() {
        return renderableSeriesAreaBorderStyle;
    }

    @Override
    public RenderHost getRenderSurface() {
        return renderSurface;
    }

    @Override
    public ViewportManager getViewportManager() {
        return viewportManager;
    }
}
