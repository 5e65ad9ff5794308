package t6;

/**
 * The outcome of a permission request made through Temp_PermissionActivity.
 */
public interface PermissionCallback {
    void onGranted();

    void onDenied();
}
