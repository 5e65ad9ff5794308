/*
 * Robolectric tests of HomeActivity: the privacy consent checkbox stored in SpUtils, the three
 * feature buttons and their ARouter navigation, the first-use reward video in front of btn1,
 * camera refusals on that route, the privacy links, the exit dialog and the ad banner. The helpers
 * build a set-up HomeActivity, fetch the latest AlertDialog while checking its message, click a
 * dialog button and drain the main looper. started polls for the next started activity, because
 * ARouter may finish navigation on another thread.
 */
package com.tordatec.meimxkzxj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import ads.AdManager;

import com.tordatec.baselibrary.livedatabus.LiveDataBus;
import com.tordatec.gg.csj.nativeExpressGGList.GetNativeCSJ;
import com.tordatec.permission.activityrequest.Temp_PermissionActivity;
import com.tordatec.privacy.MoreActivity;
import com.tordatec.privacy.PrivacyPolicyActivity;
import com.tordatec.privacy.TermsActivity;
import com.tordatec.videopipzxj.activityfragments.TexturePipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

import utils.FileUtils;
import utils.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Each call builds a fresh activity, which is how the tests see state that was read back from
     * preferences.
     */
    private static HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static AlertDialog dialog(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Checking the message means every lookup also proves which dialog is the one showing.
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Drains the main looper so that work posted by the click handler has run before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next started screen; ARouter continues on its executor when there are interceptors. */
    private static Intent started(int tries) throws InterruptedException {
        // Tries up to tries times, sleeping 10 ms after each miss, and returns null if nothing was
        // started; started(1) is one check.
        Intent next = null;
        for (int i = 0; i < tries && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Reads the application's record of started activities, not an activity's, so starts
            // made through the application context are counted.
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(10);
            }
        }
        return next;
    }

    @Test
    public void consentIsStoredAndWithoutItTheFeaturesOnlyShowTheDialog() throws Exception {
        // The checkbox starts checked; one click withdraws consent, stores false under sp_privacy
        // and shows a toast.
        HomeActivity home = home();
        CheckBox box = home.findViewById(R.id.privacy_checkbox);
        assertTrue(box.isChecked());
        box.performClick();
        assertEquals(false, SpUtils.get("sp_privacy", true));
        assertEquals("没同意！", ShadowToast.getTextOfLatestToast());
        AlertDialog last = null;
        for (View button : new View[]{home.binding.btn0, home.binding.btn1, home.binding.btn2}) {
            button.performClick();
            AlertDialog shown = dialog("请您仔细阅读《用户协议》和《隐私政策》！只有勾选同意后方能继续操作，谢谢！");
            // A fresh dialog object for each button shows that every click builds a new one.
            assertNotSame(last, shown);
            last = shown;
        }
        // With consent withdrawn nothing is started and the reward flag stays unset.
        assertNull(started(1));
        assertEquals(false, SpUtils.get("sp_reward", false));
        // A new HomeActivity reads the stored false and starts unchecked.
        assertFalse(home().privacyCheckBox.isChecked());
        box.performClick();
        assertEquals(true, SpUtils.get("sp_privacy", false));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("已同意！"));
    }

    @Test
    public void featureButtonsNavigateAndBtn1PlaysTheRewardVideoOnlyOnce() throws Exception {
        // With the camera granted, the permission interceptor lets the routes pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        String[] targets = {"com.tordatec.xiangkuangzxj.activityfragments.XiangkuangActivity",
                "com.tordatec.photopipzxj.activityfragments.PhotoPipActivity"};
        for (int i = 0; i < 2; i++) {
            HomeActivity home = home();
            (i == 0 ? home.binding.btn0 : home.binding.btn2).performClick();
            assertEquals(targets[i], started(300).getComponent().getClassName());
            // Each feature navigation finishes the home screen.
            assertTrue(home.isFinishing());
        }
        // btn0 and btn2 navigate without asking anything.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        HomeActivity home = home();
        home.binding.btn1.performClick();
        press(dialog("第一次使用此功能将有短视频广告。"), DialogInterface.BUTTON_NEGATIVE);
        // Two seconds on the looper prove that declining never sets the reward flag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(false, SpUtils.get("sp_reward", false));
        home.binding.btn1.performClick();
        AlertDialog ask = dialog("第一次使用此功能将有短视频广告。");
        press(ask, DialogInterface.BUTTON_POSITIVE);
        assertEquals("广告播放中…", ShadowToast.getTextOfLatestToast());
        // While the ad toast shows the flag is still false. It turns true only after the looper
        // has advanced by a second, and then the TexturePip route starts.
        assertEquals(false, SpUtils.get("sp_reward", false));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(true, SpUtils.get("sp_reward", false));
        assertEquals(TexturePipActivity.class.getName(), started(300).getComponent().getClassName());
        home.binding.btn1.performClick();
        // The latest dialog is still the old one: once sp_reward is true, btn1 navigates without
        // asking.
        assertSame(ask, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(TexturePipActivity.class.getName(), started(300).getComponent().getClassName());
    }

    @Test
    public void refusedCameraEndsItsRouteSoOtherRoutesStillOpen() throws Exception {
        // Preset so that btn1 skips the ad dialog and goes straight to its route.
        SpUtils.put("sp_reward", true);
        HomeActivity home = home();
        // one refusal for each of ARouter's interceptor threads: a route left waiting holds one
        for (int i = 0; i <= Runtime.getRuntime().availableProcessors(); i++) {
            home.binding.btn1.performClick();
            Intent ask = started(300);
            // The camera is not granted here, so the interceptor starts the permission screen.
            assertEquals(Temp_PermissionActivity.class.getName(), ask.getComponent().getClassName());
            // Run as the system would, so that it shows its dialog.
            Robolectric.buildActivity(Temp_PermissionActivity.class, ask).setup();
            // Cancelling refuses the camera, which must end the route.
            ShadowDialog.getLatestDialog().findViewById(com.tordatec.permission.R.id.btn_cancel).performClick();
        }
        assertFalse(home.isFinishing());
        // If any refused route still held an interceptor thread, this navigation would never
        // arrive.
        home.binding.btn2.performClick();
        assertEquals("com.tordatec.photopipzxj.activityfragments.PhotoPipActivity", started(300).getComponent().getClassName());
    }

    @Test
    public void linksOpenThePrivacyScreensAndTheRewardButtonAsksFirst() throws Exception {
        HomeActivity home = home();
        int[] links = {R.id.home_terms, R.id.home_policy, R.id.home_privacy_setting};
        Class<?>[] screens = {TermsActivity.class, PrivacyPolicyActivity.class, MoreActivity.class};
        // Each link, in order, opens the matching screen: terms, policy, then the more-settings
        // screen.
        for (int i = 0; i < links.length; i++) {
            home.findViewById(links[i]).performClick();
            assertEquals(screens[i].getName(), started(300).getComponent().getClassName());
        }
        home.findViewById(R.id.home_reward).performClick();
        // The reward link asks before showing the ad.
        press(dialog("感谢惠顾广告！继续吗？"), DialogInterface.BUTTON_POSITIVE);
        assertEquals("广告播放中…", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitAsksFirstNoRefreshesTheBannerYesQuits() {
        HomeActivity home = home();
        // Hidden first so that the test can see the negative answer show the banner again.
        home.binding.ggHome.setVisibility(View.GONE);
        home.binding.btnExit.performClick();
        AlertDialog ask = dialog("确定退出应用吗？");
        press(ask, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(View.VISIBLE, home.binding.ggHome.getVisibility());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        AlertDialog back = dialog("确定退出应用吗？");
        // Back builds a new exit dialog rather than reusing the first.
        assertNotSame(ask, back);
        press(back, DialogInterface.BUTTON_POSITIVE);
        // Only the positive answer finishes the activity.
        assertTrue(home.isFinishing());
    }

    @Test
    public void bannerShowsTheAdsTurnsRefreshesAndDestroyDropsTempState() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // Runs the posted banner setup before the test reads the pager.
        shadowOf(Looper.getMainLooper()).idle();
        List<?> ads = AdManager.getInstance().getAdBeans();
        View first = ((ViewGroup) home.bannerPager.getChildAt(0)).getChildAt(0);
        // The page holds one of the views in AdManager's list.
        assertTrue(ads.contains(first));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // After 2000 ms the pager has turned to a different element of that list.
        View second = ((ViewGroup) home.bannerPager.getChildAt(0)).getChildAt(0);
        assertTrue(ads.contains(second));
        assertNotSame(first, second);

        home.binding.ggHome.setVisibility(View.GONE);
        // A "GGBeansChange" state on the global ad channel shows the banner container again.
        LiveDataBus.get().with("state_com.tordatec.gg.GlobalAd").setValue("GGBeansChange");
        assertEquals(View.VISIBLE, home.binding.ggHome.getVisibility());

        GetNativeCSJ.getInstance().loadNativeAds(1, 10, true);
        // The load call appends an ad, which is then the last element, taken as a temporary one.
        Object tempAd = ads.get(ads.size() - 1);
        File tempFile = new File(FileUtils.getTempDir(), "shot.png");
        assertTrue(tempFile.createNewFile());
        // Destroying the activity deletes files in the temp dir and removes that temporary ad from
        // the list.
        controller.pause().stop().destroy();
        assertFalse(tempFile.exists());
        assertFalse(ads.contains(tempAd));
        int kept = ads.size();
        // The other ads survive destroy, and building a new home screen adds none.
        assertTrue(kept > 1);
        home();
        assertEquals(kept, ads.size());
    }
}
