/*
 * GridLayoutManager that, once attached, may raise the requested span count so each column's width
 * comes closest to a reference pitch. The spanCount field keeps the requested base count, and
 * adapted counts go straight to the superclass, so they never replace it. The attached
 * RecyclerView is held weakly and cleared on detach. While the view has zero width, a one-shot
 * global layout listener recomputes the count after layout.
 */
package com.mivorio.dev660614.app711759;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager
        extends
        GridLayoutManager

{
    /**
     * The field has no initializer, so a value stored through setSpanCount while the superclass
     * constructor runs is kept.
     */
    protected int spanCount;
    protected WeakReference<RecyclerView> recyclerView = new WeakReference<>(null);

    public ColumnGridLayoutManager(
            Context context,
            int spanCount)

    {
        super(context, spanCount);
    }

    protected final int computeSpanCount(
            int spanCount)

    {
        RecyclerView rv = recyclerView.get();
        if (rv != null) {
            // Zero width means the view has not been laid out yet; the base count is returned for
            // now and the listener recomputes it later.
            if (rv.getWidth() == 0) {
                rv.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountUpdater(rv));
            }
            else {
                // apply adaptive sizing
                // calculate the ideal number of columns for the current configuration
                Context context = rv.getContext();

                if (LayoutUtils.useAdaptiveColumns(context)) {
                    int w = rv.getWidth();
                    int idealPitch = LayoutUtils.getReferenceWidth(context) / spanCount;
                    int previousError = Integer.MAX_VALUE;
                    int currentError = Integer.MAX_VALUE;
                    int preferredCount = spanCount;
                    // Tries the base count and up to eight more, stopping once the error rises.
                    // E.g. a reference width of 600 and base 2 give an ideal pitch of 300; on a
                    // 1000 px view, counts 2, 3 and 4 give pitches 500, 333 and 250 with errors
                    // 200, 33 and 50, so it stops at 4 and returns 3.
                    for (int i = 0; i < 9; ++i) {
                        int currentCount = spanCount + i;
                        int pitch = w / currentCount;
                        int error = Math.abs(pitch - idealPitch);
                        if (error < currentError) {
                            // actually better, remember this
                            preferredCount = currentCount;
                            currentError = error;
                        }
                        else if (error > previousError) {
                            // starting to get worse. We're calculating the minimum error, so break here
                            break;
                        }
                        previousError = error;
                    }
                    spanCount = preferredCount;
                }
            }
        }

        return spanCount;
    }

    @Override
    public void onAttachedToWindow(
            RecyclerView view)

    {
        super.onAttachedToWindow(view);
        // The reference must be set before computeSpanCount runs, because that method reads it.
        recyclerView = new WeakReference<RecyclerView>(view);
        super.setSpanCount(computeSpanCount(spanCount));
    }

    @Override
    public void onDetachedFromWindow(
            RecyclerView view,
            RecyclerView.Recycler recycler)

    {
        super.onDetachedFromWindow(view, recycler);
        recyclerView = new WeakReference<>(null);
    }

    /**
     * Overridden so the field keeps the span count asked for. The adapted count is applied through
     * super, so it never becomes the base that computeSpanCount adapts from.
     */
    @Override
    public void setSpanCount(
            int spanCount)

    {
        super.setSpanCount(spanCount);
        this.spanCount = spanCount;
    }

    protected final class SpanCountUpdater
            implements ViewTreeObserver.OnGlobalLayoutListener

    {
        private RecyclerView recyclerView;

        public SpanCountUpdater(
                RecyclerView recyclerView)

        {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout()
        {
            @SuppressWarnings("deprecation")
            View view = this.recyclerView;
            // removeGlobalOnLayoutListener is the pre-API 16 name of the same call; removing first
            // means each registration runs only once.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
            else {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            // Goes through the outer class's super so the base field stays unchanged; if the width
            // is still zero, computeSpanCount registers a new listener.
            ColumnGridLayoutManager.super.setSpanCount(computeSpanCount(spanCount));
        }
    }
}
