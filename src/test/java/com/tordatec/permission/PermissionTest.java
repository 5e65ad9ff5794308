/*
 * Robolectric tests of the camera interceptor on the TexturePip route and of
 * Temp_PermissionActivity, which it starts when the camera is missing. The callback only counts
 * how each route ended: continued, interrupted, or neither. requestCamera runs the interceptor
 * directly and builds the permission screen from the intent it started. dialogView reads views
 * from the showing dialog, and deniedDialogShown checks for its denied form. State crosses calls
 * through SpUtils, under the permission name and under the config's spKey, and through
 * PermissionUtils.holder.config, which must be cleared whenever a request ends.
 */
package com.tordatec.permission;

import static android.Manifest.permission.CAMERA;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tordatec.permission.activityrequest.Temp_PermissionActivity;
import com.tordatec.privacy.TermsActivity;
import com.tordatec.videopipzxj.arouter_interceptor.TexturePipActivity_InterceptorImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import t6.PermissionUtils;
import utils.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    /**
     * The route path; the group given to each Postcard is its first segment.
     */
    private static final String PIP = "/comcayervideopipzxjactivityfragments/TexturePipActivity";
    private final Application app = RuntimeEnvironment.getApplication();
    private int continued;
    private int interrupted;
    /**
     * Shared by all interceptor runs in a test, so the counts add up across several requests.
     */
    private final InterceptorCallback callback = new InterceptorCallback() {
        @Override
        public void onContinue(Postcard postcard) {
            continued++;
        }

        @Override
        public void onInterrupt(Throwable exception) {
            interrupted++;
        }
    };

    /** Opens the TexturePip route through the interceptor and runs the permission screen it starts. */
    private Temp_PermissionActivity requestCamera() {
        // Called directly rather than through ARouter, so it runs on the test thread and the start
        // is recorded at once.
        new TexturePipActivity_InterceptorImpl().process(new Postcard(PIP, "comcayervideopipzxjactivityfragments"), callback);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Temp_PermissionActivity.class.getName(), intent.getComponent().getClassName());
        // The screen is started from a non-activity context, which Android allows only with
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return Robolectric.buildActivity(Temp_PermissionActivity.class, intent).setup().get();
    }

    /**
     * Asserts that the latest dialog is showing before reading any view from it.
     */
    private static View dialogView(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.findViewById(id);
    }

    private static boolean deniedDialogShown() {
        // The denied form hides the settings button and relabels cancel with the close text.
        return dialogView(R.id.btn_go_setting).getVisibility() == View.GONE
                && ((TextView) dialogView(R.id.btn_cancel)).getText().toString().equals("关闭");
    }

    @Test
    public void grantedCameraContinuesAtOnceAndOtherRoutesPass() throws Exception {
        shadowOf(app).grantPermissions(CAMERA);
        // With the camera granted the route continues at once and starts no screen.
        new TexturePipActivity_InterceptorImpl().process(new Postcard(PIP, "comcayervideopipzxjactivityfragments"), callback);
        assertEquals(1, continued);
        shadowOf(app).denyPermissions(CAMERA);
        // Another route passes this interceptor even with the camera denied.
        new TexturePipActivity_InterceptorImpl().process(new Postcard("/comcayerprivacy/TermsActivity", "comcayerprivacy"), callback);
        assertEquals(2, continued);
        assertNull(shadowOf(app).getNextStartedActivity());
        // through ARouter and its registered interceptors, camera still denied
        ARouter.getInstance().build("/comcayerprivacy/TermsActivity").navigation(app);
        Intent started = null;
        // Waits up to 300 rounds of 10 ms, since ARouter runs its interceptors off the main
        // thread.
        for (int i = 0; i < 300 && started == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(TermsActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void missingCameraIsAskedForAndTheRouteContinuesOnGrant() {
        shadowOf(app).denyPermissions(CAMERA);
        Temp_PermissionActivity activity = requestCamera();
        assertEquals(0, continued);
        // The first dialog explains the request, and its tips name the camera.
        assertEquals("权限申请说明", ((TextView) dialogView(R.id.tv_note)).getText().toString());
        assertTrue(((TextView) dialogView(R.id.tv_permission_tips)).getText().toString().contains("相机"));
        dialogView(R.id.btn_go_setting).performClick();
        // The settings button asks the system for the camera with request code 777.
        assertEquals(777, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{CAMERA}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).grantPermissions(CAMERA);
        // Robolectric does not answer permission requests, so the test delivers the granted result
        // itself.
        activity.onRequestPermissionsResult(777, new String[]{CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, continued);
        // A grant stores 1 under the permission name.
        assertEquals(1, SpUtils.get(CAMERA, 0));
        // The pending request's config is released, so a later request starts clean.
        assertNull(PermissionUtils.holder.config);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void interruptedRequestFailsTheRouteWithoutRememberingADenial() {
        shadowOf(app).denyPermissions(CAMERA);
        Temp_PermissionActivity activity = requestCamera();
        String spKey = activity.config.spKey;
        dialogView(R.id.btn_go_setting).performClick();
        // Empty arrays are what the system delivers for an interrupted request: the route is
        // interrupted, not continued.
        activity.onRequestPermissionsResult(777, new String[0], new int[0]);
        assertEquals(0, continued);
        assertEquals(1, interrupted);
        // The default is true, so reading true shows that no denial was written under spKey.
        assertEquals(true, SpUtils.get(spKey, true));
        assertNull(PermissionUtils.holder.config);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void denialIsRememberedAndLaterRequestsShowTheDeniedDialog() {
        shadowOf(app).denyPermissions(CAMERA);
        // With the rationale flag on, the denial below is stored as 2.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        Temp_PermissionActivity activity = requestCamera();
        String spKey = activity.config.spKey;
        dialogView(R.id.btn_go_setting).performClick();
        activity.onRequestPermissionsResult(777, new String[]{CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(2, SpUtils.get(CAMERA, 0));
        // The denial also writes false under the request's spKey and switches the dialog to its
        // denied form.
        assertEquals(false, SpUtils.get(spKey, true));
        assertTrue(deniedDialogShown());
        dialogView(R.id.btn_cancel).performClick();
        assertTrue(activity.isFinishing());
        assertNull(PermissionUtils.holder.config);

        // spKey false: straight to the denied dialog, nothing asked
        activity = requestCamera();
        assertTrue(deniedDialogShown());
        // No permission was requested this time.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // a fresh spKey, but the camera refused for good (3) elsewhere: denied dialog too
        SpUtils.put(spKey, true);
        // With the key reset to true, 3 under the permission name still leads to the denied
        // dialog, and the request writes false under spKey again.
        SpUtils.put(CAMERA, 3);
        activity = requestCamera();
        assertTrue(deniedDialogShown());
        assertEquals(false, SpUtils.get(spKey, true));
        // No request in this test lets the route continue.
        assertEquals(0, continued);
    }

    @Test
    public void cancelReportsDenialAndClearsThePendingRequest() {
        shadowOf(app).denyPermissions(CAMERA);
        Temp_PermissionActivity activity = requestCamera();
        String spKey = activity.config.spKey;
        // Cancel on the first dialog closes it without asking the system.
        dialogView(R.id.btn_cancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getLastRequestedPermission());
        // Cancelling is stored like a denial, false under spKey, and the pending config is
        // cleared.
        assertEquals(false, SpUtils.get(spKey, true));
        assertNull(PermissionUtils.holder.config);
        assertTrue(activity.isFinishing());
        assertEquals(0, continued);
    }
}
