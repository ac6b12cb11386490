/*
 * Draws a circular gauge: the mask bitmap shows only inside a pie wedge whose sweep grows with the
 * variable's place between its lower and upper limits, and the needle bitmap turns by the same
 * angle. refresh turns the value into sweepAngle and asks for a redraw. onDraw either starts Glide
 * loads sized to the view, handing the results to MaskTarget and NeedleTarget, or draws from the
 * bitmaps it already holds. This class never assigns needleBitmap, arcBounds or rotateMatrix, and
 * sets maskBitmap only to clear it, so drawing depends on those being filled from outside.
 */
package com.dradeto.eracingbattery.gauge.mask;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.dradeto.eracingbattery.R;
import com.bumptech.glide.Glide;

import updater.UpdateSeqHolder;

import masktarget.MaskTarget;
import masktarget.NeedleTarget;

import ixtavia.VarInfo;

public class MaskImage_Circle extends AppCompatImageView implements UpdateSeqHolder {

    public int updateSeq;
    public VarInfo varInf;
    public int lastWidth = 0, lastHeight = 0;

    /**
     * Canvas angles run clockwise from three o'clock, so the default wedge starts at 135 degrees,
     * lower left, and a full 270-degree sweep ends at 45 degrees, lower right.
     */
    public int maxSweepAngle = 270;
    public float startAngle = 135.0f, sweepAngle = 0f;
    public final Context context;
    public int needlePicture = -1, maskPicture = -1;
    public Bitmap maskBitmap;
    public Bitmap needleBitmap;
    public PorterDuffXfermode xferMode;
    public Paint arcPaint;
    public RectF arcBounds;

    public Matrix rotateMatrix;
    public boolean needsRedraw = false;
    public final int arcColor;
    public double rangeMin, rangeMax;

    public MaskImage_Circle(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        if (xferMode == null) {
            xferMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        }
        arcColor = ContextCompat.getColor(context, R.color.material_blue_700);

        if (attrs != null) {
            final TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.MaskImage_Circle);
            maskPicture = attributes.getResourceId(R.styleable.MaskImage_Circle_maskPicture, -1);
            needlePicture = attributes.getResourceId(R.styleable.MaskImage_Circle_needlePicture, -1);
            attributes.recycle();
        }
    }

    public void setSpecialGain(int gainID) {}

    @Override
    public int getUpdateSeq() {
        return updateSeq;
    }

    @Override
    public void setUpdateSeq(final int seq) {
        updateSeq = seq;
    }

    public void setNeedlePicture(final int resID) {
        needlePicture = resID;
    }

    public void setMaskPicture(final int resID) {
        maskPicture = resID;
    }

    public void setMaxSweepAngle(final int angle) {
        maxSweepAngle = angle;
    }

    public void setStartAngle(final int angle) {
        startAngle = angle;
    }

    public VarInfo getVarInf() {
        return varInf;
    }

    public void setVarInf(final VarInfo target) {
        varInf = target;

        // target must not be null. Its upperLimit becomes the top of the gauge range and its lowerLimit
        // the bottom.
        rangeMax = target.upperLimit;
        rangeMin = target.lowerLimit;
    }

    @Override
    public final void refresh() {
        double targetRatio, clampedValue;
        clampedValue = Math.max(Math.min(varInf.value, rangeMax), rangeMin);
        // For a variable with code 7 the mask becomes red at 20 or below and blue above 20. It
        // changes only when the value crosses 20, so needsRedraw is not set on every refresh.
        if(varInf.code == 7) {
            if(clampedValue > 20 && maskPicture != R.mipmap.stdgauge_mask_blue) {
                maskPicture = R.mipmap.stdgauge_mask_blue;
                needsRedraw = true;
            } else if(clampedValue <=20 && maskPicture != R.mipmap.stdgauge_mask_red) {
                maskPicture = R.mipmap.stdgauge_mask_red;
                needsRedraw = true;
            }
        }
        // This is the fraction of the range covered: limits 0 and 100 with a value of 50 give 0.5,
        // a 135-degree sweep out of 270, and a value of 130 is first clamped to 100, giving 270.
        // The two limits must differ.
        targetRatio = (clampedValue - rangeMin) / (rangeMax - rangeMin);
        if (targetRatio > 1.0f) {
            targetRatio = 1.0f;
        }
        // postInvalidate can be called off the UI thread; the new angle appears in the next
        // onDraw.
        sweepAngle = (float) (maxSweepAngle * targetRatio);
        this.postInvalidate();
    }
    
    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        
        // The paint is built once, on the first draw; the last style set is FILL, so the wedge is
        // solid.
        if (arcPaint == null) {
            arcPaint = new Paint();
            arcPaint.setStyle(Paint.Style.STROKE);
            arcPaint.setColor(arcColor);
            arcPaint.setStyle(Paint.Style.FILL);
            arcPaint.setAlpha(0xFF);
            arcPaint.setAntiAlias(true);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
        }

        final int width = getWidth();
        final int height = getHeight();

        // A frame where the size changed or needsRedraw is set only starts the Glide loads and
        // draws no wedge or needle. Recording the size makes the following frames take the drawing
        // branch.
        if (width != lastWidth || height != lastHeight || needsRedraw) {
            needsRedraw = false;
            // Reload masked and needle bitmap
            if (maskBitmap != null && !maskBitmap.isRecycled()) {
                maskBitmap = null;
            }
            try {
                if (maskPicture != -1) {
                    Glide
                            .with(context)
                            .asBitmap()
                            .override(width, height)
                            .load(maskPicture)
                            .into(new MaskTarget(this, width, height));
                }

                if (needlePicture != -1) {
                    Glide
                            .with(context)
                            .asBitmap()
                            .override(width, height)
                            .load(needlePicture)
                            .into(new NeedleTarget(this));
                }

            } catch (final Exception e) {
                Log.e("XX", e.toString());
            }
            lastWidth = width;
            lastHeight = height;
        } else {

            if (arcPaint != null && maskBitmap != null) {
                // The offscreen layer keeps SRC_IN away from what is already on the canvas, so the
                // mask shows only inside the wedge. MaskTarget sets arcBounds together with the
                // mask bitmap.
                canvas.saveLayer(0, 0, width, height, null);
                // With useCenter true the arc is closed through the centre, giving a pie wedge
                // from startAngle over sweepAngle.
                canvas.drawArc(arcBounds, startAngle, sweepAngle, true, arcPaint);
                arcPaint.setXfermode(xferMode);
                canvas.drawBitmap(maskBitmap, 0, 0, arcPaint);
                arcPaint.setXfermode(null);
                canvas.restore();
            }

            if (needleBitmap != null) {
                // The needle turns by the wedge's sweep about the view centre, so the two move
                // together.
                rotateMatrix.setRotate(sweepAngle, width / 2.0f, height / 2.0f);
                canvas.drawBitmap(needleBitmap, rotateMatrix, null);
            }
        }
    }
}
