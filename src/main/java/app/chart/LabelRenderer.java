/*
 * Measures, positions and draws an axis's tick labels from pooled text layouts. measureLabels
 * appends one layout per label string and sets the part's size. layoutLabels then writes one
 * rectangle of four floats per label, centered on its major tick, and a caller fills
 * visibleIndices. drawWith renders the visible labels into a cached image through drawLabelsAction
 * and stretches it over the clip. The Column renderer places labels along x and measures height;
 * the Row renderer places them along y and measures width.
 */
package app.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.text.TextPaint;
import android.view.Gravity;

import app.action.Action;
import app.cache.ResourceKey;
import app.coords.TickCoordinates;
import app.paint.PaintCanvas;
import app.paint.RenderContext;
import app.paint.ImageSource;

import com.google.android.gms.internal.measurement.SharedHelpers;
import com.scichart.core.model.FloatValues;
import com.scichart.core.model.IntegerValues;

import java.util.ArrayList;

public abstract class LabelRenderer extends BaseAxisComponent {
    public static final class ColumnLabelRenderer extends LabelRenderer {
        // Centers each label on its tick; when clamping is on, shifts it back inside [0, maxExtent].
        @Override
        public void layoutLabels(int maxExtent, int constExtent, Axis ownerAxis) {
            // Label i is centered on major tick i, so the major tick array must hold at least as
            // many entries as there are labels.
            float[] tickPositions = ((TickCoordinates)ownerAxis.getTickCoordinatesProvider().state).majorTicks.getItemsArray();
            ArrayList<PooledTextLayout> layouts = this.labels;
            int size = layouts.size();
            FloatValues positions = this.labelPositions;
            positions.setSize(size * 4);
            float[] dest = positions.getItemsArray();
            boolean clamp = ownerAxis.isLabelClampingEnabled();
            float offset = ownerAxis.getCoordinateOffset();
            for(int i = 0; i < size; ++i) {
                // The tick is shifted by the coordinate offset and truncated to an int before
                // centering.
                int tickPosition = ((int)(tickPositions[i] - offset));
                PooledTextLayout textLayout = layouts.get(i);
                float paddingStart = textLayout.style.paddingStart;
                // halfExtent is half the padded width: a 30-wide layout with padding 5 and 5 gives
                // 20, so a tick at 100 yields 80 to 120.
                float halfExtent = (textLayout.layout.getWidth() + paddingStart + textLayout.style.paddingEnd) / 2.0f;
                float start = ((float)tickPosition) - halfExtent;
                float end = ((float)tickPosition) + halfExtent;
                // Clamping shifts the label without resizing it, and the end check runs last, so
                // it wins. With maxExtent 35, a 40-wide label centered at 10 first moves to 0-40,
                // then back to -5-35.
                if(clamp) {
                    if(start < 0.0f) {
                        end -= start;
                        start = 0.0f;
                    }
                    if(end > ((float)maxExtent)) {
                        float overflow = end - ((float)maxExtent);
                        start -= overflow;
                        end -= overflow;
                    }
                }
                // The rectangle spans the full constExtent in y, starting at 0.
                dest[i * 4] = start;
                dest[i * 4 + 1] = 0.0f;
                dest[i * 4 + 2] = end;
                dest[i * 4 + 3] = ((float)constExtent);
            }
        }

        @Override
        public void measureLabels(ArrayList labels, TextPaint textPaint, LabelStyle style) {
            int labelCount = labels.size();
            ArrayList<PooledTextLayout> layouts = this.labels;
            // Layouts are appended after any earlier ones, so release must run before measuring
            // again, as GravityLabelRenderer.measure does.
            layouts.ensureCapacity(labelCount);
            float measuredHeight = 0.0f;
            for(int i = 0; i < labelCount; ++i) {
                PooledTextLayout textLayout = PooledTextLayout.obtain(((CharSequence)labels.get(i)), textPaint, style);
                float paddingTop = textLayout.style.paddingTop;
                // Height is the tallest layout plus its top and bottom padding; width is set to 0.
                measuredHeight = Math.max(textLayout.layout.getHeight() + paddingTop + textLayout.style.paddingBottom, measuredHeight);
                layouts.add(textLayout);
            }
            this.width = 0;
            this.height = ((int)measuredHeight);
        }
    }

