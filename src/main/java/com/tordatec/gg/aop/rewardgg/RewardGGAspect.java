package com.tordatec.gg.aop.rewardgg;

import android.app.Activity;
import android.app.AlertDialog;

import com.qq.e.ads.rewardvideo.RewardVideoAD;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

/**
 * Weaves @RewardGG_Dialog: shows its message; on yes the reward video plays and, once it has
 * completed, the method runs; on no nothing happens.
 */
@Aspect
public class RewardGGAspect {

    @Around("execution(@com.tordatec.gg.aop.rewardgg.RewardGG_Dialog * *(..)) && @annotation(reward)")
    public Object askReward(ProceedingJoinPoint joinPoint, RewardGG_Dialog reward) {
        Activity activity = (Activity) joinPoint.getThis();
        new AlertDialog.Builder(activity)
                .setMessage(reward.value())
                .setPositiveButton("观看", (dialog, which) ->
                        new RewardVideoAD(activity, () -> proceed(joinPoint)).showAD())
                .setNegativeButton("取消", null)
                .show();
        return null;
    }

    /**
     * Runs the advised method later, from a dialog or ad callback.
     */
    public static void proceed(ProceedingJoinPoint joinPoint) {
        try {
            joinPoint.proceed();
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }
}
