/*
 * Reuses TermsActivity's screen and only swaps, through textId, the string it shows for the
 * privacy policy text.
 */
package com.tordatec.privacy;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Shows the privacy policy.
 */
@Route(path = "/comcayerprivacy/PrivacyPolicyActivity")
public class PrivacyPolicyActivity extends TermsActivity {
    @Override
    public int textId() {
        return R.string.privacy_policy_text;
    }
}
