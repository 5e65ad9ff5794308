/*
 * Stops the annotated method and shows a quit dialog; it either finishes the activity and those
 * below it that share its affinity, or runs the method later through RewardGGAspect.proceed.
 */
package com.tordatec.gg.aop.appexitgg;

import android.app.Activity;
import android.app.AlertDialog;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

import com.tordatec.gg.aop.rewardgg.RewardGGAspect;

/**
 * Weaves @AppexitGG: asks whether to quit; yes finishes the app's screens, no runs the method.
 */
@Aspect
public class AppexitGGAspect {

    @Around("execution(@com.tordatec.gg.aop.appexitgg.AppexitGG * *(..))")
    public Object askExit(ProceedingJoinPoint joinPoint) {
        // The annotated method must run on an Activity, which hosts the dialog.
        Activity activity = (Activity) joinPoint.getThis();
        new AlertDialog.Builder(activity)
                .setMessage("确定退出应用吗？")
                .setPositiveButton("退出", (dialog, which) -> activity.finishAffinity())
                .setNegativeButton("再看看", (dialog, which) -> RewardGGAspect.proceed(joinPoint))
                .show();
        // Returns null at once, so the method's own return value is lost; this fits void methods.
        return null;
    }
}
