/*
 * Keeps one shared list of MediaStore media, which load replaces on each call. load queries the
 * external files table with the caller's selection, newest first, and walks the rows, putting a
 * HeaderItem carrying the date before the first item of each new day. Each MediaItem gets a
 * content Uri in the video or images table, its duration, type 3 for video or 2 for anything else,
 * and the file path.
 */
package data;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import bean.HeaderItem;
import bean.MediaItem;

/**
 * What the picker or the album last loaded from MediaStore (media, each day's led by a
 * HeaderItem), which ImagePreActivity pages over.
 */
public class MediaListHolder {
    private static final MediaListHolder INSTANCE = new MediaListHolder();

    /**
     * Public and replaced wholesale by load, so a caller holding the old list keeps the old
     * contents rather than seeing them change.
     */
    public List<Object> mediaList = new ArrayList<>();

    public static MediaListHolder getInstance() {
        return INSTANCE;
    }

    public List<Object> getMediaList() {
        return mediaList;
    }

    /**
     * Loads the MediaStore entries that match the selection, newest first, holds and returns them.
     */
    public List<Object> load(Context context, String selection, String[] selectionArgs) {
        List<Object> list = new ArrayList<>();
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.Files.FileColumns.MEDIA_TYPE,
                MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.DURATION, MediaStore.MediaColumns.DATA};
        // Days follow the device's default time zone, so one item can fall under different headers
        // on different devices.
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Starting from null makes the first row always open a header.
        String lastDay = null;
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                projection, selection, selectionArgs, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            // A null cursor ends the loop at once and an empty list is held.
            while (cursor != null && cursor.moveToNext()) {
                // Column indexes follow the projection order: 0 id, 1 media type, 2 date added, 3
                // duration, 4 data.
                boolean video = cursor.getInt(1) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
                Uri table = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                // DATE_ADDED is in seconds and Date wants milliseconds, so 1700 seconds becomes
                // 1,700,000 ms.
                String day = dayFormat.format(new Date(cursor.getLong(2) * 1000));
                // Relies on the date-descending sort: a day that came back after a different day
                // would get a second header.
                if (!day.equals(lastDay)) {
                    list.add(new HeaderItem(day));
                    lastDay = day;
                }
                list.add(new MediaItem(ContentUris.withAppendedId(table, cursor.getLong(0)), cursor.getLong(3),
                        video ? 3 : 2, cursor.getString(4)));
            }
        }
        // Assigned only after the query completes, so an exception leaves the previous list in
        // place.
        mediaList = list;
        return list;
    }
}
