/*
 * Shows a single string resource in the activity_privacy_text layout; onCreate reads its id from
 * textId, which subclasses override to show another text.
 */
package com.tordatec.privacy;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Shows the user terms; subclasses show another document through textId.
 */
@Route(path = "/comcayerprivacy/TermsActivity")
public class TermsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_text);
        ((TextView) findViewById(R.id.privacy_text)).setText(textId());
    }

    /**
     * Runs during onCreate after setContentView; an override only has to return a string resource
     * id.
     */
    public int textId() {
        return R.string.privacy_terms_text;
    }
}
