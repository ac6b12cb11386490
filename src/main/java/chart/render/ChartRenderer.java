/*
 * Draws one chart frame. drawWith takes the surface read lock and creates a fresh RenderLogger.
 * drawIfValid then checks that the surface has a render host, axes, a viewport manager and a
 * layout manager. prepareLayout auto-ranges, validates, arranges and measures while holding read
 * locks on the series and axes. Only when that pass returns true do the axes and series get their
 * onRender callbacks, and drawSurface paints the cached background, the series area with axes,
 * series and border, and then the axes on the outer canvas. The border array, buffer canvas,
 * overlay set and deferred list are reused across frames, and a background cache exists only after
 * setRenderSurface is given a non-transparent host.
 */
package chart.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.google.android.gms.internal.measurement.SharedHelpers;

import app.chart.surface.ChartSurface;

import app.cache.ResourceKey;

import app.paint.BitmapSource;
import app.paint.DelegatingCanvas;
import app.paint.PaintCanvas;
import app.paint.PaintStyle;
import app.paint.RenderContext;
import app.paint.RenderHost;
import app.paint.Renderer;
import app.paint.Shading;
import app.paint.StrokeStyle;

import app.chart.Axis;
import app.chart.AxisCore;

import app.chart.layout.ArrangeableLayout;

import app.scene.Annotation;

import chart.collection.AnnotationCollection;
import chart.collection.AxisCollection;
import chart.collection.RenderableSeriesCollection;

import app.observable.ObservableList;

import chart.series.RenderableSeries;

import viewport.ViewportController;
import viewport.ViewportManager;

import threading.ChartLock;

import common.Filter;
import app.chart.geometry.Size;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;

import app.framework.SurfaceGuard;

public final class ChartRenderer implements Renderer {
    /**
     * Accepts an axis only when its isValidRange returns true. prepareLayout uses this filter over
     * every X and Y axis, and a failure stops the pass before arrange. An element that is not an
     * Axis makes the cast throw ClassCastException.
     */
    public static final Filter axisFilter = new Filter() {
        @Override
        public final boolean accept(Object obj) {
            return ((Axis) obj).isValidRange();
        }
    };
    /**
     * Accepts a series only when isVisible returns true. prepareLayout uses it to compute
     * hasDataSeries, and a false result there only adds a message; it does not stop the pass.
     */
    public static final Filter seriesFilter = new Filter() {
        @Override
        public final boolean accept(Object obj) {
            return ((RenderableSeries) obj).isVisible();
        }
    };
    /**
     * Set from RenderHost.isTransparent() and handed to every RenderLogger; when true no
     * BackgroundCache exists.
     */
    public boolean transparentSurface;
    /**
     * Stays null until setRenderSurface is called with a non-transparent host, and is set to null
     * again for a transparent one. drawSurface draws a background image only while this is set.
     */
    public BackgroundCache backgroundCache;
    /**
     * Scratch array that drawSurface rewrites every frame for the border: four lines, each of two
     * points with x and y, which makes 16 floats.
     */
    public final float[] borderVertices = new float[16];
    /**
     * Reused every frame. drawSurface begins it on the series area rectangle of the outer canvas
     * and ends it before the axes are drawn on that canvas directly.
     */
    public final DelegatingCanvas renderBuffer = new DelegatingCanvas();
    /**
     * Collects what the axes hand it while they render into the buffer. drawSurface draws and
     * flushes it once all axes are done, or when one of them throws.
     */
    public final RenderBufferSet overlayRenderer = new RenderBufferSet();
    /**
     * Per-frame scratch list of deferred series. drawSurface empties it in a finally block, so no
     * series carries over into the next frame.
     */
    public final ArrayList<RenderableSeries> deferredSeries = new ArrayList<>();
    public final ChartSurface surface;

    public ChartRenderer(ChartSurface chartSurface) {
        this.surface = chartSurface;
    }

