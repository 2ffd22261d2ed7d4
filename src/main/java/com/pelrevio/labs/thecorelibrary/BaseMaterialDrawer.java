package com.pelrevio.labs.thecorelibrary;

import android.os.Bundle;

/**
 * Adds the sections every app of the library shares: the no-ads purchase.
 */
public abstract class BaseMaterialDrawer extends BillingActivity {

    @Override
    public void init(Bundle savedInstanceState) {
        addSection(newSectionWithRealColor(getResources().getString(R.string.action_purchase_noads), R.drawable.ic_float, new PurchasesFragment())
                .setSectionColor(getResources().getColor(R.color.blue_dark)));
    }
}
