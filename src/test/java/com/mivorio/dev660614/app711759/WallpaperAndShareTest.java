/*
 * Tests for setting a photo as wallpaper and for sharing it, from both the viewer and the index.
 * LegacyMediaStore is registered under the media store authority and records each path the app
 * inserts, so the tests can see which files were exported and which row was reused. Set-as asks
 * for storage permission with request code 2, copies the asset under a free name in a folder below
 * Pictures, and registers it. It then starts an ATTACH_DATA chooser, or sets the wallpaper itself
 * when no app can take it. Share sends a content URI of FileAssetProvider, which is also tested
 * directly.
 */
package com.mivorio.dev660614.app711759;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperAndShareTest {

    /**
     * Content URI prefix of the app's asset provider; share URIs are this prefix followed by the
     * asset path.
     */
    static final String AUTHORITY = "content://com.mivorio.dev660614.app711759.provider.FileAssetProvider/";
    /**
     * Asset folder holding photo1.jpg to photo4.jpg; the same path follows the authority in share
     * URIs.
     */
    static final String PHOTO_DIR = "Gallery116344/gallery_711759_660614_116344/";

    /**
     * Reads to the end in 4 KB chunks and closes the stream. Exported files and provider output
     * are compared with the shipped asset byte for byte.
     */
    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    static byte[] asset(String name) throws IOException {
        return read(RuntimeEnvironment.getApplication().getAssets().open(PHOTO_DIR + name));
    }

    /**
     * Plays the device's media store as it was before scoped storage, which this code is written
     * for: rows keyed by their file path. Robolectric's own refuses any _data.
     */
    public static final class LegacyMediaStore extends ContentProvider {
        /**
         * Insertion order is row order: a path's row id is its index plus one, so the first insert
         * gets id 1.
         */
        final List<String> paths = new ArrayList<String>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
            // Treats the first selection argument as the path looked up. Returns one _id row when
            // the path is known, and an empty cursor otherwise.
            if (paths.contains(args[0])) {
                cursor.addRow(new Object[]{paths.indexOf(args[0]) + 1});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Each insert appends with no duplicate check, so the list size counts the rows the
            // app created.
            paths.add(values.getAsString("_data"));
            // The new row id is the list size, so a second insert yields the table URI followed by
            // 2.
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    LegacyMediaStore mediaStore;

    @Before
    public void setUpMediaStore() {
        // A fresh provider is registered before each test, so every test starts with no paths.
        mediaStore = Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
    }

    static MenuItem contextItem(int group, int position) {
        // RoboMenuItem takes the item id, which these tests use as the photo position; the group
        // id picks the action: 1 sets the wallpaper and 3 shares.
        RoboMenuItem item = new RoboMenuItem(position);
        item.setGroupId(group);
        return item;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Asserts that the intent is a chooser for ATTACH_DATA on a MediaStore image. */
    static void assertSetAsChooser(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals("image/*", setAs.getType());
        // The data must be a media store image URI, so the exported file has to be registered and
        // its row used.
        assertTrue(setAs.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
    }

    static Uri sharedStream(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // Returns the shared stream URI for the caller to compare.
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    static File picturesFolder() {
        // Exports land in a subfolder of this public Pictures directory, as the grandparent check
        // below requires.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    @Test
    public void setAsWallpaperFromTheViewerAsksForStorageThenSavesUnderFreeNames() throws Exception {
        Gallery116344_Content viewer = ScreensTest.openViewer(2);
        // Without the storage permission the item is still handled, but first asks for that
        // permission with request code 2.
        assertTrue(viewer.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper)));
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
        // Drops the start recorded by the permission request, so the next read sees only the
        // chooser.
        shadowOf(viewer).getNextStartedActivity();
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Granting alone does nothing; the result callback with code 2 resumes the pending export.
        viewer.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertSetAsChooser(shadowOf(viewer).getNextStartedActivity());

        // Now on page 0 with the permission held, the chooser starts at once without asking.
        viewer.pager.setCurrentItem(0, false);
        assertTrue(viewer.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper)));
        assertSetAsChooser(shadowOf(viewer).getNextStartedActivity());

        // Two exports made two rows. The second took wallpaper1.jpg because wallpaper.jpg existed,
        // so numbering starts at 1 after the bare name.
        assertEquals(2, mediaStore.paths.size());
        File first = new File(mediaStore.paths.get(0));
        File second = new File(mediaStore.paths.get(1));
        assertEquals("wallpaper.jpg", first.getName());
        assertEquals(new File(first.getParent(), "wallpaper1.jpg"), second);
        assertEquals(picturesFolder(), first.getParentFile().getParentFile());
        // Page 2 exported photo3.jpg first, and page 0 exported photo1.jpg second.
        assertArrayEquals(asset("photo3.jpg"), read(new FileInputStream(first)));
        assertArrayEquals(asset("photo1.jpg"), read(new FileInputStream(second)));
    }

    @Test
    public void setAsWallpaperFromTheIndexReusesTheMediaStoreRowOfItsFile() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery116344 index = Robolectric.buildActivity(Gallery116344.class).setup().get();
        // Group 1 with position 1 exports photo2.jpg straight from the index, without opening the
        // viewer.
        assertTrue(index.onContextItemSelected(contextItem(1, 1)));
        File saved = new File(mediaStore.paths.get(0));
        assertArrayEquals(asset("photo2.jpg"), read(new FileInputStream(saved)));
        assertSetAsChooser(shadowOf(index).getNextStartedActivity());

        // The file is gone but its row stays: the next export takes the free name again and the row.
        assertTrue(saved.delete());
        // With wallpaper.jpg deleted, the bare name is free again. The query finds the row of that
        // path, so no insert is made.
        assertTrue(index.onContextItemSelected(contextItem(1, 0)));
        assertArrayEquals(asset("photo1.jpg"), read(new FileInputStream(saved)));
        Intent chooser = shadowOf(index).getNextStartedActivity();
        assertSetAsChooser(chooser);
        assertEquals(1, mediaStore.paths.size());
        // The chooser points at row 1, the reused row.
        assertEquals("1", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData().getLastPathSegment());
    }

    @Test
    public void aDenialAfterTheRationaleSetsNothing() {
        Gallery116344_Content viewer = ScreensTest.openViewer(0);
        // The rationale is forced so a dialog comes before the request.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);

        viewer.onContextItemSelected(contextItem(1, 0));
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the positive button's handler, which asks for the permission with code 2.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
        shadowOf(viewer).getNextStartedActivity();

        viewer.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // After the denial nothing is inserted, Pictures is empty or absent (list() gives null for
        // a missing directory), and no chooser starts.
        assertTrue(mediaStore.paths.isEmpty());
        assertEquals(0, picturesFolder().list() == null ? 0 : picturesFolder().list().length);
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    @Test
    public void withNoSetAsAppTheWallpaperIsSetDirectlyAndTheChangeToastsOnce() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With activity checks on, Robolectric's startActivity throws ActivityNotFoundException
        // for intents no known activity handles, which leaves the app with no set-as app.
        shadowOf(app()).checkActivities(true);
        Gallery116344 index = Robolectric.buildActivity(Gallery116344.class).setup().get();

        index.onContextItemSelected(contextItem(1, 0));

        // The wallpaper must have been set as the system wallpaper through WallpaperManager.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app())).getBitmap(WallpaperManager.FLAG_SYSTEM));
        app().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Two change broadcasts must still give one toast, so the app reacts only to the first.
        app().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareFromTheViewerAndTheIndexPointsAtTheProvider() {
        Gallery116344_Content viewer = ScreensTest.openViewer(1);
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        // Position 1 shares photo2.jpg through the provider's URI.
        assertEquals(Uri.parse(AUTHORITY + PHOTO_DIR + "photo2.jpg"), sharedStream(shadowOf(viewer).getNextStartedActivity()));

        Gallery116344 index = Robolectric.buildActivity(Gallery116344.class).setup().get();
        // Group 3 shares, and position 3 is photo4.jpg.
        index.onContextItemSelected(contextItem(3, 3));
        assertEquals(Uri.parse(AUTHORITY + PHOTO_DIR + "photo4.jpg"), sharedStream(shadowOf(index).getNextStartedActivity()));
    }

    @Test
    public void providerServesAShippedPhotoAndRefusesAMissingOne() throws Exception {
        // The provider is also held directly, so the test can call openAssetFile itself as well as
        // querying through the resolver.
        FileAssetProvider provider = Robolectric.setupContentProvider(FileAssetProvider.class,
                "com.mivorio.dev660614.app711759.provider.FileAssetProvider");
        Uri photo = Uri.parse(AUTHORITY + PHOTO_DIR + "photo1.jpg");
        byte[] bytes = asset("photo1.jpg");

        // A null projection must still give the display name, the size in bytes and the MIME type.
        Cursor cursor = app().getContentResolver().query(photo, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("photo1.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
        assertEquals(bytes.length, cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)));
        assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
        assertEquals("image/jpeg", app().getContentResolver().getType(photo));
        assertArrayEquals(bytes, read(provider.openAssetFile(photo, "r").createInputStream()));
        assertArrayEquals(bytes, read(provider.openTypedAssetFile(photo, "image/*", null).createInputStream()));

        Uri missing = Uri.parse(AUTHORITY + PHOTO_DIR + "missing.jpg");
        cursor = app().getContentResolver().query(missing, null, null, null, null);
        // For a missing asset the cursor has no size column, and opening the asset throws
        // FileNotFoundException naming the URI.
        assertEquals(-1, cursor.getColumnIndex(MediaStore.MediaColumns.SIZE));
        try {
            provider.openAssetFile(missing, "r");
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open file " + missing, e.getMessage());
        }
    }
}
