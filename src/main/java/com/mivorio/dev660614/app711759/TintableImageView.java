/*
 * ImageView that tints its image from a ColorStateList read from styled attribute index 0. It
 * applies the colour for the current drawable state through a colour filter and reapplies it when
 * that state changes.
 */
package com.mivorio.dev660614.app711759;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TintableImageView extends ImageView {

    private ColorStateList tintList;
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadStyledAttributes(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadStyledAttributes(context, attrs, defStyleAttr);
    }

    private void applyTint() {
        if (tintList != null) {
            // A state with no matching colour falls back to transparent. SRC_IN then draws the
            // tint colour wherever the image is opaque.
            final int color = tintList.getColorForState(getDrawableState(), Color.TRANSPARENT);
            setColorFilter(color, tintMode);
        }
    }

    private void loadStyledAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        try {
            if (context != null) {
                final TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.TintableImageView, defStyleAttr, 0);
                // A colour resource reference is resolved with AppCompatResources, which also
                // reads colour selector files. Otherwise the attribute is read directly as a
                // colour list.
                final int tintId = a.getResourceId(0, 0);
                if (tintId != 0) {
                    tintList = android.support.v7.content.res.AppCompatResources.getColorStateList(context, tintId);
                } else {
                    tintList = a.getColorStateList(0);
                }
                a.recycle();
                applyTint();
            }
        } catch (Resources.NotFoundException e) {
            // the tint stays unset when the resource cannot be found
            return;
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // A non-stateful list has only one colour, which was already applied when the attributes
        // were loaded.
        if ((tintList != null) && tintList.isStateful()) {
            applyTint();
        }
    }
}
