/*
 * Image view that sizes itself from its drawable's intrinsic aspect ratio instead of taking the
 * measure specs as given. The constructor reads four styled attributes once into final fields:
 * which dimensions to adjust, an optional ancestor id, and width and height ratios. onMeasure
 * first works out the space inside the padding and may clamp it to a fraction of that ancestor's
 * size. It then forces the adjusted dimensions to EXACTLY specs before delegating to ImageView.
 * With no drawable, a non-positive intrinsic size in the dimension used, or neither flag set, the
 * specs pass through untouched.
 */
package com.mivorio.dev660614.app711759;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * An image view that keeps the aspect ratio of its drawable
 */
public class AspectRatioImageView
        extends
        ImageView

{

    final private boolean adjustHeight;
    final private boolean adjustWidth;
    final private int parentId;
    final private double widthRatio;
    final private double heightRatio;


    public AspectRatioImageView(
            Context context,
            AttributeSet attr)

    {
        this(context, attr, 0);
    }

    public AspectRatioImageView(
            Context context,
            AttributeSet attr,
            int style)

    {
        super(context, attr, style);

        TypedArray a = context.obtainStyledAttributes(attr, R.styleable.AspectRatioImageView, style, 0);
        // Attribute 0 is a bit set: bit 1 adjusts height and bit 2 adjusts width, so a value of 3
        // sets both; when it is absent the value is 0 and neither is adjusted.
        adjustHeight = (a.getInt(0, 0) & 1) == 1;
        adjustWidth = (a.getInt(0, 0) & 2) == 2;
        // -1 when no ancestor id is given, which turns off the ancestor clamp in onMeasure; both
        // ratios default to 1.0, which also turns it off.
        parentId = a.getResourceId(1, -1);
        widthRatio = a.getFloat(2, 1.0f);
        heightRatio = a.getFloat(3, 1.0f);
        // Styled attribute arrays must be recycled once read; the primitive values are already
        // held in the fields.
        a.recycle();
    }


    @Override
    protected void onMeasure(
            final int widthMeasureSpec,
            final int heightMeasureSpec)

    {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        final int paddingWidth = getPaddingLeft() + getPaddingRight();
        final int paddingHeight = getPaddingTop() + getPaddingBottom();

        // Starting bounds are the spec sizes minus padding, whatever the spec mode; e.g. a 320 px
        // width spec with 10 px padding on each side gives 300.
        double adjustedMaxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingWidth;
        double adjustedMaxHeight = MeasureSpec.getSize(heightMeasureSpec) - paddingHeight;

        // Only when a parent id is set and a ratio differs from 1.0. Walks up the ancestors and
        // stops at the first one with that id, or at the window's root.
        if (parentId != -1 && (widthRatio != 1.0 || heightRatio != 1.0)) {
            for (ViewParent ancestor = getParent(); ancestor instanceof View; ancestor = ancestor.getParent()) {
                View parent = (View)ancestor;
                if (parent.getId() == parentId) {
                    // access layout params
                    ViewGroup.LayoutParams params = parent.getLayoutParams();
                    if (params != null) {
                        double parentWidth = 0;
                        double parentHeight = 0;
                        // An explicit positive layout width is used as is; MATCH_PARENT and
                        // WRAP_CONTENT are negative, so they fall back to whatever measured width
                        // the parent currently holds. E.g. parent width 400, ratio 0.5 and padding
                        // 20 give 180.
                        if (params.width > 0) {
                            parentWidth = (double)params.width * widthRatio - paddingWidth;
                        }
                        else {
                            parentWidth = (double)parent.getMeasuredWidth() * widthRatio - paddingWidth;
                        }
                        // height
                        if (params.height > 0) {
                            parentHeight = (double)params.height * heightRatio - paddingHeight;
                        }
                        else {
                            parentHeight = (double)parent.getMeasuredHeight() * heightRatio - paddingHeight;
                        }

                        // The ancestor bound can only shrink the available space, never grow it,
                        // and a non-positive bound is ignored; e.g. 300 available against a bound
                        // of 180 becomes 180.
                        adjustedMaxHeight =
                                parentHeight > 0 && adjustedMaxHeight > parentHeight
                                        ? parentHeight
                                        : adjustedMaxHeight;
                        adjustedMaxWidth =
                                parentWidth > 0 && adjustedMaxWidth > parentWidth
                                        ? parentWidth
                                        : adjustedMaxWidth;
                    }
                    // Only the nearest ancestor with the id is used, even when its layout params
                    // are null.
                    break;
                }
            }
        }

        Drawable d = getDrawable();

        if (d != null) {
            if (adjustWidth && adjustHeight) {
                double iw = d.getIntrinsicWidth();
                double ih = d.getIntrinsicHeight();
                if ((iw > 0) && (ih > 0)) {
                    // Scales to fit inside both bounds: 300x200 available with a 100x50 drawable
                    // gives min(3, 4) = 3, so 300x150 plus padding. Math.abs keeps the scale
                    // non-negative when padding exceeds the spec size.
                    double newScale = Math.min(Math.abs(adjustedMaxWidth / iw), Math.abs(adjustedMaxHeight / ih));
                    // Adding 0.5 before the int cast rounds to the nearest pixel, since the
                    // products here are non-negative.
                    int w = (int)(iw * newScale + 0.5) + paddingWidth;
                    widthMode = MeasureSpec.EXACTLY;
                    widthSize = w;
                    int h = (int)(ih * newScale + 0.5) + paddingHeight;
                    heightMode = MeasureSpec.EXACTLY;
                    heightSize = h;
                    super.onMeasure(
                            MeasureSpec.makeMeasureSpec(widthSize, widthMode),
                            MeasureSpec.makeMeasureSpec(heightSize, heightMode));
                }
                else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
            else if (adjustHeight) {
                double iw = d.getIntrinsicWidth();
                if (iw > 0) {
                    double ih = d.getIntrinsicHeight();
                    // Width fills the available width and height follows the drawable's ratio: 200
                    // available with a 100x50 drawable gives a height of 100 plus padding.
                    double scale = ih / iw;
                    double adjustedWidth = adjustedMaxWidth;
                    int w = (int) (adjustedWidth + 0.5) + paddingWidth;
                    widthMode = MeasureSpec.EXACTLY;
                    widthSize = w;
                    int h = (int) (scale * adjustedWidth + 0.5) + paddingHeight;
                    heightMode = MeasureSpec.EXACTLY;
                    heightSize = h;
                    // Only the height is forced; the incoming width spec reaches ImageView
                    // unchanged, so the computed width is not applied.
                    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightSize, heightMode));
                }
                else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
            else if (adjustWidth) {
                double ih = d.getIntrinsicHeight();
                if (ih > 0) {
                    double iw = d.getIntrinsicWidth();
                    double scale = iw / ih;
                    // Mirror of the height case: 100 of available height with a 100x50 drawable
                    // gives a width of 200 plus padding, and only the width spec is replaced.
                    double adjustedHeight = adjustedMaxHeight;
                    int w = (int) (scale * adjustedHeight + 0.5) + paddingWidth;
                    widthMode = MeasureSpec.EXACTLY;
                    widthSize = w;
                    int h = (int) (adjustedHeight + 0.5) + paddingHeight;
                    heightMode = MeasureSpec.EXACTLY;
                    heightSize = h;
                    super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize, widthMode), heightMeasureSpec);
                }
                else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
            else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
        else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
