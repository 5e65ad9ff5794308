package utils;

import android.content.Context;
import android.net.Uri;

import com.tordatec.baselibrary.applications.BaseApplication;

import java.io.File;

/**
 * File chores: the app's temp folder, deleting files and removing media entries.
 */
public final class FileUtils {

    public static File getTempDir() {
        File dir = new File(BaseApplication.instance.getCacheDir(), "temp");
        dir.mkdirs();
        return dir;
    }

    /**
     * Deletes the file, or the folder with all it holds.
     */
    public static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /**
     * Removes the media entry item from the MediaStore table it belongs to; true when one went.
     */
    public static boolean deleteMedia(Context context, Uri table, Uri item) {
        String id = item.getLastPathSegment();
        return context.getContentResolver().delete(table, "_id=?", new String[]{id}) > 0;
    }
}
