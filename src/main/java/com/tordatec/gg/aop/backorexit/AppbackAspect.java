package com.tordatec.gg.aop.backorexit;

import android.app.Activity;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

import utils.RouterUtils;

/**
 * Weaves @Appback: back on a feature screen opens the home screen and finishes the feature screen.
 */
@Aspect
public class AppbackAspect {

    @Around("execution(@com.tordatec.gg.aop.backorexit.Appback * *(..))")
    public Object backHome(ProceedingJoinPoint joinPoint) {
        RouterUtils.navigate("/comcayermeimxkzxj/HomeActivity");
        ((Activity) joinPoint.getThis()).finish();
        return null;
    }
}
