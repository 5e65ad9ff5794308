package com.tordatec.mediapicker;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.List;

import f6.ResultCallback;

/**
 * The device's MediaStore for the tests: one table of entries. It serves no file bytes (tests
 * register streams with ShadowContentResolver), so opening an unregistered entry fails.
 */
public class FakeMediaStore extends ContentProvider {
    public SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files(_id INTEGER PRIMARY KEY, media_type INTEGER, date_added INTEGER,"
                + " duration INTEGER, relative_path TEXT, _data TEXT, _display_name TEXT, mime_type TEXT)");
        return true;
    }

    /** Adds an entry: media_type 1 image / 3 video, date_added in seconds. */
    public long add(int mediaType, long dateAdded, long duration, String relativePath, String data) {
        ContentValues values = new ContentValues();
        values.put("media_type", mediaType);
        values.put("date_added", dateAdded);
        values.put("duration", duration);
        values.put("relative_path", relativePath);
        values.put("_data", data);
        return db.insert("files", null, values);
    }

    public int count(String selection, String... args) {
        return (int) android.database.DatabaseUtils.queryNumEntries(db, "files", selection, args);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        return uri.getPath().startsWith("/external/file") ? db.query("files", projection, selection, args, null, null, order) : null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // as MediaStore types what goes into its Images table
        values.put("media_type", uri.getPath().contains("/images/") ? 1 : 3);
        return ContentUris.withAppendedId(uri, db.insert("files", null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete("files", selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** Records what a picker or album request hands back. */
    public static class Recorder<T> implements ResultCallback<T> {
        public List<T> result;
        public boolean cancelled;

        @Override
        public void onResult(List<T> result) {
            this.result = result;
        }

        @Override
        public void onCancel() {
            cancelled = true;
        }
    }
}
