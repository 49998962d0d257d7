/*
 * Displays Glide-loaded drawables in an ImageView, applying a ColorMatrix filter after mutate()
 * when a matrix is set. Near-square static images are wrapped to the view's width. Both the
 * placeholder from onLoadStarted and each loaded result are tinted the same way. The latest result
 * is kept so that Glide's onStart and onStop calls, and later setColorMatrix calls, act on it.
 */
package com.mivorio.dev660614.app711759;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Shows each loaded drawable in the ImageView, tinted by colorMatrix when one is set, and starts
 * and stops it through onStart and onStop.
 */
public class ColorFilterTarget extends com.bumptech.glide.request.target.GlideDrawableImageViewTarget {
    private ColorMatrix colorMatrix;

    private com.bumptech.glide.load.resource.drawable.GlideDrawable animation;
    /**
     * Stays -1 because nothing in this class reassigns it. It is passed to setLoopCount on each
     * new or re-tinted drawable.
     */
    private int loopCount = -1;

    public ColorFilterTarget(ImageView view, ColorMatrix colorMatrix) {
        super(view);
        this.colorMatrix = colorMatrix;
    }

    private void showDrawable(com.bumptech.glide.load.resource.drawable.GlideDrawable drawable) {
        view.setImageDrawable(drawable);
    }

    @Override
    public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable animation,
            com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> glideAnimation) {
        // Only static images are squared. Example: a 100x104 view gives a ratio of 0.962, which is
        // within 0.05 of 1, so a 50x50 image is wrapped at width 100. A zero height makes the
        // ratio infinite or NaN, so no comparison passes.
        if (!animation.isAnimated()) {
            final float viewRatio = (float) view.getWidth() / (float) view.getHeight();
            final float drawableRatio = (float) animation.getIntrinsicWidth() / (float) animation.getIntrinsicHeight();
            if (Math.abs(viewRatio - 1f) <= 0.05f && Math.abs(drawableRatio - 1f) <= 0.05f) {
                animation = new com.bumptech.glide.request.target.SquaringDrawable(animation, view.getWidth());
            }
        }
        if (animation != null && colorMatrix != null) {
            final ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
            // mutate() runs first so that the filter stays on this drawable and does not spread to
            // other drawables that share its state.
            animation.mutate();
            animation.setColorFilter(colorFilter);
        }
        super.onResourceReady(animation, glideAnimation);
        // Kept so that onStart, onStop and setColorMatrix can act on the current drawable later.
        this.animation = animation;
        animation.setLoopCount(loopCount);
        animation.start();
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
        super.onLoadCleared(drawable);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable drawable) {
        super.onLoadFailed(e, drawable);
    }

    @Override
    public final void setDrawable(Drawable drawable) {
        super.setDrawable(drawable);
    }

    /**
     * Does not call super. It tints the placeholder with the current matrix and sets it on the
     * view directly.
     */
    @Override
    public final void onLoadStarted(Drawable drawable) {
        if (colorMatrix != null) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
            drawable.mutate();
            drawable.setColorFilter(filter);
        }
        view.setImageDrawable(drawable);
    }

    @Override
    protected final void setResource(com.bumptech.glide.load.resource.drawable.GlideDrawable animation) {
        showDrawable(animation);
    }

    @Override
    public final void onStart() {
        if (animation != null) {
            animation.start();
        }
    }

    @Override
    public final void onStop() {
        if (animation != null) {
            animation.stop();
        }
    }

    /**
     * Passing null only clears the stored matrix for later loads. The filter already on the
     * current drawable stays.
     */
    public final void setColorMatrix(ColorMatrix colorMatrix) {
        this.colorMatrix = colorMatrix;

        if (animation != null && colorMatrix != null) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
            animation.mutate();
            animation.setColorFilter(filter);
            animation.setLoopCount(loopCount);
            showDrawable(animation);
        }
    }
}
