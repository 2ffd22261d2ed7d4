/*
 * Feeds the base application class two values read from string resources: a tracking property ID
 * and a billing SKU.
 */
package com.pelrevio.labs.copycat;

import com.pelrevio.labs.thecorelibrary.AnalyticsApplication;

public class LocalApplication extends AnalyticsApplication {
    @Override
    protected String getPropertyID() {
        return getString(R.string.admob_app_tracking_id);
    }

    @Override
    protected String getBillingSKU() {
        return getString(R.string.billing_noads_sku);
    }
}
