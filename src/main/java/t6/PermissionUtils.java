package t6;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import utils.SpUtils;

/**
 * The pending request (holder) and the checks Temp_PermissionActivity makes on it.
 */
public final class PermissionUtils {
    public static final Holder holder = new Holder();

    /** The request Temp_PermissionActivity is about to run, or null. */
    public static final class Holder {
        public PermissionConfig config;
    }

    /** One readable name a line, e.g. "相机". */
    public static String formatPermissionNames(List<String> permissions) {
        List<String> names = new ArrayList<>();
        for (String permission : permissions) {
            String name;
            if (Manifest.permission.CAMERA.equals(permission)) {
                name = "相机";
            } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
                name = "读取存储";
            } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                name = "写入存储";
            } else {
                name = permission.substring(permission.lastIndexOf('.') + 1);
            }
            names.add("· " + name);
        }
        return TextUtils.join("\n", names);
    }

    /** The permissions of cfg not granted yet, or null when none is missing. */
    public static String[] getPendingPermissions(Context context, PermissionConfig cfg) {
        String[] missing = getDeniedPermissions(context, cfg);
        return missing.length == 0 ? null : missing;
    }

    /** The permissions of cfg not granted yet, each once: what the system request asks for. */
    public static String[] getDeniedPermissions(Context context, PermissionConfig cfg) {
        List<String> denied = new ArrayList<>();
        for (String permission : cfg.permissions) {
            if (!denied.contains(permission)
                    && ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied.toArray(new String[0]);
    }

    /**
     * True when one of the permissions was last denied with no rationale allowed (stored 3): the
     * system would not ask again, so only the denied dialog is of use.
     */
    public static boolean shouldResetFlag(String[] permissions) {
        for (String permission : permissions) {
            if ((int) SpUtils.get(permission, 0) == 3) {
                return true;
            }
        }
        return false;
    }

    public static void clearPendingState(Context context) {
        holder.config = null;
    }
}
