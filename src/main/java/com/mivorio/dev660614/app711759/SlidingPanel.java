/*
 * A LinearLayout panel that slides in from and out to the bottom of a RelativeLayout parent.
 * setExpanded acts only when the new state differs from the current one. Expanding pins the panel
 * to the parent's bottom, makes it visible and can slide it up by its own height. Collapsing
 * slides it down with a fade and hides it when the animation ends. It hides at once instead when
 * not animating or when the panel is off screen.
 */
package com.mivorio.dev660614.app711759;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SlidingPanel extends LinearLayout {

	private int duration = 300;
	private boolean expanded = false;
	private Animation fadeAnimation = null;
	
	public SlidingPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TypedArray attrArray = context.obtainStyledAttributes(attrs, R.styleable.SlidingPanel, 0, 0);
		// Index 0 of the SlidingPanel styleable sets the slide duration in milliseconds,
		// defaulting to 300.
		duration = attrArray.getInt(0, duration);
		attrArray.recycle();
		
		fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
	}
	
	public final void setExpanded(boolean expanded, boolean animate)
	{
		if (expanded != this.expanded) {
			// Recorded before any change. It is false when no part of the panel is on screen, and
			// then collapsing skips the animation.
			boolean visible = getLocalVisibleRect(new Rect());
			TranslateAnimation translate = null;
			AnimationSet set = new AnimationSet(true);
			this.expanded = expanded;
			if (this.expanded) {
				// These parameters need a RelativeLayout parent, and they replace whatever layout
				// parameters the panel had.
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				setLayoutParams(layoutParams);
				setVisibility(VISIBLE);
				if (animate) {
					// Starts one panel height below its resting place. If the panel has not been
					// laid out yet, getHeight is 0 and nothing visibly moves.
					translate = new TranslateAnimation(0, 0, getHeight(), 0);
				}
			} else {
				if (animate && visible) {
					translate = new TranslateAnimation(0, 0, 0, getHeight());
					// The panel stays visible during the slide; hideListener sets it to GONE when
					// the set ends.
					translate.setAnimationListener(hideListener);
					set.addAnimation(fadeAnimation);
				} else {
					setVisibility(GONE);
				}
			}
			if (animate && translate != null) {
				set.addAnimation(translate);
				set.setDuration(duration);
				set.setInterpolator(new AccelerateInterpolator(1.0f));
				startAnimation(set);
			}
		}
	}
	
    static class SavedState extends View.BaseSavedState {
        int savedValue;

        private SavedState(Parcel in) {
            super(in);
            // Reads the int after the superclass state, in the same order writeToParcel writes
            // them.
            savedValue = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(savedValue);
        }

        //required field that makes Parcelables from a Parcel
        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
	
	Animation.AnimationListener hideListener = new Animation.AnimationListener() {
		public void onAnimationStart(Animation a) {}
		public void onAnimationRepeat(Animation a) {}
		public void onAnimationEnd(Animation a) {
			setVisibility(GONE);
		}
	};
}