    /**
     * X axis is looked up by getXAxisId and Y axis by getYAxisId; an annotation missing either gets
     * one message per missing axis and is not released.
     */
    public static void validateAnnotations(AnnotationCollection annotations, AxisCollection xAxes, AxisCollection yAxes, RenderLogger logger) {
        boolean hasBelowChartAnnotation = false;
        for (int index = 0; index < annotations.size(); index = index + 1) {
            Annotation annotation = annotations.get(index);
            String xAxisId = annotation.getXAxisId();
            String yAxisId = annotation.getYAxisId();
            Axis xAxis = xAxes.getAxisById(xAxisId);
            Axis yAxis = yAxes.getAxisById(yAxisId);
            if (xAxis == null || yAxis == null) {
                if (xAxis == null) {
                    Object[] args = new Object[2];
                    args[0] = annotation.getClass().getSimpleName();
                    if (xAxisId == null) {
                        xAxisId = "null";
                    }
                    args[1] = xAxisId;
                    logger.addMessage(String.format("Could not draw an annotation of type %s. XAxis with Id == %s doesn't exist. Please ensure that the XAxisId property is set to a valid value.", args));
                }
                if (yAxis == null) {
                    Object[] args2 = new Object[2];
                    args2[0] = annotation.getClass().getSimpleName();
                    if (yAxisId == null) {
                        yAxisId = "null";
                    }
                    args2[1] = yAxisId;
                    logger.addMessage(String.format("Could not draw an annotation of type %s. YAxis with Id == %s doesn't exist. Please ensure that the YAxisId property is set to a valid value.", args2));
                }
            } else {
                annotation.release();
            }
            // The non-short-circuit | makes getAnnotationSurface run for every annotation,
            // including those whose axes were not found, so those annotations can also trigger the
            // error below.
            hasBelowChartAnnotation = (annotation.getAnnotationSurface() == 2) | hasBelowChartAnnotation;
        }
        // Added at most once per call, and never when the surface is transparent.
        if (hasBelowChartAnnotation && !logger.transparentSurface) {
            logger.errors.add("One of the annotations uses AnnotationSurfaceEnum.BelowChart which is not supported by RenderSurfaceGL. To fix this please try to use AnnotationSurfaceEnum.AboveChart for all annotations or switch to RenderSurface or GLTextureView by calling setRenderSurface() on chart instance");
        }
    }

    /**
     * Calls onRender on each element in index order. Every element must implement RenderCallback,
     * or the cast throws. The size is read once, so the list must not change while the loop runs.
     * drawIfValid calls this for the X axes, then the Y axes, then the series, and only after
     * prepareLayout returned true.
     */
    public static void drawEach(ObservableList observableList, RenderContext renderContext, RenderLogger logger) {
        int size = observableList.size();
        for (int index = 0; index < size; index = index + 1) {
            ((RenderCallback) observableList.get(index)).onRender(renderContext, logger);
        }
    }

