package androidx.viewbinding;

import android.view.View;

/**
 * Stand-in for AndroidX's ViewBinding interface (not served on Maven Central): a generated
 * binding hands back the root view of the layout it bound.
 */
public interface ViewBinding {
    View getRoot();
}
