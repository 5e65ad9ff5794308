package a6;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tordatec.mediapicker.R;
import com.tordatec.mediapicker.picker.activity.ImagePreActivity;

import java.util.ArrayList;
import java.util.List;

import bean.MediaItem;
import data.MediaListHolder;
import f6.ResultCallback;
import j6.AlbumFolder;

/**
 * Opens the picker, the preview and the app's photo folder for one activity.
 */
public class AlbumLauncher {
    /** The app's photo folder, under Pictures/. */
    public static String folderName = "Tordatec";

    public Activity activity;

    public static AlbumLauncher with(Activity activity) {
        AlbumLauncher launcher = new AlbumLauncher();
        launcher.activity = activity;
        return launcher;
    }

    /**
     * The folder's MediaStore RELATIVE_PATH.
     */
    public static String relativePath() {
        return Environment.DIRECTORY_PICTURES + "/" + folderName + "/";
    }

    public void startToCameraAlbumForResult(ResultCallback<Uri> callback) {
        PickerBuilder.with(activity).setTitle(activity.getString(R.string.picker_title)).setShowCamera(true).startForResult(callback);
    }

    public void openWithTransition(Uri uri, ActivityOptionsCompat options) {
        openAlbum(uri, options.toBundle());
    }

    public void openPhoto(Uri uri) {
        openAlbum(uri, null);
    }

    /**
     * Opens the preview over the folder's photos at uri (the newest when null); only a toast
     * when the folder holds none.
     */
    public void openAlbum(Uri uri, Bundle options) {
        if (loadFolder().isEmpty()) {
            Toast.makeText(activity, R.string.album_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        activity.startActivity(new Intent(activity, ImagePreActivity.class).putExtra("imageUri", uri), options);
    }

    /**
     * Loads the folder's photos into MediaListHolder.
     */
    public List<Object> loadFolder() {
        return MediaListHolder.getInstance().load(activity,
                MediaStore.Files.FileColumns.MEDIA_TYPE + "=? AND " + MediaStore.MediaColumns.RELATIVE_PATH + "=?",
                new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE), relativePath()});
    }

    public void setFolderName(String folderName) {
        AlbumLauncher.folderName = folderName;
    }

    /**
     * Hands back one AlbumFolder per photo of the folder, newest first.
     */
    public void startForFolderResult(ResultCallback<AlbumFolder> callback) {
        List<AlbumFolder> folders = new ArrayList<>();
        for (Object item : loadFolder()) {
            if (item instanceof MediaItem) {
                folders.add(new AlbumFolder(((MediaItem) item).getPath()));
            }
        }
        callback.onResult(folders);
    }

    public void showFragment(int containerId, Fragment fragment) {
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment)
                .commit();
    }
}
