/*
 * Positions a GuideLineController from touch points delivered by the shared pointer pipeline.
 * PointerModifier.dispatchPoint calls computePoint and then the matching callback, and each
 * callback here forwards to helper after the base call. onDragEnd cancels the helper whenever a
 * point is rejected. The helper is attached after the base attach and detached before the base
 * detach. applyStyle copies the cursor line style into paint.
 */
package chart.gesture;

import android.graphics.Paint;
import android.graphics.PointF;

import input.PixelConverter;
import app.modifier.AxisDragController;
import app.modifier.BaseController;
import app.modifier.GuideLineController;
import app.modifier.ThresholdDragController;
import chart.services.ServiceLocator;
import chart.style.ChartStyle;
import enums.EnumOrdinals;
import touch.TouchEvent;

/**
 * Drives a guide helper. Each touch down, move and up callback forwards the point to the helper,
 * with true for the target variant and false for the other variant.
 */
public final class PanModifier extends AxisSyncGesture {
    /**
     * Passed through EnumOrdinals.toIndex and EnumSwitchMap.ordinalMap to pick the single-pointer
     * offset case in computePoint.
     */
    public final int direction;
    public final GuideLineController helper;
    /**
     * Offset distance that PixelConverter.toPixels converts for single-pointer touches.
     */
    public final float panDistance;
    public final Paint paint;

    public PanModifier() {
        super(new ThresholdDragController<>(), new AxisDragController<>(PanModifier.class));
        this.panDistance = 50.0f;
        this.direction = 2;
        this.paint = new Paint();
        this.helper = new GuideLineController(0, PanModifier.class);
    }

    @Override
    public final void applyStyle(ChartStyle chartStyle) {
        super.applyStyle(chartStyle);
        chartStyle.getCursorLineStyle().apply(this.paint);
    }

    @Override
    public final void onDragEnd() {
        super.onDragEnd();
        this.helper.onCancel();
    }

    @Override
    public final void onTargetTouchDown(PointF pointF) {
        super.onTargetTouchDown(pointF);
        this.helper.onStart(pointF, true);
    }

    @Override
    public final void onTargetTouchMove(PointF pointF) {
        super.onTargetTouchMove(pointF);
        this.helper.onMove(pointF, true);
    }

    @Override
    public final void onTargetTouchUp(PointF pointF) {
        super.onTargetTouchUp(pointF);
        this.helper.onEnd(pointF, true);
    }

    @Override
    public final void attachServices(ServiceLocator serviceLocator) {
        super.attachServices(serviceLocator);
        BaseController.attach(this.helper, this, true);
    }

    @Override
    public final void onOtherTouchDown(PointF pointF) {
        super.onOtherTouchDown(pointF);
        // Other variants shift the point down by the surface height before passing false. This
        // mutates the caller's PointF, which from PointerModifier is the shared lastPoint.
        pointF.offset(0.0f, getModifierSurface().getHeight());
        this.helper.onStart(pointF, false);
    }

    @Override
    public final void onOtherTouchMove(PointF pointF) {
        super.onOtherTouchMove(pointF);
        pointF.offset(0.0f, getModifierSurface().getHeight());
        this.helper.onMove(pointF, false);
    }

    @Override
    public final void onOtherTouchUp(PointF pointF) {
        super.onOtherTouchUp(pointF);
        pointF.offset(0.0f, getModifierSurface().getHeight());
        this.helper.onEnd(pointF, false);
    }

    @Override
    public final void computePoint(PointF pointF, TouchEvent touchEvent) {
        PointF anchor;
        // Two pointers anchor at their midpoint with no offset: (100, 40) and (300, 80) give (200,
        // 60).
        if (touchEvent.motion.getPointerCount() == 2) {
            float x = touchEvent.motion.getX(0);
            float y = touchEvent.motion.getY(0);
            float x2 = touchEvent.motion.getX(1);
            float y2 = touchEvent.motion.getY(1);
            anchor = new PointF((x + x2) / 2.0f, (y + y2) / 2.0f);
        } else {
            anchor = new PointF(touchEvent.motion.getX(), touchEvent.motion.getY());
            float pixels = this.services.getService(PixelConverter.class).toPixels(this.panDistance);
            float offsetY = 0.0f;
            // the direction decides which way the single pointer is shifted
            switch (EnumSwitchMap.ordinalMap[EnumOrdinals.toIndex(this.direction)]) {
                case 1:
                    pixels = -pixels;
                    break;
                case 2:
                    pixels = -pixels;
                case 4:
                    offsetY = pixels;
                    pixels = 0.0f;
                    break;
                case 3:
                    break;
                case 5:
                    pixels = -pixels;
                case 7:
                    offsetY = pixels;
                    break;
                case 6:
                    offsetY = -pixels;
                    break;
                case 8:
                    offsetY = pixels;
                    pixels = -pixels;
                    break;
                default:
                    pixels = 0.0f;
                    break;
            }
            anchor.x += pixels;
            anchor.y += offsetY;
        }
        // The anchor is copied into the caller's point, which is lastPoint when called from
        // dispatchPoint, before the surface translation runs.
        pointF.set(anchor.x, anchor.y);
        containsPoint(pointF, getModifierSurface());
    }

    @Override
    public final void detachServices() {
        // The helper is detached first, while the modifier is still attached.
        this.helper.onDetach();
        super.detachServices();
    }
}
