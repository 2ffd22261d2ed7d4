package com.pelrevio.labs.thecorelibrary;

import com.android.vending.billing.InAppBillingService;

import it.neokree.materialnavigationdrawer.MaterialNavigationDrawer;

/**
 * Drawer activity that checks and buys the application's no-ads product through the billing
 * service.
 */
public abstract class BillingActivity extends MaterialNavigationDrawer {

    private String getBillingSKU() {
        return ((AnalyticsApplication) getApplication()).getBillingSKU();
    }

    public boolean isProductPurchased() {
        return InAppBillingService.isPurchased(getBillingSKU());
    }

    public void purchaseProduct() {
        InAppBillingService.purchase(this, getBillingSKU());
    }
}
