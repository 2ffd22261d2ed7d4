/*
 * Builds the purchases screen: an ad view, a pulsing support button whose label shows whether the
 * hosting BillingActivity reports the product as purchased, and a spring that scales the button
 * while it is pressed. A touch sets the spring's end value, release also starts the purchase, and
 * GeneralSpringListener turns each spring update into a button scale. The listener is attached in
 * onResume and removed in onPause, and the host activity must be a BillingActivity for the casts
 * to hold.
 */
package com.pelrevio.labs.thecorelibrary;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.google.android.gms.ads.AdView;

import mehdi.sakout.fancybuttons.FancyButton;

public class PurchasesFragment extends BaseFragment {

    FancyButton support;

    private Spring mSupportSpring;
    private final GeneralSpringListener mGeneralSpringListener = new GeneralSpringListener();

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_purchases, container, false);
        setHasOptionsMenu(true);

        mAdview = (AdView) rootView.findViewById(R.id.adView);
        verifyAdRequest();

        support = (FancyButton) rootView.findViewById(R.id.btn_support);

        Animation pulseAnimation = AnimationUtils.loadAnimation(rootView.getContext(), R.anim.pulse_small);
        support.startAnimation(pulseAnimation);

        checkPurchase();

        // The spring is assigned further down this method; this listener only reads it when a
        // touch arrives, after onCreateView has returned.
        support.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // End value 1.2 gives scale 1 - 1.2 * 0.3 = 0.64 in GeneralSpringListener.
                        mSupportSpring.setEndValue(1.2f);// make the support smaller
                        break;
                    case MotionEvent.ACTION_UP:
                        // Back to 0 gives scale 1, and the purchase flow starts on release, not on
                        // press.
                        mSupportSpring.setEndValue(0);//  make the support normal size

                        ((BillingActivity) getActivity()).purchaseProduct();
                        break;
                }
                // Returning true consumes every event, so the rest of the gesture keeps reaching
                // this listener.
                return true;
            }
        });

        mSpringSystem = SpringSystem.create();
        mSupportSpring = mSpringSystem.createSpring();

        SpringConfig config = new SpringConfig(TENSION, DAMPER);
        mSupportSpring.setSpringConfig(config);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Updates only reach the button while the fragment is resumed, because onPause removes
        // this listener again.
        mSupportSpring.addListener(mGeneralSpringListener);
        // Refreshes the label on each return, so a purchase made meanwhile is shown.
        checkPurchase();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();

        mSupportSpring.removeListener(mGeneralSpringListener);
    }

    private void checkPurchase() {
        if (((BillingActivity) getActivity()).isProductPurchased()) {
            // item is purchased
            support.setText(getActivity().getResources().getString(R.string.action_purchase_noads_purchased));
        } else {
            // item is not purchased
            support.setText(getActivity().getResources().getString(R.string.action_purchase_noads));
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected class GeneralSpringListener extends SimpleSpringListener {

        @Override
        public void onSpringUpdate(Spring spring) {

            // setScaleX and setScaleY need API 11 or later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                float mappedValue = (float) spring.getCurrentValue();
                // Maps spring position to size: 0 gives full size, 1 gives 0.7.
                float scale = 1f - (mappedValue * 0.3f);

                String springId = spring.getId();
                if (springId.equals(mSupportSpring.getId())) {
                    support.setScaleX(scale);
                    support.setScaleY(scale);
                }
            }

        }
    }
}