    /**
     * Returns true only when the axes have valid ranges, the arranged viewport is at least 2 by 2,
     * and measuring, series rendering and the annotation checks all complete. Each visible series
     * stays read-locked for the whole pass. Each axis is read-locked from after arrange until
     * measuring ends. Every lock taken is released on normal and exceptional exit.
     */
    public static boolean prepareLayout(ChartSurface chartSurface, RenderLogger logger, int width, int height) {
        // Never changes from false; the early returns use it to report failure.
        boolean isMeasureValid = false;
        RenderableSeriesCollection renderableSeries = chartSurface.getRenderableSeries();
        AxisCollection xAxes = chartSurface.getXAxes();
        AxisCollection yAxes = chartSurface.getYAxes();
        ViewportManager viewportManager = chartSurface.getViewportManager();
        ArrangeableLayout layoutManager = chartSurface.getLayoutManager();
        AnnotationCollection annotations = chartSurface.getAnnotations();
        int size = renderableSeries.size();
        // Only non-null, visible series are locked, so this list holds exactly the locks that the
        // finally block releases.
        ArrayList<ChartLock> renderLocks = new ArrayList<>(size);
        for (int index = 0; index < size; index++) {
            RenderableSeries seriesLike = renderableSeries.get(index);
            if (seriesLike != null && seriesLike.isVisible()) {
                ChartLock seriesLock = seriesLike.getLock();
                renderLocks.add(seriesLock);
                // Taken before anything reads series data and held until the outer finally block.
                seriesLock.readLock();
            }
        }
        try {
            boolean axesMeasureValid;
            boolean hasRenderable;
            boolean hasDataSeries;
            int xAxesSize = xAxes.size();
            // Axes are auto-ranged before validity is checked, so they are auto-ranged even when the
            // pass stops early. viewportManager must be a ViewportController.
            for (int i = 0; i < xAxesSize; i = i + 1) {
                AxisCore axis = xAxes.get(i);
                ((ViewportController) viewportManager).autoRangeAxis(axis);
            }
            int yAxesSize = yAxes.size();
            for (int i2 = 0; i2 < yAxesSize; i2 = i2 + 1) {
                AxisCore axis2 = yAxes.get(i2);
                ((ViewportController) viewportManager).autoRangeAxis(axis2);
            }
            axesMeasureValid = SharedHelpers.allMatch(xAxes, axisFilter) && SharedHelpers.allMatch(yAxes, axisFilter);
            // The negation of SharedHelpers.isNullOrEmpty; hasDataSeries can only be true when this is true.
            hasRenderable = SharedHelpers.isNullOrEmpty(renderableSeries) ^ true;
            hasDataSeries = hasRenderable && SharedHelpers.allMatch(renderableSeries, seriesFilter);

            // Hard errors go straight into logger.errors, while missing series only add messages
            // through addMessage. Only the axis range check and the arrange check end the pass
            // early.
            CopyOnWriteArrayList<String> errors = logger.errors;

            if (!axesMeasureValid) {
                errors.add("VisibleRange on one or more X or Y Axes is null, zero or undefined.");
            }
            // Example: an empty series collection gives this message and the next one, because
            // hasDataSeries is then false too. The pass still goes on to arrange and measure.
            if (!hasRenderable) {
                logger.addMessage("SciChartSurface.RenderableSeries collection is null or empty. Please ensure that you have set some RenderableSeries with RenderableSeries.DataSeries assigned, or you have set Axis.VisibleRange for all axes in order to view a blank chart.");
            }
            if (!hasDataSeries) {
                logger.addMessage("None of the SciChartSurface.RenderableSeries has a DataSeries assigned");
            }
            if (!axesMeasureValid) {
                return isMeasureValid;
            }

            // Runs before arrange, so each axis guard is taken and closed with notifyOnRelease
            // cleared before layout.
            attachLayout(xAxes, yAxes, viewportManager);
            Size viewportSize = layoutManager.arrange(width, height);
            // Example: an arranged size of 1 by 300 fails because its width is below 2, and 2 by 2
            // is the smallest size that passes.
            boolean arrangeValid = viewportSize.width >= 2 && viewportSize.height >= 2;

            if (!arrangeValid) {
                errors.add("SciChartSurface Viewport Size is not valid (e.g. 0 sized)");
            }
            if (!arrangeValid) {
                return isMeasureValid;
            }

            // Null axes are skipped, so the list can hold fewer locks than its initial capacity of
            // the X count plus the Y count.
            ArrayList<ChartLock> axisLocks = new ArrayList<>(xAxes.size() + yAxes.size());
            int axesXSize = xAxes.size();
            for (int i = 0; i < axesXSize; i = i + 1) {
                AxisCore axis3 = xAxes.get(i);
                if (axis3 != null) {
                    ChartLock lock = axis3.getLock();
                    axisLocks.add(lock);
                    lock.readLock();
                }
            }
            int axesYSize = yAxes.size();
            for (int i2 = 0; i2 < axesYSize; i2 = i2 + 1) {
                AxisCore axis4 = yAxes.get(i2);
                if (axis4 != null) {
                    ChartLock lock2 = axis4.getLock();
                    axisLocks.add(lock2);
                    lock2.readLock();
                }
            }

            // Stored only after arrange has passed, and before measuring and series rendering
            // receive the same logger.
            logger.viewportSize = viewportSize;
            boolean measureValid = false;
            try {
                int xAxesMeasureSize = xAxes.size();
                for (int i3 = 0; i3 < xAxesMeasureSize; i3 = i3 + 1) {
                    // X axes measure before Y axes, and both measure before any series renders
                    // against them.
                    xAxes.get(i3).measure();
                }
                int yAxesMeasureSize = yAxes.size();
                for (int i4 = 0; i4 < yAxesMeasureSize; i4 = i4 + 1) {
                    yAxes.get(i4).measure();
                }

                // Series render against their resolved axes, then the annotations are checked, all
                // while both the axis locks and the series locks are held.
                drawRenderableSeries(renderableSeries, xAxes, yAxes, logger);
                validateAnnotations(annotations, xAxes, yAxes, logger);
                // Set only when every step above returns normally; a throw skips it and reaches
                // the catch.
                measureValid = true;
            } catch (Throwable th2) {
                // Releases the axis locks before rethrowing. A failure while unlocking is attached
                // as suppressed, so the first exception is the one that propagates. The outer
                // finally still releases the series locks.
                try {
                    int lockSize = axisLocks.size();
                    for (int i5 = 0; i5 < lockSize; i5 = i5 + 1) {
                        axisLocks.get(i5).readUnlock();
                    }
                    axisLocks.clear();
                } catch (Throwable th3) {
                    th2.addSuppressed(th3);
                }
                throw th2;
            }
            // Normal-path release of the axis locks, in the order they were taken.
            int lockSize2 = axisLocks.size();
            for (int i6 = 0; i6 < lockSize2; i6 = i6 + 1) {
                axisLocks.get(i6).readUnlock();
            }
            axisLocks.clear();
            return measureValid;
        } finally {
            // Runs on every exit, including both early returns, so no series read lock outlives
            // the call.
            int renderLocksSize2 = renderLocks.size();
            for (int i7 = 0; i7 < renderLocksSize2; i7++) {
                renderLocks.get(i7).readUnlock();
            }
            renderLocks.clear();
        }
    }

