/*
 * Unit tests for small view helpers, each built directly on the application context rather than
 * inside a screen. They cover an image view's tint attribute, menu icon tinting, the runnables
 * that start an animation and hide a view when it ends, a bit test, a shared gradient, and the
 * grid's spacing decoration.
 */
package com.mivorio.dev660614.app711759;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class ViewHelpersTest {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void tintsReachTheImageAndTheMenuIcon() {
        // The tintColor attribute, pure green here, must become a SRC_IN colour filter on the
        // image.
        TintableImageView image = new TintableImageView(app(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.tintColor, "#FF00FF00").build());
        assertEquals(new PorterDuffColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN), image.getColorFilter());

        // A one-element array lets the anonymous drawable record the tint it receives, since a
        // captured local must be effectively final.
        final ColorStateList[] tint = new ColorStateList[1];
        RoboMenuItem item = new RoboMenuItem(R.id.share);
        item.setIcon(new ColorDrawable(Color.WHITE) {
            @Override
            public void setTintList(ColorStateList tintList) {
                tint[0] = tintList;
                // Calling super keeps the drawable's normal behaviour; only the capture is added.
                super.setTintList(tintList);
            }
        });
        MenuIconTinter.tintMenuIcon(item, Color.RED);
        // The tint arrives as a ColorStateList whose default colour is the colour passed in.
        assertEquals(Color.RED, tint[0].getDefaultColor());
    }

    @Test
    public void animationHelpersSkipGoneViewsAndHideOnEnd() {
        View view = new View(app());
        Animation fade = new AlphaAnimation(1f, 0f);
        // A GONE view gets no animation, while an INVISIBLE one does, so only GONE is skipped.
        view.setVisibility(View.GONE);
        new AnimationStarter(view, fade).run();
        assertNull(view.getAnimation());
        view.setVisibility(View.INVISIBLE);
        new AnimationStarter(view, fade).run();
        assertSame(fade, view.getAnimation());

        // Called directly with the same animation, the end listener hides the view completely.
        new HideOnAnimationEnd(view).onAnimationEnd(fade);
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void smallHelpersDoWhatTheirCommentsSay() {
        // 12 is binary 1100, which has the 8 bit; 4 is 0100, which does not.
        assertTrue(BitFlags.isBitEightSet(12));
        assertFalse(BitFlags.isBitEightSet(4));
        // Both calls return the very same object, so the gradient is shared rather than rebuilt.
        assertSame(GradientDrawables.getGradientBackground(), GradientDrawables.getGradientBackground());

        // 2 dp at density 1 is 2 px, on every side of each cell and as the grid's padding.
        RecyclerView grid = new RecyclerView(app());
        Rect offsets = new Rect();
        // The decoration gets no grid in its constructor, so the padding checked below is set on
        // the parent passed in here.
        new SpacingItemDecoration(app()).getItemOffsets(offsets, new View(app()), grid, new RecyclerView.State());
        assertEquals(new Rect(2, 2, 2, 2), offsets);
        assertEquals(2, grid.getPaddingLeft());
        assertEquals(2, grid.getPaddingBottom());
    }
}
