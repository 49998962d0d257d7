/*
 * Finds the first screen through the package manager's launch intent instead of naming a class, so
 * the test fails if the manifest's launcher entry is anything other than the photo index with its
 * "Wallpapers" title and four thumbnails.
 */
package com.mivorio.dev660614.app711759;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its host does: the manifest's launcher intent, with the real application, and
 * prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void launcherIntentOpensThePhotoIndex() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Class.forName returns Class<?>, hence the unchecked cast this method suppresses.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // The cast to AppCompatActivity is needed for getSupportActionBar.
        AppCompatActivity activity = (AppCompatActivity) Robolectric.buildActivity(screen, launch).setup().get();
        // Idling lets the grid's adapter and layout settle before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
        String title = String.valueOf(activity.getSupportActionBar().getTitle());
        // The line is printed before the assertions, so it appears even when they fail.
        System.out.println("Screen: " + screen.getSimpleName() + ", title: " + title + ", thumbnails: " + grid.getAdapter().getItemCount());
        assertEquals(Gallery116344.class, screen);
        assertEquals("Wallpapers", title);
        assertEquals(4, grid.getAdapter().getItemCount());
    }
}