    /**
     * For each axis, unless the controller is suspended, takes the axis guard, clears notifyOnRelease
     * and closes the guard. Exceptions are logged per axis, so one failing axis does not stop the
     * rest.
     */
    public static void attachLayout(AxisCollection xAxes, AxisCollection yAxes, ViewportManager viewportManager) {
        // The cast requires the viewport manager to be a ViewportController. The suspension check
        // runs once per axis, so a change during the loop affects only the axes after it.
        int size = xAxes.size();
        for (int index = 0; index < size; index++) {
            AxisCore axis = xAxes.get(index);
            ViewportController controller = (ViewportController) viewportManager;
            if (!SurfaceGuard.isUpdateSuspended(controller)) {
                try {
                    // The inner try works like try-with-resources: the guard is closed on success
                    // and on failure, and a failed close is added as suppressed.
                    SurfaceGuard guard = axis.acquireGuard();
                    try {
                        guard.notifyOnRelease = false;
                    } catch (Throwable th) {
                        if (guard != null) {
                            try {
                                guard.close();
                            } catch (Throwable th2) {
                                th.addSuppressed(th2);
                            }
                        }
                        throw th;
                    }
                    guard.close();
                } catch (Exception e) {
                    Log.e("Exception", null, e);
                }
            }
        }
        // Same steps as the X loop above, applied to the Y axes.
        int size2 = yAxes.size();
        for (int index2 = 0; index2 < size2; index2 = index2 + 1) {
            AxisCore axis2 = yAxes.get(index2);
            ViewportController controller2 = (ViewportController) viewportManager;
            if (!SurfaceGuard.isUpdateSuspended(controller2)) {
                try {
                    SurfaceGuard guard2 = axis2.acquireGuard();
                    try {
                        guard2.notifyOnRelease = false;
                    } catch (Throwable th3) {
                        if (guard2 != null) {
                            try {
                                guard2.close();
                            } catch (Throwable th4) {
                                th3.addSuppressed(th4);
                            }
                        }
                        throw th3;
                    }
                    guard2.close();
                } catch (Exception e2) {
                    Log.e("Exception", null, e2);
                }
            }
        }
    }

    /**
     * X axis by getXAxisId, Y axis by getYAxisId; a series missing either is not rendered and gets one
     * message per missing axis.
     */
    public static void drawRenderableSeries(RenderableSeriesCollection renderableSeries, AxisCollection xAxes, AxisCollection yAxes, RenderLogger logger) {
        String label = null;
        int size = renderableSeries.size();
        for (int index = 0; index < size; index = index + 1) {
            RenderableSeries seriesLike = renderableSeries.get(index);
            String xAxisId = seriesLike.getXAxisId();
            String yAxisId = seriesLike.getYAxisId();
            Axis xAxis = xAxes.getAxisById(xAxisId);
            Axis yAxis = yAxes.getAxisById(yAxisId);
            if (xAxis == null || yAxis == null) {
                if (xAxis == null) {
                    Object[] args = new Object[2];
                    args[0] = seriesLike.getClass().getSimpleName();
                    if (xAxisId == null) {
                        xAxisId = "null";
                    }
                    args[1] = xAxisId;
                    logger.addMessage(String.format("Could not draw a renderable series of type %s. XAxis with Id == %s doesn't exist. Please ensure that the XAxisId property is set to a valid value.", args));
                }
                if (yAxis == null) {
                    Object[] args2 = new Object[2];
                    args2[0] = seriesLike.getClass().getSimpleName();
                    if (yAxisId == null) {
                        label = "null";
                    } else {
                        label = yAxisId;
                    }
                    args2[1] = label;
                    logger.addMessage(String.format("Could not draw a renderable series of type %s. YAxis with Id == %s doesn't exist. Please ensure that the YAxisId property is set to a valid value.", args2));
                }
            } else {
                // The series receives the resolved axis objects, not their ids. Series render in
                // collection order, all with the same logger.
                seriesLike.render(xAxis, yAxis, logger);
            }
        }
    }

