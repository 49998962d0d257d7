/*
 * Starts a stored Animation on a view when run, and holds the view only weakly so that a pending
 * task does not keep the view alive.
 */
package com.mivorio.dev660614.app711759;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class AnimationStarter implements Runnable {

    private final WeakReference<View> viewRef;
    private final Animation animation;

    public AnimationStarter(View view, Animation animation) {
        this.viewRef = new WeakReference<View>(view);
        this.animation = animation;
    }

    @Override
    public final void run() {
        final View view = this.viewRef.get();
        final Animation animation = this.animation;
        // Does nothing if the view was collected, no animation was given, or the view is GONE.
        if (view != null && animation != null) {
            if (view.getVisibility() != View.GONE) {
                view.startAnimation(animation);
            }
        }
    }
}
