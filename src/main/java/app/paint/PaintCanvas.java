/*
 * Drawing operations for a surface. Implementations in these files either forward each call, as
 * DelegatingCanvas does, or route image drawing through two core methods, as CanvasBase does.
 */
package app.paint;

import android.graphics.Canvas;

import core.Disposable;

import app.action.Action;

/** Drawing surface operations. */
public interface PaintCanvas extends Disposable {

    void translate(float dx, float dy);

    /**
     * DelegatingCanvas answers with the size of its begin bounds rather than with a measured clip.
     */
    int getClipWidth();

    int getClipHeight();

    void recordPicture(ImageSource image, Action<Canvas> block);

    void clipRect(float x1, float y1, float x2, float y2);

    void drawLine(float x1, float y1, float x2, float y2, Shading paint);

    void drawRects(float[] data, int offset, int count, PaintHandle brush);

    void drawPolyline(float[] data, int offset, int count, Shading brush);

    void drawLines(float[] data, int offset, int count, Shading brush);

    /**
     * CanvasBase makes this final and sends it to drawImageRectAt with the same edges.
     */
    void drawImageRectScaled(ImageSource image, float l, float t, float r, float b);

    void drawImageRectAt(ImageSource image, float l, float t, float r, float b);

    void drawRectWithBrush(float x1, float y1, float x2, float y2, PaintHandle brush);

    void save();

    void restore();

    void flush();

    void discard();

    void drawImageAtOrigin(Dimensions image);

    void drawImage(Dimensions image);

}
