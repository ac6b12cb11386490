/*
 * Draws the axis title as unrotated text. measureText decides visibility from the title text and
 * style, and builds a single StaticLayout sized to the text. positionText places that size inside
 * the given bounds by the axis title gravity. drawWith renders the layout into a cached image
 * through drawAction and draws the image into the placed rectangle; nothing is positioned or drawn
 * while the title is hidden.
 */
package app.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.Gravity;

import app.action.Action;
import app.cache.ResourceKey;
import app.paint.PaintCanvas;
import app.paint.RenderContext;
import app.paint.ImageSource;
import app.paint.TextStyle;

import com.google.android.gms.internal.measurement.SharedHelpers;

public class StaticTextRenderer extends AxisLabelProvider {
    public final Action drawAction;
    public final ResourceKey imageKey;
    public StaticLayout staticLayout;
    public final TextPaint textPaint;
    public boolean visible;
    /**
     * bounds is the title's placed rectangle, written by positionText and read by drawWith.
     */
    public final Rect bounds;

    public StaticTextRenderer() {
        super();
        this.textPaint = new TextPaint();
        this.staticLayout = null;
        this.imageKey = new ResourceKey(8);
        this.bounds = new Rect();
        this.drawAction = new Action() {
            @Override
            public void invoke(Object target) {
                Canvas canvas = (Canvas)target;
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                StaticTextRenderer.this.drawText(canvas);
            }
        };
    }

    @Override
    public final void positionText(Rect bounds, Axis ownerAxis) {
        // When the title is hidden, bounds is left unchanged; drawWith checks the same flag and
        // draws nothing.
        if(!this.visible) {
            return;
        }
        Gravity.apply(ownerAxis.getAxisTitleGravity(), this.width, this.height, bounds, this.bounds);
    }

    @Override
    public final void measureText(Axis ownerAxis) {
        TextStyle textStyle = ownerAxis.getAxisTitleStyle();
        CharSequence title = ownerAxis.getAxisTitle();
        // The title is hidden for a null or empty title or a hidden style, and the size then
        // becomes 0 by 0.
        this.visible = title != null && title.length() != 0 && textStyle.isVisible();
        if(this.visible) {
            this.buildLayout(title, textStyle);
            return;
        }
        this.width = 0;
        this.height = 0;
    }

    public void drawText(Canvas canvas) {
        StaticLayout staticLayout = this.staticLayout;
        if(staticLayout != null) {
            staticLayout.draw(canvas);
        }
    }

    public void buildLayout(CharSequence text, TextStyle style) {
        TextPaint paint = this.textPaint;
        paint.setTypeface(style.typeface);
        paint.setColor(style.color);
        paint.setTextSize(style.textSize);
        paint.setAntiAlias(style.antiAlias);
        // The layout width is the rounded-up width the text needs, for example 41 for 40.3, and
        // the height comes from the built layout.
        this.width = ((int)Math.ceil(Layout.getDesiredWidth(text, paint)));
        this.staticLayout = new StaticLayout(text, paint, this.width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        this.height = this.staticLayout.getHeight();
    }

    @Override
    public final void release() {
        this.staticLayout = null;
    }

    @Override
    public final void drawWith(PaintCanvas canvas, RenderContext context) {
        if(!this.visible) {
            return;
        }
        Rect bounds = this.bounds;
        int boundsWidth = bounds.width();
        int boundsHeight = bounds.height();
        ResourceKey key = this.imageKey;
        // The image is reused from the context by imageKey at the bounds size, and created and
        // stored when absent.
        ImageSource image = SharedHelpers.cachedResource(context, key, boundsWidth, boundsHeight, ImageSource.class);
        if(image == null) {
            image = context.createTarget(boundsWidth, boundsHeight);
            context.putResource(key, image);
        }
        // drawAction clears the image before drawing the layout, so a reused cached image does not
        // keep an earlier title.
        canvas.recordPicture(image, this.drawAction);
        canvas.drawImageRectScaled(image, ((float)bounds.left), ((float)bounds.top), ((float)bounds.right), ((float)bounds.bottom));
    }
}
