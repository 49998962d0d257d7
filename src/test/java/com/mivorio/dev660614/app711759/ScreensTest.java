/*
 * Robolectric tests for the photo index and the full-screen viewer. Each test builds an activity,
 * drains the main looper so posted work runs, and checks thumbnails, page text, loaded image
 * colours, the long-press menu and caption visibility. Image checks go through loadedColor, which
 * waits until the view holds a BitmapDrawable and reads its centre pixel. assertColorNear then
 * compares that pixel to the expected colour with a per-channel tolerance, so small shifts from
 * decoding and sampling still pass. openViewer and currentPage give the viewer tests a started
 * viewer and the fragment of its visible page.
 */
package com.mivorio.dev660614.app711759;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** Waits for ImageLoader's thread to post the image, then returns its centre colour. */
    static int loadedColor(ImageView view) throws InterruptedException {
        // Polls up to 200 times at 10 ms, about two seconds in all. Each round idles the main
        // looper so a result posted from another thread reaches the view.
        for (int i = 0; i < 200 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the wait ran out with no drawable, the cast passes null through and the assertion
        // below fails with its message.
        BitmapDrawable drawable = (BitmapDrawable) view.getDrawable();
        assertNotNull("no image arrived", drawable);
        // Samples the centre pixel, for example (50, 30) in a 100x60 bitmap, so edges do not
        // affect the colour.
        return drawable.getBitmap().getPixel(drawable.getBitmap().getWidth() / 2, drawable.getBitmap().getHeight() / 2);
    }

    static void assertColorNear(int expected, int actual) {
        // Each of red, green and blue must be within 11 of the expected value, and alpha is
        // ignored. For 0xFF1976D2, red 0x19 (25) accepts 14 to 36. The failure message is the
        // actual colour in hex.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 12
                && Math.abs(Color.green(expected) - Color.green(actual)) < 12
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 12);
    }

    static Gallery116344_Content openViewer(int position) {
        // The viewer reads its start page from "index_position", the same key the index puts on
        // the intent it starts.
        Intent intent = new Intent().putExtra("index_position", position);
        return Robolectric.buildActivity(Gallery116344_Content.class, intent).setup().get();
    }

    static PhotoViewerFragment currentPage(Gallery116344_Content viewer) {
        // Asks the pager's adapter for the item at the current position, so tests can reach its
        // view and call setCaptionsShown; the cast requires every page to be a
        // PhotoViewerFragment.
        return (PhotoViewerFragment) viewer.pagerAdapter.instantiateItem(viewer.pager, viewer.pager.getCurrentItem());
    }

    @Test
    public void indexShowsOneThumbnailPerEntryAndATapOpensThatPhoto() throws Exception {
        Gallery116344 index = Robolectric.buildActivity(Gallery116344.class).setup().get();
        RecyclerView grid = (RecyclerView) index.findViewById(R.id.recycler);
        // Idling lets the grid finish layout before its children are counted; all four entries are
        // laid out and the ad container stays hidden.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, grid.getChildCount());
        assertEquals(View.GONE, index.findViewById(R.id.contentAdLayout).getVisibility());

        // Position 2 is backed by photo3.jpg, so the thumbnail and the file decode below are held
        // to the same blue.
        View third = grid.findViewHolderForAdapterPosition(2).itemView;
        assertColorNear(0xFF1976D2, loadedColor((ImageView) third.findViewById(R.id.thumbnail)));
        // A stream that cannot be rewound, such as a plain file, still decodes.
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), WallpaperAndShareTest.asset("photo3.jpg"));
        Bitmap fromFile = SampledBitmapDecoder.decodeSampledBitmap(new FileInputStream(photo));
        assertColorNear(0xFF1976D2, fromFile.getPixel(fromFile.getWidth() / 2, fromFile.getHeight() / 2));

        // Tapping the cell must start the viewer with the tapped adapter position as its extra.
        third.performClick();
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery116344_Content.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("index_position", -1));
    }

    @Test
    public void viewerPagesShowThePhotoTitleAndCaptionOfTheirPosition() throws Exception {
        // Position 3 is the last of the four entries.
        Gallery116344_Content viewer = openViewer(3);
        assertEquals("Wallpapers", viewer.getSupportActionBar().getTitle());
        assertEquals(3, viewer.pager.getCurrentItem());
        View page = currentPage(viewer).getView();
        assertEquals("Amber", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("A plain amber placeholder.", ((TextView) page.findViewById(R.id.caption)).getText().toString());
        assertColorNear(0xFFFFA000, loadedColor((ImageView) page.findViewById(R.id.photo)));
        // Creating the photo's context menu fills the builder as a long press would. The two items
        // carry group ids 1 and 3, which the wallpaper tests use for set-as and share.
        ContextMenuBuilder longPressMenu = new ContextMenuBuilder(viewer);
        page.findViewById(R.id.photo).createContextMenu(longPressMenu);
        assertEquals(2, longPressMenu.size());
        assertEquals(1, longPressMenu.getItem(0).getGroupId());
        assertEquals(3, longPressMenu.getItem(1).getGroupId());

        // Switching without smooth scroll, then idling, lets the pager create page 0 before it is
        // read.
        viewer.pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        page = currentPage(viewer).getView();
        assertEquals("Red", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertColorNear(0xFFD32F2F, loadedColor((ImageView) page.findViewById(R.id.photo)));
    }

    @Test
    public void captionPanelFollowsTheCaptionStateAcrossRecreation() {
        // The controller is kept so the activity can be recreated later in the test.
        ActivityController<Gallery116344_Content> controller =
                Robolectric.buildActivity(Gallery116344_Content.class, new Intent().putExtra("index_position", 1)).setup();
        Gallery116344_Content viewer = controller.get();
        View panel = currentPage(viewer).getView().findViewById(R.id.caption_panel);
        // Captions start hidden.
        assertEquals(View.GONE, panel.getVisibility());

        // Direct calls on the fragment change the panel at once, in both directions.
        currentPage(viewer).setCaptionsShown(true, false);
        assertEquals(View.VISIBLE, panel.getVisibility());
        currentPage(viewer).setCaptionsShown(false, false);
        assertEquals(View.GONE, panel.getVisibility());

        // The captions item toggles every page; the state survives recreation both ways.
        for (int visibility : new int[]{View.VISIBLE, View.GONE}) {
            // The first pass turns captions on and the second turns them off, in the order of the
            // visibilities iterated.
            viewer.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
            assertEquals(visibility, currentPage(viewer).getView().findViewById(R.id.caption_panel).getVisibility());
            // recreate() rebuilds the activity from saved state, so the old viewer reference is
            // replaced.
            viewer = controller.recreate().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, viewer.pager.getCurrentItem());
            assertEquals(visibility, currentPage(viewer).getView().findViewById(R.id.caption_panel).getVisibility());
            // Page 3 is built after recreation, so it checks that new pages also take the restored
            // state.
            viewer.pager.setCurrentItem(3, false);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(visibility, currentPage(viewer).getView().findViewById(R.id.caption_panel).getVisibility());
            // Returns to page 1, which the next pass expects after its own recreation.
            viewer.pager.setCurrentItem(1, false);
        }
    }
}
