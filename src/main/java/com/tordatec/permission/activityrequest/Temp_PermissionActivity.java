/*
 * Short-lived activity that carries out one runtime-permission request described by the
 * PermissionConfig in PermissionUtils.holder and reports the outcome through that config's
 * callback. onCreate chooses the path: below Android M, or with nothing pending, it grants at
 * once. Otherwise a boolean stored in SpUtils under config.spKey picks either an explanation
 * dialog that leads to the system request, or a dialog listing what is still denied.
 * onRequestPermissionsResult sorts each answer, stores a per-permission state code, and either
 * grants or falls back to the denied dialog. Each callback call is followed by clearing the
 * pending state and finishing.
 */
package com.tordatec.permission.activityrequest;

import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.tordatec.permission.R;

import utils.ScreenInfo;
import utils.SpUtils;

import java.util.ArrayList;

import t6.PermissionCallback;
import t6.PermissionConfig;
import t6.PermissionDialog;
import t6.PermissionUtils;

public class Temp_PermissionActivity extends AppCompatActivity {
    private static final String TAG = "----" + Temp_PermissionActivity.class.getSimpleName();

    /**
     * Set in onCreate from the holder; onCreate finishes before any dialog exists if either is
     * null, so the click listeners can use both.
     */
    public PermissionCallback callback;
    public PermissionConfig config;

    @RequiresApi(api = Build.VERSION_CODES.M)
    public final void showPermissionDialog(final String[] permissions) {
        ArrayList<String> permissionNames = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            permissionNames.add(permissions[i]);
        }
        String permissionText = "完整运行需要如下的权限:\n\n" + PermissionUtils.formatPermissionNames(permissionNames) ;

