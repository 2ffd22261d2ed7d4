/*
 * Stand-in for Google Play's in-app billing service, which can't be reached here. It answers that
 * no product is bought; a purchase request is recorded and leaves the product unbought. Only a
 * test's own call to setPurchased marks a product bought.
 */
package com.android.vending.billing;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class InAppBillingService {
    private static final Set<String> purchased = new HashSet<>();
    private static final List<String> purchaseRequests = new ArrayList<>();

    private InAppBillingService() {
    }

    public static boolean isPurchased(String sku) {
        return purchased.contains(sku);
    }

    public static void purchase(Activity activity, String sku) {
        purchaseRequests.add(sku);
    }

    /** The products asked for, oldest first. */
    public static List<String> getPurchaseRequests() {
        return purchaseRequests;
    }

    /** For tests only: marks the product bought or not. */
    public static void setPurchased(String sku, boolean bought) {
        if (bought) {
            purchased.add(sku);
        } else {
            purchased.remove(sku);
        }
    }
}
