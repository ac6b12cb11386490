package masktarget;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dradeto.eracingbattery.gauge.mask.MaskImage_Circle;

/**
 * Receives the gauge's needle picture and gives the gauge the matrix it turns the needle with.
 * The size comes from the request's override.
 */
public final class NeedleTarget extends CustomTarget<Bitmap> {
    public final MaskImage_Circle view;

    public NeedleTarget(final MaskImage_Circle view) {
        super();
        this.view = view;
    }

    @Override
    public void onResourceReady(final Bitmap resource, final Transition<? super Bitmap> transition) {
        view.rotateMatrix = new Matrix();
        view.needleBitmap = resource;
        view.invalidate();
    }

    @Override
    public void onLoadCleared(final Drawable placeholder) {
        view.needleBitmap = null;
    }
}
