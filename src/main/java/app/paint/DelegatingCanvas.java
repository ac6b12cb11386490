/*
 * Forwards every PaintCanvas call to the canvas passed to begin, placed inside a sub-rectangle of
 * it. begin saves the target, moves the origin to the bounds' top-left and clips there if asked,
 * then keeps the bounds' size; end restores the target and lets it go. Drawing calls are only
 * valid between begin and end, because target is null before begin and after end. One instance can
 * serve many begin/end sessions in turn.
 */
package app.paint;

import android.graphics.Canvas;
import android.graphics.Rect;

import core.DisposableBase;

import app.action.Action;

/**
 * Wraps a borrowed canvas without owning it.
 */
public final class DelegatingCanvas extends DisposableBase implements PaintCanvas {

    public PaintCanvas target;
    public int width;
    public int height;

    @Override
    public void drawPolyline(float[] data, int offset, int count, Shading brush) {
        target.drawPolyline(data, offset, count, brush);
    }

    @Override
    public void clipRect(float x1, float y1, float x2, float y2) {
        target.clipRect(x1, y1, x2, y2);
    }

    @Override
    public void drawImageRectAt(ImageSource image, float l, float t, float r, float b) {
        target.drawImageRectAt(image, l, t, r, b);
    }

    @Override
    public void drawLine(float x1, float y1, float x2, float y2, Shading brush) {
        target.drawLine(x1, y1, x2, y2, brush);
    }

    @Override
    public void save() {
        target.save();
    }

    @Override
    public void restore() {
        target.restore();
    }

    @Override
    public void drawRects(float[] data, int offset, int count, PaintHandle brush) {
        target.drawRects(data, offset, count, brush);
    }

    @Override
    public void drawLines(float[] data, int offset, int count, Shading brush) {
        target.drawLines(data, offset, count, brush);
    }

    /**
     * Example: bounds (10,20)-(110,70) give width 100 and height 50, translate by (10,20), and
     * with clip set limit drawing to target pixels 10..110 by 20..70.
     */
    public void begin(PaintCanvas canvas, Rect bounds, boolean clip) {
        target = canvas;
        width = bounds.width();
        height = bounds.height();
        // saved here and restored by end, so the translate and clip stay within the session
        target.save();
        // The translate runs before the optional clip, so that clip spans local (0,0) to
        // (width,height).
        target.translate(bounds.left, bounds.top);
        if(clip)
            target.clipRect(0,0,width,height);
    }

    @Override
    public void drawImage(Dimensions image) {
        target.drawImage(image);
    }

    public void end() {
        // The wrapped canvas is restored to its state before begin, then released, and the size
        // is reset to 0.
        target.restore();
        target = null;
        width = height = 0;
    }

    @Override
    public void translate(float dx, float dy) {
        target.translate(dx, dy);
    }

    @Override
    public void flush() {
        target.flush();
    }

    @Override
    public void drawImageRectScaled(ImageSource image, float l, float t, float r, float b) {
        target.drawImageRectScaled(image, l, t, r, b);
    }

    @Override
    public void recordPicture(ImageSource image, Action<Canvas> block) {
        target.recordPicture(image, block);
    }

    @Override
    public void drawImageAtOrigin(Dimensions image) {
        target.drawImageAtOrigin(image);
    }

    /**
     * Left empty, so disposing the wrapper never disposes the borrowed target.
     */
    @Override
    public void dispose() {
    }

    @Override
    public void drawRectWithBrush(float x1, float y1, float x2, float y2, PaintHandle brush) {
        target.drawRectWithBrush(x1, y1, x2, y2, brush);
    }

    /**
     * Reports the bounds size stored by begin, not the target's clip; this is 0 before any begin
     * and after end.
     */
    @Override
    public int getClipWidth() {
        return width;
    }

    @Override
    public void discard() {
        target.discard();
    }

    @Override
    public int getClipHeight() {
        return height;
    }
}