    /**
     * Paints one frame and sets the surface render stage at each step: 0 before the background, 1
     * for the series area in the buffer, 2 for the axes on the outer canvas, and 3 at the end.
     * Callers run it only after prepareLayout returned true, so axes are measured and series
     * rendered before anything is drawn.
     */
    public final void drawSurface(PaintCanvas drawingContext, RenderContext renderContext) {
        ChartSurface chartSurface = this.surface;
        chartSurface.setRenderStage(0);
        BackgroundCache backgroundCache2 = this.backgroundCache;
        if (backgroundCache2 != null) {
            ChartSurface surface2 = backgroundCache2.surface;
            Drawable background = surface2.getBackground();
            int width = surface2.getWidth();
            int height = surface2.getHeight();
            // Example: with no background, a width of 200 and a height of 100, the hash is (0 +
            // 200) * 31 + 100 = 6300. A change in the drawable's hash code, width or height
            // normally gives a different value and forces a redraw.
            int sizeHash = (((31 * (background != null ? background.hashCode() : 0)) + width) * 31) + height;
            ResourceKey imageKey = backgroundCache2.imageKey;
            // A null result forces a redraw even when the stored hash still matches.
            BitmapSource imageResource = SharedHelpers.cachedResource(renderContext, imageKey, width, height, BitmapSource.class);
            // Re-render the background image when it is missing or the view changed.
            if (imageResource == null || backgroundCache2.lastSizeHash != sizeHash) {
                // A new full-size ARGB_8888 bitmap is made on each redraw. A width or height of 0
                // makes createBitmap throw, and the catch in drawIfValid logs it.
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                BitmapSource image;
                try {
                    Canvas canvas = new Canvas(bitmap);
                    // A mutated copy gets the bounds, so the view's own background drawable keeps
                    // its bounds. Without a background the image stays transparent.
                    if (background != null) {
                        Drawable copy = background.getConstantState().newDrawable().mutate();
                        copy.setBounds(0, 0, width, height);
                        copy.draw(canvas);
                    }
                    image = renderContext.toImage(bitmap);
                } finally {
                    // Recycled whether or not toImage succeeds, so each redraw releases its
                    // bitmap.
                    bitmap.recycle();
                }
                // The stored image and lastSizeHash are updated only after a successful
                // conversion, so a failed redraw is tried again on the next frame.
                renderContext.putResource(imageKey, image);
                backgroundCache2.lastSizeHash = sizeHash;
                imageResource = image;
            }
            drawingContext.drawImage(imageResource);
        }
        chartSurface.setRenderStage(1);
        Rect layoutRect = chartSurface.getRenderableSeriesArea().getLayoutRect();
        DelegatingCanvas buffer = this.renderBuffer;
        // After begin, the buffer's width and height give the series area size used by the fill
        // and the border below.
        buffer.begin(drawingContext, layoutRect, true);
        int width2 = buffer.width;
        int height2 = buffer.height;
        PaintStyle fillStyle = chartSurface.getRenderableSeriesAreaFillStyle();
        if (fillStyle != null && fillStyle.isVisible()) {
            // Fills from (0,0) to the buffer size in the buffer's own coordinates.
            buffer.drawRectWithBrush(0.0f, 0.0f, (float) width2, (float) height2, renderContext.getPaint(fillStyle));
        }
        RenderBufferSet overlayRenderer2 = this.overlayRenderer;
        // Axes render into the buffer, X before Y, and pass the overlay set along so their overlay
        // parts are drawn together afterwards.
        try {
            AxisCollection xAxes = chartSurface.getXAxes();
            int xAxesRenderSize = xAxes.size();
            for (int i6 = 0; i6 < xAxesRenderSize; i6++) {
                xAxes.get(i6).render(buffer, renderContext, overlayRenderer2);
            }
            AxisCollection yAxes = chartSurface.getYAxes();
            int yAxesRenderSize = yAxes.size();
            for (int i7 = 0; i7 < yAxesRenderSize; i7++) {
                yAxes.get(i7).render(buffer, renderContext, overlayRenderer2);
            }
        } finally {
            // In a finally block, so any overlays gathered before an axis throws are still drawn
            // and flushed before the exception leaves.
            overlayRenderer2.drawWith(buffer, renderContext);
            overlayRenderer2.flush();
        }
        ArrayList<RenderableSeries> deferredSeries2 = this.deferredSeries;
        RenderableSeriesCollection renderableSeries = chartSurface.getRenderableSeries();
        // An empty or null collection skips both loops and the deferred list is not touched.
        if (!SharedHelpers.isNullOrEmpty(renderableSeries)) {
            try {
                int renderableSize = renderableSeries.size();
                for (int i8 = 0; i8 < renderableSize; i8++) {
                    RenderableSeries seriesLike = renderableSeries.get(i8);
                    if (seriesLike != null) {
                        // Non-deferred series draw at once in collection order, and deferred ones
                        // keep their relative order for the second loop.
                        if (seriesLike.isDeferred()) {
                            deferredSeries2.add(seriesLike);
                        } else {
                            seriesLike.drawWith(buffer, renderContext);
                        }
                    }
                }
                // Deferred series are drawn after all the others.
                int deferredSeriesDrawSize = deferredSeries2.size();
                for (int i9 = 0; i9 < deferredSeriesDrawSize; i9++) {
                    deferredSeries2.get(i9).drawWith(buffer, renderContext);
                }
            } finally {
                deferredSeries2.clear();
            }
        }
        StrokeStyle strokePaint = chartSurface.getRenderableSeriesAreaBorderStyle();
        if (strokePaint != null && strokePaint.isVisible()) {
            Shading paint = renderContext.getDefaultShader(strokePaint);
            // Example: stroke width 2, width 200, height 100 gives halfBorder 1; the top line is
            // (0,1)-(200,1), the bottom is (0,99)-(200,99), the left is (1,1)-(1,99) and the right
            // is (199,1)-(199,99).
            float halfBorder = paint.getStrokeWidth() / 2.0f;
            // Four border lines, each as a pair of points, inset by half the stroke.
            float[] vertices = this.borderVertices;
            vertices[0] = 0.0f;
            vertices[1] = halfBorder;
            vertices[2] = (float) width2;
            vertices[3] = halfBorder;
            vertices[4] = 0.0f;
            vertices[5] = ((float) height2) - halfBorder;
            vertices[6] = (float) width2;
            vertices[7] = ((float) height2) - halfBorder;
            vertices[8] = halfBorder;
            vertices[9] = halfBorder;
            vertices[10] = halfBorder;
            vertices[11] = ((float) height2) - halfBorder;
            vertices[12] = ((float) width2) - halfBorder;
            vertices[13] = halfBorder;
            vertices[14] = ((float) width2) - halfBorder;
            vertices[15] = ((float) height2) - halfBorder;
            // Passes all 16 floats, so drawLines receives four line segments.
            buffer.drawLines(vertices, 0, vertices.length, paint);
        }
        // The axes drawn next go to drawingContext rather than the buffer.
        buffer.end();
        chartSurface.setRenderStage(2);
        AxisCollection xAxes2 = chartSurface.getXAxes();
        int xAxesDrawSize = xAxes2.size();
        for (int i10 = 0; i10 < xAxesDrawSize; i10++) {
            xAxes2.get(i10).drawWith(drawingContext, renderContext);
        }
        AxisCollection yAxes2 = chartSurface.getYAxes();
        int yAxesDrawSize = yAxes2.size();
        for (int i11 = 0; i11 < yAxesDrawSize; i11++) {
            yAxes2.get(i11).drawWith(drawingContext, renderContext);
        }
        chartSurface.setRenderStage(3);
    }

