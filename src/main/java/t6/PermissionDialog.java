package t6;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.tordatec.permission.R;

/**
 * The permission explanation / denied dialog (layout permission_dialog). Only its buttons close it.
 */
public class PermissionDialog extends Dialog {

    public PermissionDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.permission_dialog);
        setCancelable(false);
    }
}
