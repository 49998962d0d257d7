/*
 * Content provider that serves files packaged as app assets. A URI's path, minus its leading
 * slash, is the asset name, so a path of /images/a.jpg opens the asset images/a.jpg. Opening
 * returns an AssetFileDescriptor from the AssetManager captured in onCreate, and an IOException
 * becomes a FileNotFoundException carrying a localized message. query describes one asset in a
 * single-row cursor, and insert, update and delete change nothing.
 */
package com.mivorio.dev660614.app711759;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Provides access to shared resources for external apps
 */
public class FileAssetProvider
        extends
        ContentProvider

{
    private AssetManager assets;

    @Override
    public int delete(
            Uri uri,
            String selection,
            String[] selectionArgs)

    {
        return 0;
    }

    private static String getErrorMessage(
            Uri uri)

    {
        // Relies on MivorioApplication having cached its resources in onCreate.
        return MivorioApplication.getAppResources().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public String getType(
            Uri uri)

    {
        // TODO Figure out the correct image mime type
        return "image/jpeg";
    }

    @Override
    public Uri insert(
            Uri uri,
            ContentValues values)

    {
        return null;
    }

    @Override
    public boolean onCreate()
    {
        // Every open and every query uses this manager, so onCreate must have run first.
        assets = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(
            Uri uri,
            String mode)

            throws FileNotFoundException

    {
        String filename = uri.getPath().substring(1); //remove leading "/"
        if (filename == null) {
            throw new FileNotFoundException(getErrorMessage(uri));
        }
        AssetFileDescriptor afd;
        try {
            // openFd needs the asset stored uncompressed in the package; compressed assets fail
            // here and are reported as not found. The mode argument is not consulted.
            afd = assets.openFd(filename);
        }
        catch (IOException e) {
            throw new FileNotFoundException(getErrorMessage(uri));
        }
        return afd;
    }

    @Override
    public ParcelFileDescriptor openFile(
            Uri uri,
            String mode)

    {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(
            Uri uri,
            String mimeTypeFilter,
            Bundle opts)

            throws FileNotFoundException

    {
        // Same lookup as openAssetFile; the MIME filter and options are not consulted.
        String filename = uri.getPath().substring(1); //remove leading "/"
        if (filename == null) {
            throw new FileNotFoundException(getErrorMessage(uri));
        }
        AssetFileDescriptor afd;
        try {
            afd = assets.openFd(filename);
        }
        catch (IOException e) {
            throw new FileNotFoundException(getErrorMessage(uri));
        }
        return afd;
    }

    @Override
    public Cursor query(
            Uri uri,
            String[] projection,
            String selection,
            String[] selectionArgs,
            String sortOrder)

    {
        long size = 0;
        String path = uri.getPath().substring(1);
        if (path != null) {
            try {
                // The descriptor is opened only to read its length and is closed right after; any
                // failure leaves size at 0.
                AssetFileDescriptor afd = assets.openFd(path);
                if (afd != null) {
                    size = afd.getLength();
                    afd.close();
                }
            }
            catch (IOException e) {
                // Intentionally empty
            }
        }
        // see if we can determine the size of the file
        String[] columns;
        // A size of 0 covers both a failed open and an empty asset; in either case the SIZE column
        // is left out rather than reported as 0.
        if (size == 0) {
            columns = new String[] { MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATA };
        }
        else {
            columns = new String[] { MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE,
                    MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA };
        }

        MatrixCursor cursor = new MatrixCursor(columns);
        // Row values must follow the column order chosen above. The last path segment serves as
        // both the display name and DATA, and the MIME type is always image/jpeg, matching
        // getType.
        if (size==0) { cursor.addRow(new Object[] {uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()}); }
        else {
            cursor.addRow(new Object[] {uri.getLastPathSegment(), size, "image/jpeg", uri.getLastPathSegment()});
        }
        return cursor;
    }

    @Override
    public int update(
            Uri uri,
            ContentValues values,
            String selection,
            String[] selectionArgs)

    {
        return 0;
    }

}
