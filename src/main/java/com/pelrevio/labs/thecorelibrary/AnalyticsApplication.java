package com.pelrevio.labs.thecorelibrary;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;

/**
 * Base application: hands the ad property ID to the ad service at start; the billing SKU is what
 * BillingActivity buys and checks.
 */
public abstract class AnalyticsApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(this, getPropertyID());
    }

    protected abstract String getPropertyID();

    protected abstract String getBillingSKU();
}
