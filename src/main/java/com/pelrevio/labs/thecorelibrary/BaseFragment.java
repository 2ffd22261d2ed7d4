package com.pelrevio.labs.thecorelibrary;

import android.app.Fragment;
import android.view.View;

import com.facebook.rebound.SpringSystem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Fragment with the spring settings of the press effect and the ad calls.
 */
public class BaseFragment extends Fragment {

    protected static final double TENSION = 800;
    protected static final double DAMPER = 20;

    protected SpringSystem mSpringSystem;
    protected AdView mAdview;

    /**
     * Hides the banner once the no-ads product is bought, else asks for its ad.
     */
    protected void verifyAdRequest() {
        if (((BillingActivity) getActivity()).isProductPurchased()) {
            mAdview.setVisibility(View.GONE);
        } else {
            requsetAdFromAdService();
        }
    }

    protected void requsetAdFromAdService() {
        mAdview.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows a full-screen ad, only if one has loaded.
     */
    protected void displayInterstitial() {
        InterstitialAd interstitial = new InterstitialAd(getActivity());
        interstitial.loadAd(new AdRequest.Builder().build());
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
}
