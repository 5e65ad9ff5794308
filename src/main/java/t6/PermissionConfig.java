package t6;

/**
 * One pending permission request: the permissions, the key that remembers a denial, and the
 * callback told of the outcome.
 */
public class PermissionConfig {
    public final String[] permissions;
    public final String spKey;
    private final PermissionCallback callback;

    public PermissionConfig(String[] permissions, String spKey, PermissionCallback callback) {
        this.permissions = permissions;
        this.spKey = spKey;
        this.callback = callback;
    }

    public PermissionCallback getCallback() {
        return callback;
    }
}
