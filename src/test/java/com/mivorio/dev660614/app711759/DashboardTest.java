/*
 * Builds a minimal screen on ActionBarListDashboardActivity with Robolectric to check what the
 * base does by itself. With the action bar shown, the screen finds its own tab at index 1 of
 * getActivityClasses, and its start logs a page view titled Dashboard. The share, about and home
 * menu items each report that they were handled, and they open a share chooser, the about dialog
 * and the home screen. With the action bar hidden, no tab is looked up and tabIndex stays at -1.
 */
package com.mivorio.dev660614.app711759;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.flurry.android.a;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /** A screen built on the dashboard base, listed second among the app's screens. */
    public static class Screen extends ActionBarListDashboardActivity {
        /**
         * Static, so each test sets it before building the activity; the base has read it by the
         * end of setup, when the action bar's visibility is checked.
         */
        static boolean hideActionBar;

        @Override
        protected boolean shouldHideActionBar() {
            return hideActionBar;
        }

        @Override
        protected boolean shouldShowAd() {
            return true;
        }

        @Override
        public String[] getActivityClasses() {
            // The screen's own class name is second, which gives the expected tabIndex of 1; the
            // first entry is the home screen that Up returns to.
            return new String[]{"Gallery116344", "DashboardTest$Screen"};
        }

        @Override
        protected boolean isNavigationEnabled() {
            return true;
        }

        @Override
        protected String getScreenTitle() {
            return "Dashboard";
        }

        @Override
        protected String getTitleText() {
            return "Dashboard";
        }

        @Override
        protected boolean shouldShowAds() {
            return false;
        }

        @Override
        protected void setupLayout() {
            setContentView(R.layout.photo_index_main);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    }

    @Test
    public void dashboardScreenFindsItsTabAndHandlesShareAboutAndHome() {
        Screen.hideActionBar = false;
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        assertEquals(1, screen.tabIndex);
        assertTrue(screen.getSupportActionBar().isShowing());
        List<a.Event> views = ApplicationStartTest.events("page_view");
        assertEquals("Dashboard", views.get(views.size() - 1).params.get("activity_type"));

        assertTrue(screen.onOptionsItemSelected(new RoboMenuItem(R.id.share)));
        // The started activity is the chooser, so the send intent is taken out of EXTRA_INTENT
        // before its action and store link are checked.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("market://details?id=com.mivorio.dev660614.app711759", share.getStringExtra(Intent.EXTRA_TEXT));

        assertTrue(screen.onOptionsItemSelected(new RoboMenuItem(R.id.about)));
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Wallpaper Gallery", ((TextView) about.findViewById(android.R.id.message)).getText().toString());

        assertTrue(screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        // Up builds the home intent from the package plus the first class name, Gallery116344
        // here, and also finishes this screen.
        assertEquals(Gallery116344.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aScreenThatHidesItsActionBarLooksUpNoTab() {
        Screen.hideActionBar = true;
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        assertFalse(screen.getSupportActionBar().isShowing());
        assertEquals(-1, screen.tabIndex);
    }
}
