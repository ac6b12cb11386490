package masktarget;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dradeto.eracingbattery.gauge.mask.MaskImage_Circle;

/**
 * Receives the gauge's mask picture, scaled to the view, and gives the gauge the bounds its arc
 * is drawn in: the whole view.
 */
public final class MaskTarget extends CustomTarget<Bitmap> {
    public final MaskImage_Circle view;
    public final int width, height;

    public MaskTarget(final MaskImage_Circle view, final int width, final int height) {
        super(width, height);
        this.view = view;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onResourceReady(final Bitmap resource, final Transition<? super Bitmap> transition) {
        view.arcBounds = new RectF(0, 0, width, height);
        view.maskBitmap = resource;
        view.invalidate();
    }

    @Override
    public void onLoadCleared(final Drawable placeholder) {
        view.maskBitmap = null;
    }
}