    public static final class RowLabelRenderer extends LabelRenderer {
        // Centers each label on its tick; when clamping is on, shifts it back inside [0, constExtent].
        @Override
        public void layoutLabels(int maxExtent, int constExtent, Axis ownerAxis) {
            // Mirrors the column version on y. The label's height plus top and bottom padding is
            // centered on the tick and clamped against constExtent, and the rectangle spans 0 to
            // maxExtent in x.
            float[] tickPositions = ((TickCoordinates)ownerAxis.getTickCoordinatesProvider().state).majorTicks.getItemsArray();
            ArrayList<PooledTextLayout> layouts = this.labels;
            int size = layouts.size();
            FloatValues positions = this.labelPositions;
            positions.setSize(size * 4);
            float[] dest = positions.getItemsArray();
            boolean clamp = ownerAxis.isLabelClampingEnabled();
            float offset = ownerAxis.getCoordinateOffset();
            for(int i = 0; i < size; ++i) {
                int tickPosition = ((int)(tickPositions[i] - offset));
                PooledTextLayout textLayout = layouts.get(i);
                float paddingTop = textLayout.style.paddingTop;
                float halfExtent = (textLayout.layout.getHeight() + paddingTop + textLayout.style.paddingBottom) / 2.0f;
                float start = ((float)tickPosition) - halfExtent;
                float end = ((float)tickPosition) + halfExtent;
                if(clamp) {
                    if(start < 0.0f) {
                        end -= start;
                        start = 0.0f;
                    }
                    if(end > ((float)constExtent)) {
                        float overflow = end - ((float)constExtent);
                        start -= overflow;
                        end -= overflow;
                    }
                }
                dest[i * 4] = 0.0f;
                dest[i * 4 + 1] = start;
                dest[i * 4 + 2] = ((float)maxExtent);
                dest[i * 4 + 3] = end;
            }
        }

        @Override
        public void measureLabels(ArrayList labels, TextPaint textPaint, LabelStyle style) {
            int labelCount = labels.size();
            ArrayList<PooledTextLayout> layouts = this.labels;
            layouts.ensureCapacity(labelCount);
            float measuredWidth = 0.0f;
            for(int i = 0; i < labelCount; ++i) {
                PooledTextLayout textLayout = PooledTextLayout.obtain(((CharSequence)labels.get(i)), textPaint, style);
                float paddingStart = textLayout.style.paddingStart;
                // Width is the widest layout plus start and end padding; height is 0.
                measuredWidth = Math.max(textLayout.layout.getWidth() + paddingStart + textLayout.style.paddingEnd, measuredWidth);
                layouts.add(textLayout);
            }
            this.width = ((int)measuredWidth);
            this.height = 0;
        }
    }

    public final TextPaint textPaint;
    public final Paint.FontMetricsInt fontMetrics;
    public final ResourceKey imageKey;
    public final ArrayList<PooledTextLayout> labels;
    /**
     * visibleIndices lists which labels get drawn. labelPositions is indexed by label index, not
     * by this list, with four floats each as left, top, right, bottom.
     */
    public final IntegerValues visibleIndices;
    public final FloatValues labelPositions;
    public final Action drawLabelsAction;

