/*
 * Shows the activity_privacy_more layout and wires its two entries to open, through RouterUtils,
 * the terms screen and the privacy-policy screen by route path.
 */
package com.tordatec.privacy;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import utils.RouterUtils;

/**
 * The privacy settings page: opens the user terms and the privacy policy.
 */
@Route(path = "/comcayerprivacy/MoreActivity")
public class MoreActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_more);
        // These paths must match the @Route strings on TermsActivity and PrivacyPolicyActivity for
        // the clicks to reach those screens.
        findViewById(R.id.privacy_terms).setOnClickListener(v -> RouterUtils.navigate("/comcayerprivacy/TermsActivity"));
        findViewById(R.id.privacy_policy).setOnClickListener(v -> RouterUtils.navigate("/comcayerprivacy/PrivacyPolicyActivity"));
    }
}
