/*
 * Shows a grid of photo thumbnails bundled as app assets. Tapping a thumbnail opens a detail
 * screen, and a long press offers a menu to set the photo as wallpaper or to share it. For
 * wallpaper, the chosen item id is saved, write-storage permission is checked or requested, and
 * then setWallpaperFromPhoto takes over. That method either streams the asset straight into
 * WallpaperManager, or exports a copy to public Pictures storage, finds or creates its MediaStore
 * row and offers a "set as" chooser. The wallpaperPending flag links the direct-set paths to the
 * receiver registered in onCreate, which shows a success toast on the next wallpaper-changed
 * broadcast.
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
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery116344 extends MivorioActivity {

    /**
     * Static, so one helper is shared by every instance of this screen; shouldShowAds is its only
     * user here.
     */
    private static MivorioActivity.AdHelper adHelper = new MivorioActivity.AdHelper();
    /**
     * -1 means not yet known; onCreate fills it in once from ActivityHelper.
     */
    int galleryId = -1;
    /**
     * The item a wallpaper request is for, kept across the asynchronous permission request so
     * onRequestPermissionsResult can resume with it.
     */
    private int pendingItemId;
    /**
     * Set to 2 before the rationale dialog, and matched by case 2 in onRequestPermissionsResult.
     */
    int permissionRequestCode;
    Gallery116344.PhotoAdapter photoAdapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it only hears wallpaper changes
     * while this activity exists.
     */
    private final BroadcastReceiver wallpaperReceiver =
            new Gallery116344.WallpaperResultReceiver();
    /**
     * Both stay zero until onCreate measures the display; each ThumbnailHolder reads thumbnailSize
     * when it is built.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 1 selects the grid, 0 or any other value a list; only the grid gets the spacing decoration.
     */
    private int layoutMode = 1;
    private int defaultId = -1;
    private boolean wallpaperEnabled = !WallpaperSupport.isUnavailable();
    private boolean shareEnabled = true;
    /**
     * True only while a direct WallpaperManager set is in progress; the receiver reads it and
     * clears it.
     */
    private boolean wallpaperPending = false;

    private Uri exportPhoto(int itemId, boolean wallpaper) {
        String filePath = getPhotoAssetPath(itemId);
        Uri fileUri = null;
        if (filePath != "") {
            Uri assetUri = Uri.parse(filePath);
            if (assetUri != null) {
                File file = null;
                String filePrefix = assetUri.getLastPathSegment();
                // Takes the extension with its dot, e.g. ".jpg" from "sunset.jpg".
                String fileSuffix = filePrefix.substring(filePrefix.lastIndexOf("."));
                if (wallpaper) {
                    if (filePrefix == null || "".equals(filePrefix)) {
                        filePrefix = "wallpaper";
                        fileSuffix = ".jpg";
                    } else {
                        fileSuffix = filePrefix.substring(filePrefix.lastIndexOf("."));
                        filePrefix = "wallpaper";
                    }
                } else {
                    if (filePrefix == null || "".equals(filePrefix)) {
                        filePrefix = "image";
                        fileSuffix = ".jpg";
                    }
                }
                File storageDirectory;
                // API 8 and later use the platform's public Pictures directory; older versions
                // build the same path by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    storageDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Shinobi Wallpapers HD");
                } else { 
                    storageDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Shinobi Wallpapers HD");
                }
                // Creates the folder and any missing parents on the first export.
                if (!storageDirectory.exists()) {
                    storageDirectory.mkdirs();
                }
                String exportPath = storageDirectory.getAbsolutePath();
                if (exportPath != null) {
                    String uniqueFilePath = uniqueFilePath(exportPath, filePrefix, fileSuffix);
                    if (uniqueFilePath != null) {
                        fileUri = Uri.parse(uniqueFilePath);
                        if (fileUri != null) {
                            file = new File(fileUri.getPath());
                        }
                    }
                }
                if (file != null) {
                    try {
                        AssetFileDescriptor fileDescriptor;
                        // openFd throws an IOException if the asset cannot be opened as a
                        // descriptor, which lands in the catch below.
                        fileDescriptor = this.getResources().getAssets().openFd(filePath);
                        copyStream(fileDescriptor, file);
                        // Asks the media scanner to index the new file. setWallpaperFromPhoto
                        // queries MediaStore right after this returns, so it must handle a row
                        // that does not exist yet.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
                    } catch (IOException ioex) {
                        ioex.printStackTrace();
                        // No partial copy is left for the caller to offer.
                        file.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        return fileUri;
    }

    /**
     * Context-menu items carry the adapter position as their id, and it is used here as an index
     * into the photo_files array. itemId must lie within that array; an empty entry yields "".
     */
    private String getPhotoAssetPath(int itemId) {
        String photoPaths[] = getResources().getStringArray(R.array.Gallery116344_photo_files);
        return (photoPaths[itemId] != "") ? ("Gallery116344/gallery_711759_660614_116344/" + photoPaths[itemId]) : "";
    }

    private static String uniqueFilePath(String location, String prefix, String suffix) {
        String name = prefix + suffix;
        File file = new File(location, name);
        for (int attempt = 1; file.exists(); attempt++) {
            name = prefix + attempt + suffix;
            file = new File(location, name);
        }
        return "file://" + location + File.separator + name;
    }

    /**
     * Copies in 8 KB chunks until read reports end of stream. Both streams are closed in finally,
     * input first. Closing the buffered output flushes its last bytes, so an IOException there is
     * rethrown as a failed copy.
     */
    private static void copyStream(AssetFileDescriptor afd, File destination) throws IOException {
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            byte[] buffer = new byte[8192];
            bis = new BufferedInputStream(afd.createInputStream());
            bos = new BufferedOutputStream(new FileOutputStream(destination));
            int bytes;
            // Only the count actually read is written, so a short final chunk is not padded with
            // stale buffer bytes.
            while ((bytes = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, bytes);
            }
        } catch (IOException ioex) {
            ioex.printStackTrace();
            throw ioex;
        } finally {
            try {
                if (bis != null) bis.close();
                if (bos != null) bos.close();
            } catch (IOException ioex2) {
                ioex2.printStackTrace();
                throw ioex2;
            }
        }
    }

    /**
     * Sets the photo as wallpaper by one of two routes. Below Gingerbread, unless
     * WallpaperFallback asks for the chooser, the asset is streamed straight into
     * WallpaperManager. Otherwise the photo is exported, given a content Uri through MediaStore
     * and handed to a "set as" chooser. If starting that chooser fails, WallpaperFallback is
     * launched or the direct stream is used.
     */
    private void setWallpaperFromPhoto(int itemId) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.useChooser()) {
                String filePath = getPhotoAssetPath(itemId);
                if (filePath != "") {
                    try {
                        // Raised before setStream so the receiver, fired by the resulting
                        // wallpaper-changed broadcast, shows the success toast; it is lowered on
                        // failure so no success is reported.
                        wallpaperPending = true;
                        InputStream assetStream = getResources().getAssets().open(filePath);
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                        try {
                            // The finally closes the asset stream whether or not setStream throws.
                            wallpaperManager.setStream(assetStream);
                        } finally {
                            assetStream.close();
                        }
                    } catch (IOException ioex) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else if (wallpaperEnabled) {
                String filePath = getPhotoAssetPath(itemId);
                if (filePath != "") {
                    // wallpaperEnabled is true here, so the export is named "wallpaper".
                    Uri photoUri = exportPhoto(itemId, wallpaperEnabled);
                    File photoFile = new File(photoUri.getPath());
                    String photoFilePath = photoFile.getAbsolutePath();
                    String[] projection = {MediaStore.MediaColumns._ID};
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            projection, MediaStore.Images.Media.DATA + "=? ", new String[]{photoFilePath}, null);
                    Uri imageUri = null;
                    if (cursor != null && cursor.moveToFirst()) {
                        int imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
                    } else if (photoFile.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, photoFilePath);
                        imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                values);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (imageUri != null) {
                        // ACTION_ATTACH_DATA with an image type lists the apps that offer "set
                        // as"; the "mimeType" extra repeats the type for receivers that read it.
                        Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                        setAsIntent.setDataAndType(imageUri, "image/*");
                        setAsIntent.putExtra("mimeType", "image/*");
                        Intent chooserIntent = Intent.createChooser(setAsIntent, getString(R.string.set_as_chooser_title));
                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(chooserIntent);
                        } catch (ActivityNotFoundException e) {
                            // Fallback order: the WallpaperFallback screen if available, otherwise
                            // the same direct setStream path as the pre-Gingerbread branch.
                            if (WallpaperFallback.isAvailable()) {
                                WallpaperFallback.launch(this);
                            } else {
                                try {
                                    if (filePath != "") {
                                        wallpaperPending = true;
                                        InputStream assetStream = getResources().getAssets().open(filePath);
                                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                        try {
                                            wallpaperManager.setStream(assetStream);
                                        } finally {
                                            assetStream.close();
                                        }
                                    }
                                } catch (IOException ioex) {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                } catch (NullPointerException npe) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected final boolean isNavigationEnabled() {
        return false;
    }

    @Override
    public final String[] getActivityClasses() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenTitle() {
        // A fixed label, separate from the localized title returned by getTitleText.
        return "Photo Index";
    }

    @Override
    protected final String getTitleText() {
        return getString(R.string.Gallery116344_activity_title);
    }

    @Override
    protected final boolean shouldShowAds() {
        // Ad display is delegated to the shared helper with the key "none".
        return adHelper.isEnabled(this, "none");
    }

    @Override
    protected final void setupLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The group id picks the action (1 wallpaper, 3 share) and the item id is the adapter position
     * set in onCreateContextMenu. An id of -1 goes straight to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean consumed = true;
        int id = item.getItemId();
        if (id != -1) {
            switch (item.getGroupId()) {
                case 1:
                    // Set Wallpaper
                    if (wallpaperEnabled) {
                        // The request code and item are stored before the permission check because
                        // a permission result arrives later, in onRequestPermissionsResult.
                        permissionRequestCode = 2;
                        pendingItemId = id;
                            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                // The rationale dialog is shown when the platform says the user
                                // should see one. OK requests the permission with the saved code;
                                // Cancel does nothing, so no wallpaper is set.
                                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    String rationale = getString(com.mivorio.dev660614.app711759.R.string.file_save_permission_request);
                                    DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {

                                        @Override
                                        public final void onClick(DialogInterface dialog, int which) {

                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    ActivityCompat.requestPermissions(Gallery116344.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                                    break;

                                                case DialogInterface.BUTTON_NEGATIVE:
                                                    break;
                                            }
                                        }
                                    };
                                    new android.support.v7.app.AlertDialog.Builder(this).setMessage(rationale).setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener).create().show();
                                } else {
                                    // The literal 2 matches permissionRequestCode and the case in
                                    // onRequestPermissionsResult.
                                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                                }
                            } else {
                                // Permission is already held, so the wallpaper is set right away.
                                setWallpaperFromPhoto(pendingItemId);
                            }
                        // This break sits inside the if; with wallpaper disabled, control falls
                        // into case 2, which only breaks.
                        break;

                    }
                case 2:
                    break;

                case 3:
                    // Share
                    if (shareEnabled) {
                        Intent intent = null;
                        if (shareEnabled) {
                            intent = new Intent(android.content.Intent.ACTION_SEND);
                            intent.setType("image/jpeg");
                            String filePath = getPhotoAssetPath(id);
                            if (filePath != "") {
                                // Instead of exporting a file, the share points at a content Uri
                                // under the app's provider authority with the asset path appended.
                                Uri uri = Uri.parse("content://com.mivorio.dev660614.app711759.provider.FileAssetProvider/" + filePath);
                                intent.putExtra(Intent.EXTRA_STREAM, uri);
                                intent = Intent.createChooser(intent, getString(R.string.share_using));
                            } else {
                                // No asset path means no chooser is started.
                                intent = null;
                            }
                        }
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    break;

                default:
                    consumed = super.onContextItemSelected(item);
            }
        } else {
            consumed = super.onContextItemSelected(item);
        }
        return consumed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Register for Intent broadcasts about wallpapers changing.
        super.onCreate(savedInstanceState);
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        // Computed once; later onCreate calls keep the first value.
        if (galleryId == -1) {
            galleryId = ActivityHelper.getActivityIndex(this);
        }
        initializeLayout();
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            Display display = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            // Start from a third of the smaller screen side, then stretch the thumbnails to fill whole columns.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            // Example: on a 1000x1600 display, thumbnailSize starts at min(333, 533) = 333, and
            // 1000/333 gives 3 columns. Since 3 < 3.003, columnCount becomes 4, and the size
            // becomes 1000/4 = 250. On 1080x1920 it stays 3 columns of 360.
            columnCount = display.getWidth() / thumbnailSize;
            if (columnCount < display.getWidth() / (double) thumbnailSize) {
                columnCount = columnCount + 1;
            }
            // Integer division can leave a few pixels unused, e.g. 1001/4 = 250 leaves 1.
            thumbnailSize = display.getWidth() / columnCount;
            // Tells RecyclerView that adapter changes never resize the view itself.
            recyclerView.setHasFixedSize(true);
            switch (layoutMode) {
                case 0: // List
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1: // Grid
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);
            // Created after thumbnailSize is final, because each holder sizes its image from it.
            photoAdapter = new Gallery116344.PhotoAdapter(this);
            if (layoutMode == 1) {
                recyclerView.addItemDecoration(new SpacingItemDecoration(this));
            }
            recyclerView.setAdapter(photoAdapter);
        }
        // Ads are loaded into the content area whether or not the recycler exists.
        AdLoader.loadInto(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // An empty result array, as from a cancelled request, sets nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaperFromPhoto(pendingItemId);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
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
     * Supplies one square thumbnail per entry of the photo_index_files array, loaded
     * asynchronously through ImageLoader.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter {

        private final LayoutInflater inflater;
        private ImageLoader thumbnailLoader = null;
        int photoIndexFilesRes = R.array.Gallery116344_photo_index_files;
        Resources resources;
        String[] fileNames;
        private Context context;

        public PhotoAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);

            // Create an image loader for the thumbnails.
            thumbnailLoader = ImageLoader.create(context);

            resources = Gallery116344.this.getResources();
            // Read once, so the item count is fixed for the adapter's life.
            fileNames = resources.getStringArray(photoIndexFilesRes);
        }

        @Override
        public final int getItemCount() {
            return fileNames.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Gallery116344.PhotoAdapter.ThumbnailHolder thumbnailHolder = (Gallery116344.PhotoAdapter.ThumbnailHolder) holder;
            if ((thumbnailHolder != null) && (thumbnailHolder.thumbnail != null)) {
                // Builds the asset path under the gallery folder; it also serves as the loader key
                // and the view tag.
                String imageId = "Gallery116344/gallery_711759_660614_116344/" + fileNames[position];
                ImageViewDrawableCallback callback = new ImageViewDrawableCallback(thumbnailHolder.thumbnail, imageId);
                // The tag records which image the view now expects. If the loader returns a
                // drawable at once, it is shown and the tag cleared because nothing is pending.
                thumbnailHolder.thumbnail.setTag(imageId);
                BitmapDrawable loadDrawable = thumbnailLoader.loadDrawable(imageId, callback);
                if (loadDrawable != null) {
                    thumbnailHolder.thumbnail.setImageDrawable(loadDrawable);
                    thumbnailHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent for layout params but not attached; RecyclerView
            // attaches it.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new Gallery116344.PhotoAdapter.ThumbnailHolder(v);
        }

        /**
         * Handles a tap, which opens the detail screen, and a long press, which builds the context
         * menu.
         */
        public final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;

            public ThumbnailHolder(View v) {
                super(v);
                v.setOnClickListener(this);
                // The menu listener is only set when at least one action is enabled, so otherwise
                // a long press shows no menu.
                if (wallpaperEnabled || shareEnabled) {
                    v.setOnCreateContextMenuListener(this);
                }
                thumbnail = (ImageView) v.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Forces each thumbnail to the square size computed in onCreate.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View v) {
                // Read at click time rather than bind time, so it matches the item now in this
                // slot.
                int position = getAdapterPosition();
                Intent intent = null;
                try {
                    // Load the corresponding screen activity
                    Class activityClass = Class.forName("com.mivorio.dev660614.app711759.Gallery116344_Content");
                    intent = new Intent(Gallery116344.this, activityClass);
                    // CLEAR_TOP reuses an existing instance of the detail screen in the task
                    // rather than stacking another.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    // Set the index of the image to be loaded by the screen
                    intent.putExtra("index_position", position);

                    // Start the screen 
                    ActivityNavigator.navigate(Gallery116344.this, intent);
                } catch (ClassNotFoundException cnfe) {
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes each menu item's id, and the group ids 1 and 3 are the ones
                // onContextItemSelected switches on.
                int position = this.getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * Reports success only for wallpaper changes this screen started. The pending flag stops
     * changes from elsewhere causing a toast, and clearing it gives one toast per request.
     */
    private final class WallpaperResultReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
