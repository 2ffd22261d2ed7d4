/*
 * Drives MainActivity under Robolectric. It covers the drawer's sections and first-start
 * behaviour, back and up navigation, the LAUNCH extra, the settings screen and what it stores, the
 * no-ads purchase with its effect on banners, and the fingerprint prompt across pause and resume.
 * Billing is observed through InAppBillingService's recorded purchase requests and its purchased
 * flag. BillingActivity looks up that flag with the application's billing SKU, which these tests
 * expect to be noads.
 */
package com.pelrevio.labs.copycat;

import static com.pelrevio.labs.copycat.Screens.idle;
import static com.pelrevio.labs.copycat.Screens.launch;
import static com.pelrevio.labs.copycat.Screens.openSection;
import static com.pelrevio.labs.copycat.Screens.press;
import static com.pelrevio.labs.copycat.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.view.View;

import com.android.vending.billing.InAppBillingService;
import com.github.pwittchen.prefser.library.Prefser;
import com.google.android.gms.ads.AdView;
import com.pelrevio.labs.copycat.service.ServiceCopyPop;
import com.pelrevio.labs.thecorelibrary.PreferencesFragment;

import net.margaritov.preference.colorpicker.ColorPickerPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.util.ArrayList;
import java.util.Arrays;

import mehdi.sakout.fancybuttons.FancyButton;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsHomeWithTheSections() {
        MainActivity activity = launch();
        assertEquals("Home", activity.getTitle().toString());
        assertTrue(activity.findViewById(R.id.list).isShown());
        // The drawer panel's first child holds the main sections in order, the second only
        // Settings.
        assertEquals(Arrays.asList("Home", "Remove ads", "Export"), texts(Screens.drawerPanel(activity).getChildAt(0)));
        assertEquals(Arrays.asList("Settings"), texts(Screens.drawerPanel(activity).getChildAt(1)));
        // The first start, with no saved entries, opens the drawer to show it.
        assertTrue(activity.isDrawerOpen());
    }

    @Test
    public void savedEntriesKeepTheDrawerClosedAndBackLeadsHomeFirst() {
        // One stored entry means this is not a first start, so the drawer stays shut.
        new Prefser(RuntimeEnvironment.getApplication()).put("mydata", new ArrayList<>(Arrays.asList("a")));
        MainActivity activity = launch();
        assertFalse(activity.isDrawerOpen());

        openSection(activity, "Export");
        assertEquals("Export", activity.getTitle().toString());
        // The first back from a section returns to Home instead of closing; only a back from Home
        // finishes the activity.
        activity.onBackPressed();
        idle();
        assertEquals("Home", activity.getTitle().toString());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void launchExtraStartsTheBubble() {
        // With LAUNCH set to YES, setup alone starts ServiceCopyPop, with no button pressed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("LAUNCH", "YES");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(ServiceCopyPop.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void homeSettingsButtonOpensSettingsAsAChildOfHome() {
        MainActivity activity = launch();
        press(activity.findViewById(R.id.settings));
        assertEquals("Settings", activity.getTitle().toString());
        assertTrue(Screens.fragment(activity, PreferencesFragment.class).isVisible());

        // android.R.id.home is the up arrow; since Settings was opened from Home, it leads back
        // there without finishing.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        idle();
        assertEquals("Home", activity.getTitle().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void settingsShowEveryPreferenceAndStoreChanges() {
        MainActivity activity = launch();
        openSection(activity, "Settings");
        PreferencesFragment settings = Screens.fragment(activity, PreferencesFragment.class);
        String[] keys = {"preferences_show_all_toasts", "preferences_show_bubble_list_animation",
                "preferences_show_bubble_list_animation_from_top", "preferences_bubble_drag_right",
                "preferences_bubble_is_list_modal", "preferences_show_bubble_list_wide",
                "preferences_show_bubble_list_reload_auto", "preferences_bubble_notification_will_remain",
                "preferences_bubble_size", "preferences_bubble_ring_color_1", "preferences_bubble_ring_color_6"};
        // Each key is also the failure message, so a missing preference is named.
        for (String key : keys) {
            assertTrue(key, settings.findPreference(key) != null);
        }

        CheckBoxPreference wide = (CheckBoxPreference) settings.findPreference("preferences_show_bubble_list_wide");
        assertFalse(wide.isChecked());
        wide.setChecked(true);
        ColorPickerPreference ring = (ColorPickerPreference) settings.findPreference("preferences_bubble_ring_color_1");
        assertEquals("#E53935", ring.getText());
        ring.setText("#00FF00");
        // An unparsable value after a valid one must leave the stored colour at the valid one:
        // 0xFF00FF00 is #00FF00 with full alpha.
        ring.setText("not a colour");

        android.content.SharedPreferences stored = PreferenceManager.getDefaultSharedPreferences(activity);
        assertTrue(stored.getBoolean("preferences_show_bubble_list_wide", false));
        assertEquals(0xFF00FF00, stored.getInt("preferences_bubble_ring_color_1", 0));
        // A null fallback still yields m, so the size default is really written to storage.
        assertEquals("m", stored.getString("preferences_bubble_size", null));
    }

    @Test
    public void purchaseSectionShowsUnpaidAndStartsThePurchase() {
        MainActivity activity = launch();
        // Requests made before this point are counted first, so only this test's own request is
        // checked, at index asked.
        int asked = InAppBillingService.getPurchaseRequests().size();
        openSection(activity, "Remove ads");
        FancyButton support = activity.findViewById(R.id.btn_support);
        assertEquals("Remove ads", support.getText().toString());

        press(support);
        assertEquals(asked + 1, InAppBillingService.getPurchaseRequests().size());
        assertEquals("noads", InAppBillingService.getPurchaseRequests().get(asked));
        // The label stays Remove ads because the request alone completes no purchase.
        assertEquals("Remove ads", support.getText().toString());
    }

    @Test
    public void bannersAreAskedForOnlyWhileNotPurchased() {
        MainActivity activity = launch();
        assertTrue(((AdView) activity.findViewById(R.id.adView)).isLoading());
        openSection(activity, "Remove ads");
        assertTrue(((AdView) activity.findViewById(R.id.adView)).isLoading());

        // The purchased flag outlives this test, so the finally block resets it for later tests.
        InAppBillingService.setPurchased("noads", true);
        try {
            MainActivity bought = launch();
            openSection(bought, "Remove ads");
            AdView banner = bought.findViewById(R.id.adView);
            // Once bought, the banner is neither requested nor shown, as
            // BaseFragment.verifyAdRequest does.
            assertFalse(banner.isLoading());
            assertEquals(View.GONE, banner.getVisibility());
            assertEquals("Ads removed, thank you", ((FancyButton) bought.findViewById(R.id.btn_support)).getText().toString());
        } finally {
            InAppBillingService.setPurchased("noads", false);
        }
    }

    @Test
    public void fingerprintPromptShowsFailsAndHides() {
        Context app = RuntimeEnvironment.getApplication();
        // The fingerprint feature, hardware and an enrolled finger are all faked before setup,
        // which then shows the prompt.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(Context.FINGERPRINT_SERVICE));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setHasEnrolledFingerprints(true);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertTrue(texts(prompt.getWindow().getDecorView()).contains("Touch sensor to login"));

        // A failed match keeps the prompt open with a retry text; a success then closes it.
        fingerprints.authenticationFails();
        assertTrue(prompt.isShowing());
        assertTrue(texts(prompt.getWindow().getDecorView()).contains("Fingerprint not recognised. Try again."));

        fingerprints.authenticationSucceeds();
        assertFalse(prompt.isShowing());

        // Going through stop and start again shows a fresh prompt, and pausing hides it.
        controller.pause().stop().start().resume();
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second.isShowing());
        controller.pause();
        assertFalse(second.isShowing());
    }
}
