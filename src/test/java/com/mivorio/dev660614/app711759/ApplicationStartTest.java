/*
 * Runs with the app's MivorioApplication under Robolectric and checks the analytics layer. At
 * start-up it must set the app context, enable tracking and log exactly one app_launch with the
 * package name. Page views must carry activity_type only when the type is non-empty, and nothing
 * more is logged after endSession. DashboardTest also uses events to read the recorded entries.
 */
package com.mivorio.dev660614.app711759;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.flurry.android.a;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    /**
     * Filters a.events() by exact name and keeps its order, so index 0 is the earliest match.
     */
    static List<a.Event> events(String name) {
        List<a.Event> found = new ArrayList<a.Event>();
        for (a.Event event : a.events()) {
            if (event.name.equals(name)) {
                found.add(event);
            }
        }
        return found;
    }

    @Test
    public void startOpensTheAnalyticsSessionAndLogsAppLaunch() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MivorioApplication);
        assertTrue(FlurryTracker.isEnabled());
        List<a.Event> launches = events("app_launch");
        assertEquals(1, launches.size());
        assertEquals("com.mivorio.dev660614.app711759", launches.get(0).params.get("package_name"));
        assertEquals(RuntimeEnvironment.getApplication(), MivorioApplication.getAppContext());
    }

    @Test
    public void pageViewsCarryTheTypeOnlyWhenGivenAndStopWithTheSession() {
        FlurryTracker.logPageView("Photo");
        // The empty and the null type must log the same way: a view with no activity_type key that
        // still carries package_name.
        FlurryTracker.logPageView("");
        FlurryTracker.logPageView(null);
        List<a.Event> views = events("page_view");
        assertEquals(3, views.size());
        assertEquals("Photo", views.get(0).params.get("activity_type"));
        assertFalse(views.get(1).params.containsKey("activity_type"));
        assertFalse(views.get(2).params.containsKey("activity_type"));
        assertEquals("com.mivorio.dev660614.app711759", views.get(2).params.get("package_name"));

        // Once the session ends, isEnabled turns false and later page-view and banner calls add no
        // entries.
        FlurryTracker.endSession();
        FlurryTracker.logPageView("Photo");
        FlurryTracker.logBannerAd();
        assertFalse(FlurryTracker.isEnabled());
        assertEquals(3, events("page_view").size());
        assertEquals(0, events("banner_ad").size());
    }
}
