/*
 * Shows a swipeable pager of bundled photos read from an assets folder listed in a string array,
 * each page with its own title and caption, and lets the user share the current photo or set it as
 * wallpaper. onCreate restores caption visibility, builds the PhotoPagerAdapter, jumps to the
 * start page from the intent, and registers a wallpaper-changed receiver that onDestroy
 * unregisters. Caption visibility lives in captionsShown: it is handed to each new fragment,
 * pushed to live fragments through the adapter's weak references, and saved across recreation
 * under "CaptionState". Wallpaper requests pass a storage-permission check, copy the asset into
 * public Pictures storage and offer a system chooser, with WallpaperManager as the direct
 * fallback.
 */
package com.mivorio.dev660614.app711759;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery116344_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    int currentPosition = -1;
    private static MivorioActivity.RateHelper helper = new RateHelper();
    /**
     * Computed once per instance; it gates the wallpaper context and options menu entries as well
     * as setAsWallpaper itself.
     */
    private boolean wallpaperEnabled = !WallpaperSupport.isUnavailable();
    private boolean shareEnabled = true;
    /**
     * Besides being the starting caption state, this flag decides whether the captions toggle
     * stays in the options menu; with false it is removed.
     */
    private boolean captionsDefault = false;
    private boolean captionsShown = captionsDefault;
    /**
     * When true, onCreate opens the pager at the "index_position" intent extra.
     */
    private boolean restorePosition = true;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Set just before a direct WallpaperManager call and cleared on IOException or when the
     * wallpaper-changed broadcast arrives, so the success toast appears only for wallpapers set
     * from here.
     */
    private boolean wallpaperPending = false;

    /**
     * Created in onCreate and passed to every fragment built by the adapter's getItem.
     */
    private ImageLoader imageLoader = null;

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(com.mivorio.dev660614.app711759.R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenTitle() {
        return "Photo";
    }

    @Override
    protected final String getTitleText() {
        return getString(com.mivorio.dev660614.app711759.R.string.Gallery116344_activity_title);
    }

    @Override
    protected final boolean shouldShowAds() {
        return helper.shouldShowRateDialog(this, "none");
    }

    @Override
    protected final boolean isNavigationEnabled() {
        return true;
    }

    /**
     * Maps the two unpinned detail styles to their pinned counterparts; any other theme from the
     * superclass passes through unchanged.
     */
    @Override
    public final int getThemeResId() {
        int resId = super.getThemeResId();
        if (resId == com.mivorio.dev660614.app711759.R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            resId = com.mivorio.dev660614.app711759.R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (resId == com.mivorio.dev660614.app711759.R.style.DetailOverrides_UnpinnedNoImage) {
            resId = com.mivorio.dev660614.app711759.R.style.DetailOverrides_PinnedNoImage;
        }
        return resId;
    }

    /**
     * Registered in onCreate for ACTION_WALLPAPER_CHANGED. It toasts only while wallpaperPending
     * is set and then clears it, so later wallpaper changes made elsewhere stay silent.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, com.mivorio.dev660614.app711759.R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    private Uri saveImageToStorage(int position, boolean useTempFile) {
        String assetPath = getPhotoPath(position);
        String fileName = "";
        String fileExtension = "";
        if (assetPath != "") {
            Uri imageUri = Uri.parse(assetPath);
            File folder;
            String basePath = "";
            if (imageUri != null) {
                fileName = imageUri.getLastPathSegment();
                // The extension keeps its dot and comes from the last one: "a.b.jpg" gives ".jpg".
                fileExtension = fileName.substring(fileName.lastIndexOf("."));
                if (useTempFile) {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "wallpaper";
                        fileExtension = ".jpg";
                    } else {
                        fileExtension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                } else {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "image";
                        fileExtension = ".jpg";
                    }
                }

                // From API 8 the public Pictures directory comes from the platform; older versions
                // build the same path by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Shinobi Wallpapers HD");
                } else {
                    folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Shinobi Wallpapers HD");
                }
                if (!folder.exists())
                    folder.mkdirs();

                basePath = folder.getAbsolutePath();
                if (basePath != null) {
                    basePath = uniqueFileUri(basePath, fileName, fileExtension);
                }

                Uri wallpaperUri = null;
                File destination = null;

                if (basePath != null) {
                    wallpaperUri = Uri.parse(basePath);
                    if (wallpaperUri != null) {
                        destination = new File(wallpaperUri.getPath());
                    }
                }

                if (destination != null) {
                    try {
                        AssetFileDescriptor assetFd = getResources().getAssets().openFd(assetPath);
                        copyStream(assetFd, destination);
                        // Scanning registers the new file with the media store, which
                        // setAsWallpaper queries right after this returns.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, wallpaperUri);
                        sendBroadcast(mediaScanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // No partial copy is left for the caller to offer.
                        destination.delete();
                        Toast.makeText(this, com.mivorio.dev660614.app711759.R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }

                }
                return wallpaperUri;
            }
        }
        return null;
    }

    private static String uniqueFileUri(String dirPath, String fileName, String extension) {
        String candidate = fileName + extension;
        File file = new File(dirPath, candidate);
        int i = 0;
        while (file.exists()) {
            candidate = fileName + ++i + extension;
            file = new File(dirPath, candidate);
        }
        return "file://" + dirPath + File.separator + candidate;
    }

    /**
     * Positions outside the adapter's range are ignored, which matters because onPageScrolled also
     * passes the page after the last one. Going through the adapter's instantiateItem also
     * refreshes fragmentRefs for that position.
     */
    private void refreshFragment(int position, boolean showCaptions, boolean animate) {
        if (position >= 0 && position < pagerAdapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);
            if (fragment != null) {
                fragment.setCaptionsShown(showCaptions, animate);
            }
        }
    }

    /**
     * Copies in 8 KB chunks until read returns -1, then closes input before output in finally.
     * IOExceptions from copying or closing are printed and rethrown so saveImageToStorage can
     * delete the partial file.
     */
    private static void copyStream(AssetFileDescriptor assetFd, File destination) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(assetFd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destination));

            byte[] buffer = new byte[8192];
            int size;
            while ((size = in.read(buffer)) != -1) {
                out.write(buffer, 0, size);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            } catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    /**
     * Wraps an ACTION_SEND intent, whose EXTRA_STREAM is a content Uri ending in the photo's asset
     * path, in a titled chooser. Returns null when sharing is off or the position has no photo.
     */
    private Intent createShareIntent(int currentItem) {
        Intent shareIntent = null;
        if (shareEnabled) {
            Intent baseIntent = null;
            if (shareEnabled) {
                baseIntent = new Intent(Intent.ACTION_SEND);
                baseIntent.setType("image/jpeg");

                String assetPath = getPhotoPath(currentItem);
                if (assetPath != "") {
                    baseIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev660614.app711759.provider.FileAssetProvider/" + assetPath));
                } else {
                    baseIntent = null;
                }
            }
            if (baseIntent != null) {
                shareIntent = Intent.createChooser(baseIntent, getString(com.mivorio.dev660614.app711759.R.string.share_using));
            }
        }
        return shareIntent;
    }

    /**
     * Maps a pager position to an asset path by prefixing the gallery folder to that entry of the
     * photo-files array. An out-of-range position or an empty entry yields "", which callers test
     * before using the path; e.g. position 7 with five entries gives "".
     */
    private String getPhotoPath(int position) {
        String[] fileNames = getResources().getStringArray(com.mivorio.dev660614.app711759.R.array.Gallery116344_photo_files);
        String assetPath = "";
        if (position >= 0 && position < fileNames.length && fileNames[position] != "") {
            assetPath = "Gallery116344/gallery_711759_660614_116344/" + fileNames[position];
        }
        return assetPath;
    }

    /**
     * On API 9 and above, or when WallpaperFallback.useChooser says so, the photo is copied to
     * storage, matched to or added as a media store row, and offered through an ACTION_ATTACH_DATA
     * chooser in a new task. If no activity handles that, WallpaperFallback.launch runs when
     * available, otherwise WallpaperManager.setStream sets the asset directly. On older versions
     * without the chooser, only the direct path runs.
     */
    private void setAsWallpaper(int currentItem) {
        if (!wallpaperEnabled) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperFallback.useChooser()) {
            if (wallpaperEnabled) {
                Uri wallpaperUri = null;
                String assetPath = getPhotoPath(currentItem);
                if (assetPath != "") {
                    // wallpaperEnabled is true here, so the copy is saved under the "wallpaper"
                    // base name.
                    Uri savedUri = saveImageToStorage(currentItem, wallpaperEnabled);
                    File savedFile = new File(savedUri.getPath());
                    String absolutePath = savedFile.getAbsolutePath();
                    // Reuse the media store entry of the saved file, or register it
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.MediaColumns._ID}, "_data=? ", new String[]{absolutePath}, null);
                    // The query matches the _data column against the copy's absolute path; a hit
                    // gives a content Uri ending in the row id, otherwise a new row is inserted,
                    // but only if the file exists.
                    if (cursor != null && cursor.moveToFirst()) {
                        int imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        wallpaperUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
                    } else if (savedFile.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, absolutePath);
                        wallpaperUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (wallpaperUri != null) {
                        Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                        setAsIntent.setDataAndType(wallpaperUri, "image/*");
                        setAsIntent.putExtra("mimeType", "image/*");
                        String chooserTitle = getString(com.mivorio.dev660614.app711759.R.string.set_as_chooser_title);
                        Intent wallpaperChooser = Intent.createChooser(setAsIntent, chooserTitle);
                        wallpaperChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(wallpaperChooser);
                        } catch (ActivityNotFoundException ex) {
                            if (WallpaperFallback.isAvailable()) {
                                WallpaperFallback.launch(this);
                            } else {
                                try {
                                    if (assetPath != "") {
                                        try {
                                            // Raised before setStream so the wallpaper-changed
                                            // broadcast finds it set and shows the success toast;
                                            // the catch lowers it so a failure shows only the
                                            // failure toast.
                                            wallpaperPending = true;
                                            AssetManager assetManager = getResources().getAssets();
                                            InputStream fileStream = assetManager.open(assetPath);
                                            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                            try {
                                                wallpaperManager.setStream(fileStream);
                                            } finally {
                                                // The asset stream is closed whether setStream
                                                // succeeds or throws.
                                                fileStream.close();
                                            }
                                        } catch (IOException ioEx) {
                                            wallpaperPending = false;
                                            Toast.makeText(this, com.mivorio.dev660614.app711759.R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException npe) {
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // This direct path needs no copy on storage; the asset stream goes straight to
            // WallpaperManager.
            String assetPath = getPhotoPath(currentItem);
            if (assetPath != "") {
                try {
                    wallpaperPending = true;
                    AssetManager assetManager = getResources().getAssets();
                    InputStream fileStream = assetManager.open(assetPath);
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                    try {
                        wallpaperManager.setStream(fileStream);
                    } finally {
                        fileStream.close();
                    }
                } catch (IOException ioEx) {
                    wallpaperPending = false;
                    Toast.makeText(this, com.mivorio.dev660614.app711759.R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Serves one PhotoViewerFragment per entry of the photo-files array. Weak references per
     * position let the caption toggle reach live fragments without keeping destroyed ones in
     * memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The reference is cleared but its key stays in the map, so later lookups get null from
         * get() and skip that position.
         */
        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            WeakReference<Fragment> oldRef = fragmentRefs.get(position);
            if (oldRef != null) {
                oldRef.clear();
            }
        }

        /**
         * Whether the returned fragment is reused or new, the reference for this position is
         * replaced with one pointing at it.
         */
        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) obj;
                WeakReference<Fragment> oldRef = fragmentRefs.get(position);
                if (oldRef != null) {
                    oldRef.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }
            return obj;
        }

        @Override
        public final int getCount() {
            // The array is read again on every call; the count is its number of entries.
            int count = getResources().getStringArray(com.mivorio.dev660614.app711759.R.array.Gallery116344_photo_files).length;
            return count;
        }

        /**
         * Builds the fragment from the same index of three parallel arrays: files, titles and
         * captions. The titles and captions arrays must be at least as long as the files array,
         * since position runs up to getCount() - 1.
         */
        @Override
        public final Fragment getItem(int position) {
            PhotoViewerFragment fragment = null;
            Resources resources = getResources();
            if (resources != null) {
                String[] fileNames = resources.getStringArray(com.mivorio.dev660614.app711759.R.array.Gallery116344_photo_files);
                String[] photoTitles = resources.getStringArray(com.mivorio.dev660614.app711759.R.array.Gallery116344_photo_titles);
                String[] photoDescriptions = resources.getStringArray(com.mivorio.dev660614.app711759.R.array.Gallery116344_photo_captions);
                if ((fileNames != null && photoTitles != null && photoDescriptions != null)) {
                    String assetPath = "Gallery116344/gallery_711759_660614_116344/" + fileNames[position];
                    String photoTitle = photoTitles[position];
                    String photoDescription = photoDescriptions[position];
                    // Each new page starts with the current caption state and shares the
                    // activity's image loader.
                    fragment = PhotoViewerFragment.newInstance(assetPath, photoTitle, photoDescription, captionsShown, imageLoader);
                }
            }
            return fragment;
        }
    }

    /**
     * Adds the wallpaper entry in group 1 and the share entry in group 3, each only when enabled.
     * Both items have id 0, so onContextItemSelected dispatches on the group id.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        String headerTitle = getString(com.mivorio.dev660614.app711759.R.string.photo_context_menu_title);
        menu.setHeaderTitle(headerTitle);
        if (wallpaperEnabled) {
            String menuTitle = getString(com.mivorio.dev660614.app711759.R.string.photo_context_menu_wallpaper);
            menu.add(1, 0, 0, menuTitle);
        }
        if (shareEnabled) {
            String menuTitle = getString(com.mivorio.dev660614.app711759.R.string.photo_context_menu_share);
            menu.add(3, 0, 0, menuTitle);
        }
    }

    /**
     * Group 1 starts the permission check for wallpaper and group 3 starts the share chooser when
     * one could be built. Group 2 is consumed with no action. Every other group goes to the
     * superclass, and every handled group returns true.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int currentItem = pager.getCurrentItem();
        if (currentItem == -1) return super.onContextItemSelected(item);

        switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    checkPermissionAndSetWallpaper();
                }
                break;
            case 2:
                break;
            case 3:
                if (shareEnabled) {
                    Intent shareIntent = createShareIntent(currentItem);
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                }
                break;
            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();

        if (savedInstanceState != null) {
            // A saved bundle without the key shows captions, while a fresh start uses
            // captionsDefault. The flag is restored before the adapter exists, so the first
            // fragments from getItem receive it.
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsShown = captionsDefault;
        }

        // Created before the adapter is attached, so the fragments getItem builds receive a
        // loader.
        imageLoader = ImageLoader.create(this);

        IntentFilter wallpaperChangedFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        this.registerReceiver(this.wallpaperReceiver, wallpaperChangedFilter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        pager = (PhotoViewPager) findViewById(com.mivorio.dev660614.app711759.R.id.pager);

        // Sixteen dp are converted to pixels with the display density; at density 2.0 the margin
        // is 32 px.
        pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));

        pager.setAdapter(this.pagerAdapter);
        pager.setOnPageChangeListener(this);
        // An absent extra gives -1, which leaves the pager on page 0; otherwise the jump happens
        // without a scroll animation.
        if (this.restorePosition) {
            int newPosition = -1;
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                newPosition = extras.getInt("index_position", -1);
            }
            if (newPosition != -1)
                pager.setCurrentItem(newPosition, false);
        }
        LinearLayout adLayout = (LinearLayout) findViewById(com.mivorio.dev660614.app711759.R.id.contentAdLayout);
        AdLoader.loadInto(this, adLayout, AdConfig.Placement.CONTENT);
    }

    /**
     * Drops the captions item when captionsDefault is false and the wallpaper item when wallpaper
     * is unavailable, then adds share as an always-visible action with an icon.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.mivorio.dev660614.app711759.R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!captionsDefault) {
                menu.removeItem(com.mivorio.dev660614.app711759.R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(com.mivorio.dev660614.app711759.R.id.set_as_wallpaper);
            }
        }
        if (shareEnabled) {
            MenuItem shareItem = menu.add(0, com.mivorio.dev660614.app711759.R.id.share, 0, com.mivorio.dev660614.app711759.R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(com.mivorio.dev660614.app711759.R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Balances the registerReceiver call in onCreate; unregistering a receiver that is not
     * registered throws IllegalArgumentException.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.wallpaperReceiver);
    }

    /**
     * The captions toggle flips captionsShown, animates the change on the current page, and
     * applies it without animation to every other position whose weak reference still holds a
     * fragment.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int currentItem;
        switch (item.getItemId()) {
            case com.mivorio.dev660614.app711759.R.id.set_as_wallpaper:
                checkPermissionAndSetWallpaper();
                break;
            case com.mivorio.dev660614.app711759.R.id.share:
                startActivity(createShareIntent(pager.getCurrentItem()));
                break;
            case com.mivorio.dev660614.app711759.R.id.captions:
                captionsShown = !captionsShown;
                currentItem = pager.getCurrentItem();
                refreshFragment(currentItem, captionsShown, true);
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
                    PhotoViewerFragment fragment = null;
                    if (ref != null) {
                        fragment = (PhotoViewerFragment) ref.get();
                    }
                    if (i != currentItem && fragment != null) {
                        fragment.setCaptionsShown(captionsShown, false);
                    }
                }
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Code 2 is the one checkPermissionAndSetWallpaper requests with; on grant, the wallpaper is
     * set for whichever page is current when the result arrives.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pager.getCurrentItem());
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Restores the caption flag before super runs, with the same default as onCreate.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Stores the caption flag under the key read by onCreate and onRestoreInstanceState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean("CaptionState", captionsShown);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Set to 2 before any request, and read by the rationale dialog's listener so both request
     * paths use the code onRequestPermissionsResult handles.
     */
    private int permissionRequestCode;

    /**
     * With WRITE_EXTERNAL_STORAGE already granted, the wallpaper is set at once; otherwise the
     * permission is requested, and the result comes back through onRequestPermissionsResult.
     */
    private void checkPermissionAndSetWallpaper() {
        permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            final String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    permission)) {
                // Show an explanation to the user; the permission is requested
                // again once the positive button is pressed.
                String msg = getString(com.mivorio.dev660614.app711759.R.string.file_save_permission_request);
                // Both buttons share this listener; only the positive one requests the permission,
                // so cancel closes the dialog and no wallpaper is set.
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int whichButton) {
                        switch (whichButton) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery116344_Content.this,
                                        new String[]{permission},
                                        permissionRequestCode);
                                break;
                            default:
                                break;
                        }
                    }
                };
                new android.support.v7.app.AlertDialog.Builder(this).setMessage(msg).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{permission},
                        2);
            }
        } else {
            setAsWallpaper(pager.getCurrentItem());
        }
    }

    /**
     * photo_main supplies the pager and contentAdLayout views that onCreate looks up.
     */
    @Override
    protected final void setupLayout() {
        setContentView(com.mivorio.dev660614.app711759.R.layout.photo_main);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * Applies the current caption state without animation to the page being scrolled and the one
     * after it, so a page sliding into view already matches.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        refreshFragment(position, captionsShown, false);
        refreshFragment(position + 1, captionsShown, false);
    }

    @Override
    public final void onPageSelected(int position) {
        pager.pageListener = null;
        // The newly selected page gets the current caption state without animation.
        refreshFragment(position, captionsShown, false);
    }
}
