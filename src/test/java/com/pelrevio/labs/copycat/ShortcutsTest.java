/*
 * Checks the two shortcut activities under Robolectric. When overlays are allowed, ShadowActivity
 * starts ServiceCopyPop and ShadowStopActivity stops it, and each one finishes on create. When
 * overlays are not allowed, ShadowActivity opens the overlay permission screen for a result and
 * stays open. It then starts the service and finishes once that result comes back with the
 * permission granted.
 */
package com.pelrevio.labs.copycat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.pelrevio.labs.copycat.service.ServiceCopyPop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class ShortcutsTest {

    @Test
    public void shortcutsStartAndStopTheBubbleThenFinish() {
        // Granted before create, because the start activity checks the permission while it is
        // being created.
        ShadowSettings.setCanDrawOverlays(true);
        Activity start = Robolectric.buildActivity(ShadowActivity.class).create().get();
        assertEquals(ServiceCopyPop.class.getName(), shadowOf(start).getNextStartedService().getComponent().getClassName());
        assertTrue(start.isFinishing());

        Activity stop = Robolectric.buildActivity(ShadowStopActivity.class).create().get();
        assertEquals(ServiceCopyPop.class.getName(), shadowOf(stop).getNextStoppedService().getComponent().getClassName());
        assertTrue(stop.isFinishing());
    }

    @Test
    public void withoutOverlayPermissionTheShortcutAsksFirst() {
        Activity start = Robolectric.buildActivity(ShadowActivity.class).create().get();
        Intent asked = shadowOf(start).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.getAction());
        assertFalse(start.isFinishing());

        ShadowSettings.setCanDrawOverlays(true);
        // Hands the settings result back. The activity checks the permission again at this point,
        // so granting it first is what lets the service start.
        shadowOf(start).receiveResult(asked, Activity.RESULT_OK, null);
        assertEquals(ServiceCopyPop.class.getName(), shadowOf(start).getNextStartedService().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }
}
