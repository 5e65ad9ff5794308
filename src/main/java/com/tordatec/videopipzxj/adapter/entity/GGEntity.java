/*
 * Wraps a native express ad view as a list item of type 1, which sets it apart from mask items of
 * type 2.
 */
package com.tordatec.videopipzxj.adapter.entity;

import com.qq.e.ads.nativ.NativeExpressADView;

import itemtype.ItemTypeEntity;

public class GGEntity implements ItemTypeEntity {
    public NativeExpressADView mAdView;

    public GGEntity(NativeExpressADView adView) {
        mAdView = adView;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    public NativeExpressADView getAdView() {
        return mAdView;
    }
}