    public LabelRenderer() {
        super();
        this.textPaint = new TextPaint();
        this.fontMetrics = new Paint.FontMetricsInt();
        this.imageKey = new ResourceKey(8);
        this.labels = new ArrayList<>();
        this.visibleIndices = new IntegerValues();
        this.labelPositions = new FloatValues();
        this.drawLabelsAction = new Action() {
            @Override
            public void invoke(Object target) {
                Canvas canvas = (Canvas)target;
                // Clears the target first, so a reused image does not keep earlier labels.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                IntegerValues indexValues = LabelRenderer.this.visibleIndices;
                int count = indexValues.size();
                int[] indices = indexValues.getItemsArray();
                float[] positions = LabelRenderer.this.labelPositions.getItemsArray();
                for(int i = 0; i < count; ++i) {
                    int labelIndex = indices[i];
                    // Positions are read by label index, so dropped labels leave entries in the
                    // arrays that are simply skipped.
                    PooledTextLayout textLayout = LabelRenderer.this.labels.get(labelIndex);
                    int positionOffset = labelIndex * 4;
                    float left = positions[positionOffset];
                    float top = positions[positionOffset + 1];
                    float right = positions[positionOffset + 2];
                    float bottom = positions[positionOffset + 3];
                    int gravity = textLayout.style.gravity;
                    float layoutWidth = textLayout.layout.getWidth();
                    int verticalGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;
                    float x = 0.0f;
                    // Left and right gravity inset by paddingStart and paddingEnd; any other value
                    // centers the layout and ignores padding. A 40-wide layout in a rect from 0 to
                    // 60 centers at x 10.
                    switch(gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
                        case Gravity.LEFT: {
                            x = left + ((float)textLayout.style.paddingStart);
                            break;
                        }
                        case Gravity.RIGHT: {
                            x = right - layoutWidth - ((float)textLayout.style.paddingEnd);
                            break;
                        }
                        default: {
                            x = (left + right - layoutWidth) / 2.0f;
                            break;
                        }
                    }
                    float y = 0.0f;
                    // Vertical placement follows the same rule, with top and bottom padding.
                    switch(verticalGravity) {
                        case Gravity.TOP: {
                            y = top + ((float)textLayout.style.paddingTop);
                            break;
                        }
                        case Gravity.BOTTOM: {
                            y = bottom - ((float)textLayout.layout.getHeight()) - ((float)textLayout.style.paddingBottom);
                            break;
                        }
                        default: {
                            y = (top + bottom - ((float)textLayout.layout.getHeight())) / 2.0f;
                        }
                    }
                    // save, and restore in finally, keep one label's translation from carrying
                    // into the next.
                    canvas.save();
                    try {
                        canvas.translate(x, y);
                        textLayout.layout.draw(canvas);
                    }
                    finally {
                        canvas.restore();
                    }
                }
            }
        };
    }

    @Override
    public final void release() {
        // Recycles the text layouts and frees the index and position lists.
        PooledTextLayout.recycleAll(this.labels);
        this.visibleIndices.disposeItems();
        this.labelPositions.disposeItems();
    }

    /**
     * Draws nothing when no label is visible. Otherwise the image is reused from the context by
     * imageKey at clip size, created and stored when absent, then stretched over the whole clip.
     */
    @Override
    public final void drawWith(PaintCanvas canvas, RenderContext context) {
        if(this.visibleIndices.size() > 0) {
            int dstWidth = canvas.getClipWidth();
            int dstHeight = canvas.getClipHeight();
            ResourceKey key = this.imageKey;
            ImageSource image = SharedHelpers.cachedResource(context, key, dstWidth, dstHeight, ImageSource.class);
            if(image == null) {
                image = context.createTarget(dstWidth, dstHeight);
                context.putResource(key, image);
            }
            canvas.recordPicture(image, this.drawLabelsAction);
            canvas.drawImageRectScaled(image, 0.0f, 0.0f, ((float)dstWidth), ((float)dstHeight));
        }
    }

    /**
     * maxExtent and constExtent are the label area's width and height, as passed by
     * GravityLabelRenderer.layout.
     */
    public abstract void layoutLabels(int maxExtent, int constExtent, Axis ownerAxis);

    public abstract void measureLabels(ArrayList labels, TextPaint textPaint, LabelStyle style);
}
