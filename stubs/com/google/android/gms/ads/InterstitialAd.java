/*
 * Stand-in for Google Mobile Ads' full-screen ad: the ad service can't be reached here, so an
 * interstitial never loads and is never shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
