/*
 * Drives ServiceCopyPop under Robolectric and checks the floating bubble it adds through the
 * window manager. The bubble's rings, size and place come from the default shared preferences. A
 * tap opens a list popup, and a row click copies to the clipboard. A drag to the right edge stops
 * the service and posts a notification. Each test writes its preferences or its Prefser list
 * before creating the service, since the bubble already exists right after create.
 */
package com.pelrevio.labs.copycat.service;

import static com.pelrevio.labs.copycat.Screens.event;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.github.pwittchen.prefser.library.Prefser;
import com.hookedonplay.decoviewlib.DecoView;
import com.pelrevio.labs.copycat.MainActivity;
import com.pelrevio.labs.copycat.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceCopyPopTest {
    /**
     * Robolectric gives each test a fresh application, so preferences and Prefser data written in
     * one test do not carry into the next.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void grantOverlay() {
        // Granted before every test so that create adds a bubble; the permission test revokes it
        // again before creating its service.
        ShadowSettings.setCanDrawOverlays(true);
    }

    /**
     * The views added to the window manager, in the order they were added.
     */
    private List<View> overlays() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /**
     * The newest overlay view; this throws IndexOutOfBoundsException when none was added. Where a
     * test creates a second service, it is that service's bubble.
     */
    private DecoView bubble() {
        return (DecoView) overlays().get(overlays().size() - 1);
    }

    @Test
    public void bubbleHasSixRingsInTheSetColoursAndSize() {
        // Size "l" should give a 200-pixel square, and ring 2's colour is overridden, so the loop
        // below expects 0xFF123456 at index 1.
        preferences.edit().putString("preferences_bubble_size", "l").putInt("preferences_bubble_ring_color_2", 0xFF123456).commit();
        ServiceController<ServiceCopyPop> service = Robolectric.buildService(ServiceCopyPop.class).create();
        DecoView bubble = bubble();

        // Index 1 holds 0 because its expected colour comes from the preference, not from a
        // resource.
        int[] colours = {R.color.ring_1, 0, R.color.ring_3, R.color.ring_4, R.color.ring_5, R.color.ring_6};
        assertEquals(6, bubble.getSeriesCount());
        for (int i = 0; i < 6; i++) {
            int expected = i == 1 ? 0xFF123456 : app.getResources().getColor(colours[i]);
            assertEquals(expected, bubble.getSeriesItem(i).getColor());
        }
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) bubble.getLayoutParams();
        assertEquals(200, params.width);
        assertEquals(200, params.height);
        assertEquals(0, params.x);
        // The bubble starts at the left edge, with y set to the screen height less 400, which is
        // twice its side.
        assertEquals(app.getResources().getDisplayMetrics().heightPixels - 400, params.y);
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type);

        // Runs the DecoEvents delayed on the main looper. The DecoView stub applies each event at
        // once when its delay ends, so the first and last rings are full after five seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(100f, bubble.getValue(0), 0f);
        assertEquals(100f, bubble.getValue(5), 0f);

        service.destroy();
        // Destroying the service removes its bubble from the window manager.
        assertFalse(overlays().contains(bubble));
    }

    @Test
    public void withoutOverlayPermissionNoBubbleIsAddedAndTheServiceStillStops() {
        ShadowSettings.setCanDrawOverlays(false);
        ServiceController<ServiceCopyPop> service = Robolectric.buildService(ServiceCopyPop.class).create();
        // Without permission no overlay is added, and the destroy below must still run without
        // throwing.
        assertTrue(overlays().isEmpty());
        service.destroy();
    }

    @Test
    public void tapOnTheBubbleThenOnARowCopiesIt() {
        // The popup rows come from this list stored under "mydata", in the same order.
        new Prefser(app).put("mydata", new ArrayList<>(Arrays.asList("alpha", "beta")));
        Robolectric.buildService(ServiceCopyPop.class).create();
        bubble().performClick();
        ListPopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow();
        assertTrue(popup.isShowing());

        // Builds row 0 straight from the adapter, so its views can be read without laying out the
        // popup.
        View row = popup.getListView().getAdapter().getView(0, null, popup.getListView());
        assertEquals("alpha", ((TextView) row.findViewById(R.id.textView1)).getText().toString());
        assertTrue(((ImageView) row.findViewById(R.id.imageView1)).getDrawable() instanceof TextDrawable);
        assertEquals(2, ((DecoView) row.findViewById(R.id.dynamicArcView)).getSeriesCount());

        // Clicking row 1 copies its text, shows a toast and dismisses the popup.
        popup.performItemClick(1);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("beta", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
        assertFalse(popup.isShowing());
    }

    @Test
    public void withToastsOffACopyShowsNoToast() {
        preferences.edit().putBoolean("preferences_show_all_toasts", false).commit();
        new Prefser(app).put("mydata", new ArrayList<>(Arrays.asList("alpha")));
        Robolectric.buildService(ServiceCopyPop.class).create();
        bubble().performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(0);
        // No toast at all has been shown in this test, so the copy stayed silent.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void dragToTheRightClosesTheBubbleIntoANotification() {
        ServiceCopyPop service = Robolectric.buildService(ServiceCopyPop.class).create().get();
        int width = app.getResources().getDisplayMetrics().widthPixels;
        DecoView bubble = bubble();
        bubble.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
        // A drag to half the screen width is not yet far enough to close the bubble; a drag to the
        // full width is.
        bubble.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, width / 2, 10));
        assertFalse(shadowOf(service).isStoppedBySelf());
        bubble.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, width, 10));
        assertTrue(shadowOf(service).isStoppedBySelf());

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Closing the bubble leaves an auto-cancelling notification on the service's channel. Its
        // content intent targets ServiceCopyPop, and its first action, "Home", targets
        // MainActivity.
        Notification notification = shadowOf(notifications).getNotification(ServiceCopyPop.ID_NOTIFICATION);
        assertEquals(ServiceCopyPop.CHANNEL, notification.getChannelId());
        assertEquals(Notification.FLAG_AUTO_CANCEL, notification.flags & Notification.FLAG_AUTO_CANCEL);
        assertEquals(ServiceCopyPop.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals("Home", notification.actions[0].title.toString());
        assertEquals(MainActivity.class.getName(), shadowOf(notification.actions[0].actionIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void stickyOrNoDragRightPreferencesAreHonoured() {
        // With the remain preference set, the same drag posts a notification without
        // FLAG_AUTO_CANCEL.
        preferences.edit().putBoolean("preferences_bubble_notification_will_remain", true).commit();
        Robolectric.buildService(ServiceCopyPop.class).create();
        int width = app.getResources().getDisplayMetrics().widthPixels;
        bubble().dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
        bubble().dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, width, 10));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(notifications).getNotification(ServiceCopyPop.ID_NOTIFICATION).flags & Notification.FLAG_AUTO_CANCEL);

        // The remain preference is still set. With drag-right turned off, the same drag leaves the
        // second service running, and bubble() now reads that service's bubble, the last one
        // added.
        preferences.edit().putBoolean("preferences_bubble_drag_right", false).commit();
        ServiceCopyPop kept = Robolectric.buildService(ServiceCopyPop.class).create().get();
        bubble().dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
        bubble().dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, width, 10));
        assertFalse(shadowOf(kept).isStoppedBySelf());
    }
}