        final PermissionDialog dialog = new PermissionDialog(this);
        TextView tvNote = dialog.findViewById(R.id.tv_note);
        tvNote.setText("权限申请说明");
        TextView tvTips = dialog.findViewById(R.id.tv_permission_tips);
        TextView tvExit = dialog.findViewById(R.id.btn_cancel);
        TextView btnGoSetting = dialog.findViewById(R.id.btn_go_setting);
        dialog.show();
        // A transparent highlight colour means tapped links in the text show no highlight;
        // LinkMovementMethod makes those links clickable.
        tvTips.setHighlightColor (0);
        tvTips.setMovementMethod (LinkMovementMethod.getInstance());
        tvTips.setText(permissionText);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Dialog width is 80% of the screen width, truncated to an int: a 1080 px screen gives 864
        // px.
        lp.width = (int) (ScreenInfo.screenWidth * 0.8);
        dialog.getWindow().setAttributes(lp);
        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpUtils.put(config.spKey, false);
                callback.onDenied();
                dialog.dismiss();
                PermissionUtils.clearPendingState(getApplicationContext());
                finish();
            }
        });
        btnGoSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity stays open after the dialog closes, waiting for the system result.
                requestPermissions(permissions, 777);
                dialog.dismiss();
            }
        });
    }


    /**
     * Informational only: the go-to-settings button is hidden, so the relabelled cancel button is
     * the only way out. That button reports denial and finishes, and it leaves the spKey flag
     * untouched.
     */
    public final void showDeniedDialog(ArrayList<String> deniedPermissions) {
        String permissionText = "此功能需要如下的权限:\n\n"
                + PermissionUtils.formatPermissionNames(deniedPermissions)
                + "\n\n您还没有申请上述权限,若需要上述功能请到手机设置里开启后使用！";
        final PermissionDialog dialog = new PermissionDialog(this);
        TextView tvTips = dialog.findViewById(R.id.tv_permission_tips);
        TextView tvCancel = dialog.findViewById(R.id.btn_cancel);
        tvCancel.setText("关闭");
        TextView btnGoSetting = dialog.findViewById(R.id.btn_go_setting);
        btnGoSetting.setVisibility(View.GONE);

        dialog.show();
        tvTips.setHighlightColor (0);
        tvTips.setMovementMethod (LinkMovementMethod.getInstance());
        tvTips.setText(permissionText);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (ScreenInfo.screenWidth * 0.8);
        dialog.getWindow().setAttributes(lp);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onDenied();
                dialog.dismiss();
                PermissionUtils.clearPendingState(getApplicationContext());
                finish();
            }
        });

    }

    /**
     * Copies the array into a list in the same order for showDeniedDialog.
     */
    public final void showDeniedDialogForArray(String[] deniedPermissions) {
        ArrayList<String> deniedPermissionList = new ArrayList<>();
        for (int i = 0; i < deniedPermissions.length; i++) {
            deniedPermissionList.add(deniedPermissions[i]);
        }
        showDeniedDialog(deniedPermissionList);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a config, or without a callback in it, the activity finishes silently and
        // neither callback method runs.
        config = PermissionUtils.holder.config;
        if(null == config) {
            finish();
            return;
        }
        callback = config.getCallback();
        if (null == callback) {
            finish();
            return;
        }

        // Before Android M permissions are granted at install time, so the request counts as
        // granted at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onGranted();
            PermissionUtils.clearPendingState(getApplicationContext());
            finish();
            return;
        }

        String[] deniedPermissions = PermissionUtils.getPendingPermissions(this, config);
        if (null != deniedPermissions && deniedPermissions.length > 0) {
            // When shouldResetFlag says so, the flag is forced to false, which sends this launch
            // to the denied dialog.
            if(PermissionUtils.shouldResetFlag(config.permissions)) {
                SpUtils.put(config.spKey, false);
            }

            // The default of true means a first launch with no stored value shows the explanation
            // dialog. False, stored after any denial, shows the denied list instead.
            boolean flag = (boolean) SpUtils.get(config.spKey, true);
            if (flag) {
                // The request uses the list from getDeniedPermissions rather than the pending list
                // computed above.
                deniedPermissions = PermissionUtils.getDeniedPermissions(this, this.config);
                showPermissionDialog(deniedPermissions);
            } else {
                showDeniedDialogForArray(deniedPermissions);
            }

        } else {
            callback.onGranted();
            PermissionUtils.clearPendingState(getApplicationContext());
            finish();
        }
    }




    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code just finishes without calling the callback.
        if (requestCode == 777) {
            ArrayList<String> permitPermissionList = new ArrayList<>();
            ArrayList<String> shouldShowRequestPermissionRationaleList = new ArrayList<>();
            ArrayList<String> deniedWithAlwaysPermissionList = new ArrayList<>();

            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                // Empty names are skipped, so their grant results are ignored.
                if (TextUtils.isEmpty(permission)) {
                    continue;
                }

                int result = grantResults[i];
                if (result == PackageManager.PERMISSION_GRANTED) {
                    // Each permission's state code is stored under its own name: 1 granted, 3
                    // denied with no rationale to show, 2 denied with a rationale still showable.
                    SpUtils.put(permission, 1);
                    permitPermissionList.add(permission);
                }else {
                    boolean showRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
                    if (!showRequestPermissionRationale) {
                        SpUtils.put(permission, 3);
                        deniedWithAlwaysPermissionList.add(permission);
                    }else {
                        SpUtils.put(permission, 2);
                        shouldShowRequestPermissionRationaleList.add(permission);
                    }
                }
            }
            // Success needs a grant and no denial of either kind.
            if (!permitPermissionList.isEmpty() && shouldShowRequestPermissionRationaleList.isEmpty() && deniedWithAlwaysPermissionList.isEmpty()) {
                callback.onGranted();
                PermissionUtils.clearPendingState(getApplicationContext());
                finish();
            }else {
                if (shouldShowRequestPermissionRationaleList.isEmpty() && deniedWithAlwaysPermissionList.isEmpty()) {
                    // An interrupted request delivers empty arrays: it fails without being
                    // remembered as a denial.
                    callback.onDenied();
                    PermissionUtils.clearPendingState(getApplicationContext());
                    finish();
                } else {
                    // For example, camera granted and storage denied lands here. The flag goes
                    // false so the next launch skips asking, and the dialog lists permissions
                    // denied with no rationale first, then those with one.
                    SpUtils.put(config.spKey, false);
                    deniedWithAlwaysPermissionList.addAll(shouldShowRequestPermissionRationaleList);
                    showDeniedDialog(deniedWithAlwaysPermissionList);
                }
            }

        } else {
            finish();
        }

    }


}
