/*
 * Home screen with three entry buttons that route to other activities and finish this one. Every
 * entry is gated by a privacy checkbox whose state persists under "sp_privacy", and the
 * texture-pip entry is also gated once by the "sp_reward" flag. A banner is fed from AdManager:
 * refreshBanner runs on resume, on a "GGBeansChange" bus message, and on exit, and it requests
 * native ads when AdManager holds at most one bean. Destroying the screen deletes the temp
 * directory and destroys AdManager.
 */
package com.tordatec.meimxkzxj;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import ads.AdManager;

import banner.AdBannerAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tordatec.baselibrary.baseviews.BaseActivity_VB;
import com.tordatec.baselibrary.livedatabus.LiveDataBus;
import com.tordatec.gg.aop.appexitgg.AppexitGG;
import com.tordatec.gg.aop.rewardgg.RewardGG_Dialog;
import com.tordatec.gg.csj.nativeExpressGGList.GetNativeCSJ;
import com.tordatec.meimxkzxj.databinding.ActivityHomeMeimxkzxjBinding;
import com.zhpan.bannerview.BannerViewPager;

import utils.RouterUtils;
import utils.ScreenInfo;
import utils.SpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;

import utils.BitmapUtils;
import utils.FileUtils;

import v4.BannerHelper;

@Route(path = "/comcayermeimxkzxj/HomeActivity")
public class HomeActivity extends BaseActivity_VB<ActivityHomeMeimxkzxjBinding> {

    /**
     * In-memory copy of the stored "sp_privacy" flag. The checkbox listener keeps it current, and
     * each entry method reads it before navigating.
     */
    public CheckBox privacyCheckBox;
    public boolean privacyAgreed;

    /**
     * Stays null until initView runs. refreshBanner and the ad subscriber both return early while
     * it is null.
     */
    public BannerViewPager bannerPager;

    public static final String TAG = HomeActivity.class.getSimpleName();


    public void onUserTerms(View view) {
        RouterUtils.navigate("/comcayerprivacy/TermsActivity");
    }

    public void onPrivacyPolicy(View view) {
        RouterUtils.navigate("/comcayerprivacy/PrivacyPolicyActivity");
    }

    public void onPrivacySetting(View view) {
        RouterUtils.navigate("/comcayerprivacy/MoreActivity");
    }

    @AppexitGG
    private void _exit() {
        refreshBanner();
    }


    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        binding.btn0.setOnClickListener(v -> {
            openXiangkuang();

        });
        binding.btn1.setOnClickListener(v -> {
            tryOpenTexturePip();
        });
        binding.btn2.setOnClickListener(v -> {
            openPhotoPip();
        });
        binding.btnExit.setOnClickListener(v -> {
            _exit();
        });

