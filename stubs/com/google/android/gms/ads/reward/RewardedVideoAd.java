/*
 * Stand-in for Google Mobile Ads (see MobileAds): no ad ever loads, so isLoaded() stays false.
 */
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    public void loadAd(String adUnitId, AdRequest request) {
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
