/*
 * Animation listener that sets a view to GONE when the animation ends, and ignores start and
 * repeat.
 */
package com.mivorio.dev660614.app711759;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class HideOnAnimationEnd implements Animation.AnimationListener {

	/**
	 * Held weakly so a pending animation does not keep the view alive. If the view has been
	 * collected by the end, nothing happens.
	 */
	final WeakReference<View> viewRef;
	final int visibilityOnEnd;

	public HideOnAnimationEnd(View view) {
		this.viewRef = new WeakReference<View>(view);
		visibilityOnEnd = View.GONE;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		// do nothing during animation start
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		View view = viewRef.get();
		if (view != null) {
			view.setVisibility(visibilityOnEnd);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		// do nothing during animation repeat
	}
}
