package capture;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.OutputStream;

import a6.AlbumLauncher;
import utils.FileUtils;

/**
 * Saves what a layout shows as a photo in the app's photo folder.
 */
public class CaptureUtils {

    /**
     * Draws the layout into a JPEG of the folder (AlbumLauncher.folderName, under Pictures/);
     * returns its MediaStore Uri, or null when it could not be saved.
     */
    public static Uri captureView(Activity activity, RelativeLayout layout) {
        Bitmap bitmap = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, AlbumLauncher.relativePath());
        ContentResolver resolver = activity.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            return uri;
        } catch (IOException e) {
            FileUtils.deleteMedia(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, uri);
            return null;
        }
    }
}
