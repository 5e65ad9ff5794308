/*
 * Route interceptor that sends navigation to the texture PiP activity path through a method
 * annotated as needing the camera permission. Every other path continues at once.
 */
package com.tordatec.videopipzxj.arouter_interceptor;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

import permission.NeedPermission;

@Interceptor(priority = 22, name = "TexturePipActivity")
public class TexturePipActivity_InterceptorImpl implements IInterceptor {

    // The camera permission is checked by the aspect woven around this method
    @NeedPermission("android.permission.CAMERA")
    private void requirePermission(Postcard postcard, InterceptorCallback callback) {
        callback.onContinue(postcard);
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // The match is exact, so a path that differs in case or by a trailing slash skips the
        // permission step.
        if (postcard.getPath().equals("/comcayervideopipzxjactivityfragments/TexturePipActivity")) {
            requirePermission(postcard, callback);
        } else {
            // Other routes must still call onContinue, or their navigation never proceeds.
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context) {
    }
}