    /**
     * Checks the surface setup in a fixed order and records only the first missing piece, as one
     * error. When everything is present, it takes the surface guard, runs prepareLayout with the
     * canvas clip size and, if that returns true, runs the onRender callbacks and then
     * drawSurface.
     */
    public final void drawIfValid(PaintCanvas drawingContext, RenderContext renderContext, RenderLogger logger) {
        boolean measureValid = false;
        ChartSurface chartSurface = this.surface;
        RenderHost rendererObserver = chartSurface.getRenderSurface();
        AbstractCollection xAxes = chartSurface.getXAxes();
        AbstractCollection yAxes = chartSurface.getYAxes();
        ViewportManager viewportManager = chartSurface.getViewportManager();
        ArrangeableLayout layoutManager = chartSurface.getLayoutManager();
        String errorMessage = null;
        if (rendererObserver == null) {
            errorMessage = "SciChartSurface.RenderSurface is null. Please ensure either the default RenderSurface is set, or a custom one has been assigned to SciChartSurface.RenderSurface";
        } else if (xAxes == null || yAxes == null) {
            errorMessage = "SciChartSurface.XAxes or SciChartSurface.YAxes property is null. Please ensure that the SciChartSurface.XAxes and SciChartSurface.YAxes properties have been set, e.g. check for binding errors if using MVVM";
        } else if (xAxes.isEmpty()) {
            errorMessage = "SciChartSurface has no XAxes. Please ensure SciChartSurface.XAxis is set, or SciChartSurface.XAxes has at least one axis";
        } else if (yAxes.isEmpty()) {
            errorMessage = "SciChartSurface has no YAxes. Please ensure SciChartSurface.YAxis is set, or SciChartSurface.YAxes has at least one axis";
        } else if (viewportManager == null) {
            errorMessage = "SciChartSurface.ViewportManager is null. Please ensure either the default ViewportManager is set, or a custom one has been assigned to SciChartSurface.ViewportManager";
        } else if (layoutManager == null) {
            errorMessage = "SciChartSurface.LayoutManager is null. Please ensure either the default LayoutManager is set, or a custom one has been assigned to SciChartSurface.LayoutManager";
        }
        if (errorMessage != null) {
            logger.errors.add(errorMessage);
        } else {
            measureValid = true;
        }
        if (measureValid) {
            try {
                // The guard may be null. On failure it is closed before rethrowing, and on success
                // it is closed after the try block.
                SurfaceGuard guard = chartSurface.acquireGuard();
                try {
                    // The canvas clip width and height, not the view size, feed the arrange step.
                    boolean canNativeDraw = prepareLayout(chartSurface, logger, drawingContext.getClipWidth(), drawingContext.getClipHeight());
                    if (canNativeDraw) {
                        drawEach(chartSurface.getXAxes(), renderContext, logger);
                        drawEach(chartSurface.getYAxes(), renderContext, logger);
                        drawEach(chartSurface.getRenderableSeries(), renderContext, logger);
                        drawSurface(drawingContext, renderContext);
                    }
                } catch (Throwable th) {
                    if (guard != null) {
                        try {
                            guard.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                    }
                    throw th;
                }
                if (guard != null) {
                    guard.close();
                }
            } catch (Exception e) {
                Log.e("Exception", null, e);
            }
        }
    }

    /**
     * A null argument throws NullPointerException. When transparent, no cache is kept and drawSurface
     * skips the background; otherwise each call starts a new cache with no image.
     */
    public final void setRenderSurface(RenderHost renderSurface) {
        boolean transparent = renderSurface.isTransparent();
        this.transparentSurface = transparent;
        this.backgroundCache = transparent ? null : new BackgroundCache(this.surface);
    }

    /**
     * Holds the surface read lock for the whole frame. Each frame gets a fresh RenderLogger, so
     * errors and messages never carry over. The logger is flushed once whether drawIfValid returns
     * or throws, and a throw from flush during a failure is attached as suppressed.
     */
    @Override
    public final void drawWith(PaintCanvas drawingContext, RenderContext renderContext) {
        Lock readLock = this.surface.getLock().readLock();
        readLock.lock();
        try {
            RenderLogger logger = new RenderLogger(this.transparentSurface);
            try {
                drawIfValid(drawingContext, renderContext, logger);
            } catch (Throwable th) {
                try {
                    logger.flush();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
            logger.flush();
        } catch (Exception e) {
            Log.e("Exception", null, e);
        } finally {
            readLock.unlock();
        }
    }
}
