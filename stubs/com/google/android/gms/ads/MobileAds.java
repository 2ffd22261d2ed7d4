/* Stand-in for Google Mobile Ads' start-up call: the ad service can't be reached here. */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationId) {
    }
}
