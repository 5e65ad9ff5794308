package a6;

import android.app.Activity;
import android.net.Uri;

import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;

import f6.ResultCallback;
import j6.AlbumFolder;

/**
 * Opens the picker, the preview and the app's photo folder for one activity.
 */
public class AlbumLauncher {
    public Activity activity;

    public static AlbumLauncher with(Activity activity) {
        throw new UnsupportedOperationException("TODO mediapicker");
    }

    public void startToCameraAlbumForResult(ResultCallback<Uri> callback) {
    }

    public void openWithTransition(Uri uri, ActivityOptionsCompat options) {
    }

    public void openPhoto(Uri uri) {
    }

    public void setFolderName(String folderName) {
    }

    public void startForFolderResult(ResultCallback<AlbumFolder> callback) {
    }

    public void showFragment(int containerId, Fragment fragment) {
    }
}
