/*
 * Keeps two in-memory lists, images and videos, and picks one by whether a URI's path contains
 * /video/. insert fills the derived columns from the file on disk; query filters, sorts and
 * projects those rows into a MatrixCursor. install registers an instance under the media authority
 * through Robolectric, and tests call add once per file. delete and update change nothing and
 * return 0.
 */
package com.android.project.album;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Test double for the device's media store (authority "media", which is the device's, not the
 * app's): answers the image and video queries the app makes from rows for real files the test
 * adds, and takes the rows the app inserts.
 */
public class MediaStoreDouble extends android.content.ContentProvider {

    /**
     * The default projection when the caller passes none.
     */
    private static final String[] COLUMNS = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DATE_TAKEN, MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.TITLE};

    private final List<ContentValues> images = new ArrayList<>();
    private final List<ContentValues> videos = new ArrayList<>();

    public static MediaStoreDouble install() {
        // The registered instance is returned so tests can add rows after installing.
        return Robolectric.setupContentProvider(MediaStoreDouble.class, MediaStore.AUTHORITY);
    }

    /** A row for this file, as the device's media scanner would make it. */
    public void add(File file) {
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        // Only the .mp4 suffix sends a file to the video table.
        insert(file.getName().endsWith(".mp4") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
    }

    private List<ContentValues> table(Uri uri) {
        // Any URI whose path lacks /video/ falls to images.
        return uri.getPath().contains("/video/") ? videos : images;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection : COLUMNS;
        List<ContentValues> rows = new ArrayList<>();
        for (ContentValues row : table(uri)) {
            // The app asks only "_data=?" or for every row.
            if (selection == null || row.getAsString(MediaStore.MediaColumns.DATA).equals(selectionArgs[0])) {
                rows.add(row);
            }
        }
        if (sortOrder != null) {
            // The first word names the column and an optional DESC reverses the order. Columns
            // compare as strings except DATE_MODIFIED, which compares as long, so 999 sorts before
            // 1000.
            final String[] order = sortOrder.trim().split("\\s+");
            Comparator<ContentValues> by = Comparator.comparing(r -> String.valueOf(r.get(order[0])));
            if (order[0].equals(MediaStore.MediaColumns.DATE_MODIFIED)) {
                by = Comparator.comparingLong(r -> r.getAsLong(order[0]));
            }
            rows.sort(order.length > 1 && order[1].equalsIgnoreCase("DESC") ? by.reversed() : by);
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        for (ContentValues row : rows) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                // A column the row lacks comes out null.
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        List<ContentValues> table = table(uri);
        File file = new File(values.getAsString(MediaStore.MediaColumns.DATA));
        ContentValues row = new ContentValues(values);
        // Ids count both tables, so they stay unique across images and videos: the third file
        // added gets 3.
        long id = images.size() + videos.size() + 1;
        row.put(MediaStore.MediaColumns._ID, id);
        // DATE_MODIFIED is in seconds and DATE_TAKEN in milliseconds, both read from the file at
        // insert, so a later setLastModified leaves the row unchanged.
        row.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
        row.put(MediaStore.MediaColumns.DATE_TAKEN, file.lastModified());
        row.put(MediaStore.MediaColumns.SIZE, file.length());
        row.put(MediaStore.MediaColumns.TITLE, file.getName());
        table.add(row);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
