package com.mivorio.dev660614.app711759;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Shows each loaded drawable in the ImageView, tinted by colorMatrix when one is set, and starts
 * and stops it through a() and b().
 */
public class ColorFilterTarget extends com.bumptech.glide.f.b.c {
    private ColorMatrix colorMatrix;

    private com.bumptech.glide.load.resource.a.b animation;
    /**
     * Never changed here, so every drawable is given -1.
     */
    private int loopCount = -1;

    public ColorFilterTarget(ImageView view, ColorMatrix colorMatrix) {
        super(view);
        this.colorMatrix = colorMatrix;
    }

    private void showDrawable(com.bumptech.glide.load.resource.a.b drawable) {
        ((ImageView) h).setImageDrawable(drawable);
    }

    @Override
    public void a(com.bumptech.glide.load.resource.a.b animation,
            com.bumptech.glide.f.a.c<? super com.bumptech.glide.load.resource.a.b> glideAnimation) {
        if (!animation.a()) {
            final float viewRatio = (float) ((ImageView) h).getWidth() / (float) ((ImageView) h).getHeight();
            final float drawableRatio = (float) animation.getIntrinsicWidth() / (float) animation.getIntrinsicHeight();
            // The drawable is wrapped only when both the view and the drawable are within 5% of
            // square. For example, a 100x104 view gives a ratio of 0.96, which passes.
            if (Math.abs(viewRatio - 1f) <= 0.05f && Math.abs(drawableRatio - 1f) <= 0.05f) {
                animation = new com.bumptech.glide.f.b.h(animation, ((ImageView) h).getWidth());
            }
        }
        if (animation != null && colorMatrix != null) {
            final ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
            // mutate() comes first so the filter does not change other drawables that share the
            // same state.
            animation.mutate();
            animation.setColorFilter(colorFilter);
        }
        super.a(animation, glideAnimation);
        // Kept so that a(), b() and setColorMatrix can act on the current drawable later.
        this.animation = animation;
        animation.a(loopCount);
        animation.start();
    }

    @Override
    public void a(Drawable drawable) {
        super.a(drawable);
    }

    @Override
    public void a(Exception e, Drawable drawable) {
        super.a(e, drawable);
    }

    @Override
    public final void b(Drawable drawable) {
        super.b(drawable);
    }

    @Override
    public final void c(Drawable drawable) {
        if (colorMatrix != null) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
            drawable.mutate();
            drawable.setColorFilter(filter);
        }
        ((ImageView) h).setImageDrawable(drawable);
    }

    @Override
    protected final void a(Object animation) {
        showDrawable((com.bumptech.glide.load.resource.a.b) animation);
    }

    @Override
    public final void a() {
        if (animation != null) {
            animation.start();
        }
    }

    @Override
    public final void b() {
        if (animation != null) {
            animation.stop();
        }
    }

    public final void setColorMatrix(ColorMatrix colorMatrix) {
        this.colorMatrix = colorMatrix;

        // A null matrix only clears the field; a filter already applied stays on the drawable.
        if (animation != null && colorMatrix != null) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
            animation.mutate();
            animation.setColorFilter(filter);
            animation.a(loopCount);
            showDrawable(animation);
        }
    }
}
