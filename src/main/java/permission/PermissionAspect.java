package permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.tordatec.baselibrary.applications.BaseApplication;
import com.tordatec.permission.activityrequest.Temp_PermissionActivity;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

import t6.PermissionCallback;
import t6.PermissionConfig;
import t6.PermissionUtils;

/**
 * Runs a @NeedPermission method at once when its permissions are granted; otherwise hands it to
 * Temp_PermissionActivity, which runs it once the user grants them.
 */
@Aspect
public class PermissionAspect {

    @Around("execution(@permission.NeedPermission * *(..)) && @annotation(needPermission)")
    public Object aroundNeedPermission(final ProceedingJoinPoint joinPoint, NeedPermission needPermission) throws Throwable {
        Object target = joinPoint.getThis();
        Context context = target instanceof Activity ? (Activity) target : BaseApplication.instance;
        // One spKey per method: a denial there shows the denied dialog on its later calls.
        String spKey = "permission_" + joinPoint.getSignature().toShortString();
        PermissionConfig config = new PermissionConfig(needPermission.value(), spKey, new PermissionCallback() {
            @Override
            public void onGranted() {
                try {
                    joinPoint.proceed();
                } catch (Throwable t) {
                    throw new RuntimeException(t);
                }
            }

            @Override
            public void onDenied() {
                // A refused route ends now, not at the timeout that holds an interceptor thread.
                for (Object arg : joinPoint.getArgs()) {
                    if (arg instanceof InterceptorCallback) {
                        ((InterceptorCallback) arg).onInterrupt(new SecurityException("permission denied"));
                    }
                }
            }
        });
        if (PermissionUtils.getPendingPermissions(context, config) == null) {
            return joinPoint.proceed();
        }
        PermissionUtils.holder.config = config;
        Intent intent = new Intent(context, Temp_PermissionActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return null;
    }
}
