/*
 * Runs the main drawer screen behind a fingerprint prompt. Init adds Home, Export and a bottom
 * Settings section and, on API 23+, creates the fingerprint helper. onStart checks for enrolled
 * fingerprints and shows a dialog, and onResume and onPause start and stop authentication. The
 * helper callbacks hide that dialog or show the error text in it.
 */
package com.pelrevio.labs.copycat;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;

import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeInfoDialog;
import com.github.pwittchen.prefser.library.Prefser;
import com.pelrevio.labs.thecorelibrary.BaseMaterialDrawer;
import com.pelrevio.labs.thecorelibrary.PreferencesFragment;
import com.multidots.fingerprintauth.FingerPrintAuthCallback;
import com.multidots.fingerprintauth.FingerPrintAuthHelper;

import java.util.ArrayList;

public class MainActivity extends BaseMaterialDrawer implements FingerPrintAuthCallback {

    // FingerPrint Stuff
    private boolean hasFinger = false;
    private FingerPrintAuthHelper mFingerPrintAuthHelper;
    private AwesomeInfoDialog awesomeInfoDialog;

    @Override
    public void init(Bundle savedInstanceState) {
        // Prefser reads the stored "mydata" list with an empty list as default; only a list with
        // at least one entry disables the learning pattern, so a missing key or an empty list
        // leaves it on.
        Prefser prefser = new Prefser(this);
        if (prefser.contains("mydata")) {
            ArrayList<String> arrayList = prefser.get("mydata", ArrayList.class, new ArrayList<String>());
            if (arrayList.size() > 0) {
                disableLearningPattern();
            }
        }

        addSection(newSectionWithRealColor(getResources().getString(R.string.drawer_home),R.drawable.ic_action_home, new FragmentHome())
                .setSectionColor(getResources().getColor(R.color.pink)));

        super.init(savedInstanceState);

        addSection(newSectionWithRealColor(getResources().getString(R.string.export), R.drawable.ic_view_headline_black_24dp, new ExportFragment())
                .setSectionColor(getResources().getColor(R.color.orange_dark)));

        addBottomSection(newSectionWithRealColor(getResources().getString(R.string.settings), R.drawable.ic_action_settings, new PreferencesFragment())
                .setSectionColor(getResources().getColor(R.color.pink)));

        setBackPattern(1);

        // The helper exists only on API 23+, the same case as the only branch in onStart that can
        // set hasFinger, so startAuth and stopAuth are reached only after init has created the
        // helper.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
            mFingerPrintAuthHelper = FingerPrintAuthHelper.getHelper(this, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);

        // A missing service or any thrown exception leaves hasFinger false; below API 23 the flag
        // keeps its starting value of false.
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
                if (fingerprintManager.hasEnrolledFingerprints()) {
                    hasFinger = true;
                } else {
                    hasFinger = false;
                }
            }
        } catch (Exception e) {
            hasFinger = false;
        }

        // A new dialog is built on each onStart; the user can't dismiss it, so only the callbacks
        // below and onPause hide it.
        if (hasFinger) {
            awesomeInfoDialog = new AwesomeInfoDialog(this);
            awesomeInfoDialog.setTitle("Fingerprint");
            awesomeInfoDialog.setMessage("Touch sensor to login");
            awesomeInfoDialog.setColoredCircle(R.color.pink);
            awesomeInfoDialog.setDialogIconAndColor(R.drawable.ic_fingerprint_black_24dp, R.color.white);
            awesomeInfoDialog.setCancelable(false);
            awesomeInfoDialog.show();
        }
    }

    @Override
    public void onHomeAsUpSelected() {
    }

    @Override
    public void onNoFingerPrintHardwareFound() {
        if (awesomeInfoDialog != null)
            awesomeInfoDialog.hide();
    }

    @Override
    public void onNoFingerPrintRegistered() {

    }

    @Override
    public void onBelowMarshmallow() {
        if (awesomeInfoDialog != null)
            awesomeInfoDialog.hide();
    }

    @Override
    public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) {
        awesomeInfoDialog.hide();
    }

    /**
     * The dialog stays shown and its message is replaced by the helper's error text; a null
     * message keeps the previous text.
     */
    @Override
    public void onAuthFailed(int errorCode, String errorMessage) {
        if (awesomeInfoDialog != null)
            if (errorMessage != null) {
                awesomeInfoDialog.setMessage(errorMessage);
            }
    }

    /**
     * *************************  LifeCycles **********************************************
     */

    @Override
    public void onResume() {
        super.onResume();

        if (hasFinger)
            mFingerPrintAuthHelper.startAuth();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stopping authentication here pairs with startAuth in onResume, and the dialog is hidden
        // while the activity is paused.
        if (hasFinger) {
            mFingerPrintAuthHelper.stopAuth();
        }
        if (awesomeInfoDialog != null)
            awesomeInfoDialog.hide();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only otherwise falls through to the default
        // handling.
        if (isDrawerOpen()) {
            closeDrawer();
        } else {
            super.onBackPressed();
        }
    }
}
