/*
 * Stand-in for Google Mobile Ads' banner view: the ad service can't be reached here. It shows that
 * it is an ad placeholder; a requested ad never arrives, so the request stays loading.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private boolean loading;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Ad placeholder");
        setGravity(Gravity.CENTER);
        setTextColor(Color.DKGRAY);
        setBackgroundColor(Color.LTGRAY);
    }

    public void loadAd(AdRequest request) {
        loading = true;
    }

    public boolean isLoading() {
        return loading;
    }
}