        // Only the "GGBeansChange" value on this channel triggers a refresh; other messages are
        // ignored.
        LiveDataBus.get().with("state_com.tordatec.gg.GlobalAd", String.class).observe(this, s -> {
            if (s.equals("GGBeansChange")) {
                refreshBanner();
            }
        });

    }

    @Override
    public void initView() {

        // banner.........
        binding.ggHome.setVisibility(View.GONE);
        // The banner container stays hidden until refreshBanner or an ad callback finds beans to
        // show.
        BannerViewPager buildBanner = BannerHelper.with(this).setup(binding.ggHome);

        buildBanner.B(new AdBannerAdapter(this));
        // 设置生命周期
        buildBanner.E(getLifecycle());
        buildBanner.D(2000);


        bannerPager = buildBanner;
        buildBanner.d();



        RequestOptions options = new RequestOptions().circleCrop();
        // The first two buttons show different crops of the same bitmap, and the third shows the
        // whole image circle-cropped.
        Glide.with(this).load(BitmapUtils.crop(BitmapFactory.decodeResource(getResources(), com.tordatec.baselibrary.R.mipmap.huanghl), 3, 5)).into(binding.btn0);
        Glide.with(this).load(BitmapUtils.crop(BitmapFactory.decodeResource(getResources(), com.tordatec.baselibrary.R.mipmap.huanghl), 4, 6)).into(binding.btn1);
        Glide.with(this).load(com.tordatec.baselibrary.R.mipmap.huanghl).apply(options).into(binding.btn2);

        // 隐私协议相关
        privacyCheckBox = findViewById(com.tordatec.baselibrary.R.id.privacy_checkbox);
        // Defaults to true when nothing is stored, so a fresh install starts with the checkbox
        // ticked and all features open.
        privacyAgreed = (boolean) SpUtils.get("sp_privacy", true);
        privacyCheckBox.setChecked(privacyAgreed);
        privacyCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                Toast.makeText(HomeActivity.this, "已同意！....." + buttonView.getText().toString(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(HomeActivity.this, "没同意！", Toast.LENGTH_LONG).show();
            }
            privacyAgreed = isChecked;
            SpUtils.put("sp_privacy", privacyAgreed);
        });
    }

    public void openPhotoPip() {
        if (!privacyAgreed) {
            showPrivacyDialog();
            return;
        }

        // The navigation callback finishes this activity, so the home screen does not stay behind
        // the feature screen.
        RouterUtils.navigate("/comcayerphotopipzxjactivityfragments/PhotoPipActivity", postcard -> {
            finish();
        });
    }

    public void tryOpenTexturePip() {

        if (!privacyAgreed) {
            showPrivacyDialog();
            return;
        }

        // While "sp_reward" is false, the first use goes through dialog_RewardVideoGG, which sets
        // the flag; after that, taps open the feature directly.
        boolean rewarded = (boolean) SpUtils.get("sp_reward", false);
        if (!rewarded) {
            dialog_RewardVideoGG();
        } else {
            openTexturePip();
        }
    }

    public void openXiangkuang() {

        if (!privacyAgreed) {
            showPrivacyDialog();
            return;
        }

        RouterUtils.navigate("/comcayerxiangkuangzxjactivityfragments/XiangkuangActivity", postcard -> {
            finish();
        });

    }

    // 激励视频------------
    @RewardGG_Dialog("感谢惠顾广告！继续吗？")
    public void onRewardVideo(View view) {

    }

    @RewardGG_Dialog("第一次使用此功能将有短视频广告。")
    public void dialog_RewardVideoGG() {
        // The flag is stored before navigating, so later calls to tryOpenTexturePip skip this
        // method.
        SpUtils.put("sp_reward", Boolean.TRUE);
        openTexturePip();
    }

    public void openTexturePip() {
        RouterUtils.navigate("/comcayervideopipzxjactivityfragments/TexturePipActivity", postcard -> {
            finish();
        });
    }

    public void showPrivacyDialog() {
        new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage("请您仔细阅读《用户协议》和《隐私政策》！只有勾选同意后方能继续操作，谢谢！")
                .setPositiveButton("关闭对话框", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    @Override
    public void onBackPressed() {
        // With no fragments on the back stack, back runs the same _exit path as the exit button;
        // otherwise it only pops the top fragment.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            _exit();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Files left in the temp directory by the feature screens are removed here, along with
        // AdManager's resources.
        FileUtils.delete(FileUtils.getTempDir());
        AdManager.getInstance().destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshBanner();
    }


    public final void refreshBanner() {
        if (bannerPager == null) {
            return;
        }

        // Traced by bean count: null or 0 loads 2 regular ads and 1 temp ad. Exactly 1 shows that
        // bean and then loads 1 regular and 1 temp ad. 2 or more only shows the beans.
        if (AdManager.getInstance().getAdBeans() != null && AdManager.getInstance().getAdBeans().size() > 0) {
            binding.ggHome.setVisibility(View.VISIBLE);
            bannerPager.y(AdManager.getInstance().getBannerData());

            if (AdManager.getInstance().getAdBeans().size() <= 1) {
                // The screen width is passed as the ad height, which gives square native ads.
                int bannerGGSingleHeight = ScreenInfo.screenWidth;
                loadAds(1, bannerGGSingleHeight, false);
                loadAds(1, bannerGGSingleHeight, true);
            }
        } else {
            // banner 没有广告则获取形成轮播广告
            int bannerGGSingleHeight = ScreenInfo.screenWidth;
            loadAds(2, bannerGGSingleHeight, false);

            loadAds(1, bannerGGSingleHeight, true);
        }
    }

    /**
     * Binds the singleton loader to this screen's lifecycle, starts the load and subscribes on io,
     * delivering on the main thread. Each call adds a new subscription to the same observable.
     */
    public final void loadAds(int adCount, int adHeight, boolean isTemp) {
        GetNativeCSJ nativeAds = GetNativeCSJ.getInstance();
        nativeAds.bindLifecycle(getLifecycle());
        nativeAds.loadNativeAds(adCount, adHeight, isTemp);

        nativeAds.getAdsObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((nativeExpressADViews) -> {
                    // The emitted views are not used directly; the banner is rebuilt from
                    // AdManager's current data, and nothing happens while it has no beans.
                    if (bannerPager == null || AdManager.getInstance().getAdBeans() == null || AdManager.getInstance().getAdBeans().size() <= 0) {
                        return;
                    }
                    binding.ggHome.setVisibility(View.VISIBLE);
                    bannerPager.y(AdManager.getInstance().getBannerData());
                });
    }

}
