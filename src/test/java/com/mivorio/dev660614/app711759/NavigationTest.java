/*
 * Checks two navigation paths. Up in the photo viewer must start the index screen and finish the
 * viewer. InterstitialHelperBase must run a pending action once, at the point its AdState names.
 * The Interstitial subclass reports an ad as present or absent, and runsAtEachPoint records the
 * run count after showAd, after onAdDismissed and after onAdClosed as three digits.
 */
package com.mivorio.dev660614.app711759;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Test
    public void upInTheViewerReturnsToTheIndex() {
        Gallery116344_Content viewer = Robolectric.buildActivity(Gallery116344_Content.class).setup().get();
        assertTrue(viewer.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        Intent next = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Gallery116344.class.getName(), next.getComponent().getClassName());
        assertTrue(viewer.isFinishing());
    }

    /** An interstitial point with an ad, that counts how often the pending action runs. */
    static final class Interstitial extends InterstitialHelperBase {
        final int state;
        final boolean ad;
        /**
         * The pending action raises this, so it counts how often the base ran the action across
         * the three calls.
         */
        int runs;

        Interstitial(int state, boolean ad) {
            this.state = state;
            this.ad = ad;
        }

        @Override
        protected int getAdState() {
            return state;
        }

        @Override
        protected boolean canShowIn(Activity activity) {
            return ad;
        }

        @Override
        protected boolean isAdLoaded() {
            return ad;
        }

        @Override
        protected boolean hasAd() {
            return ad;
        }

        /** Shows the ad; returns the runs after showAd, after onAdDismissed and after onAdClosed. */
        String runsAtEachPoint() {
            StringBuilder runsSeen = new StringBuilder();
            showAd(new Runnable() {
                @Override
                public void run() {
                    runs++;
                }
            });
            runsSeen.append(runs);
            onAdDismissed();
            runsSeen.append(runs);
            onAdClosed();
            return runsSeen.append(runs).toString();
        }
    }

    @Test
    public void showAdRunsThePendingActionOnceAtThePointTheStateNames() {
        // Digits read showAd, dismiss, close: IMMEDIATE and AFTER_REQUEST run at showAd,
        // ON_DISMISS at onAdDismissed and ON_CLOSE at onAdClosed, while with no ad ON_CLOSE runs
        // at once; in each case the count stops at 1, so later callbacks don't run the action
        // again.
        assertEquals("111", new Interstitial(AdState.IMMEDIATE, true).runsAtEachPoint());
        assertEquals("111", new Interstitial(AdState.AFTER_REQUEST, true).runsAtEachPoint());
        assertEquals("001", new Interstitial(AdState.ON_CLOSE, true).runsAtEachPoint());
        assertEquals("011", new Interstitial(AdState.ON_DISMISS, true).runsAtEachPoint());
        assertEquals("111", new Interstitial(AdState.ON_CLOSE, false).runsAtEachPoint());
    }
}
