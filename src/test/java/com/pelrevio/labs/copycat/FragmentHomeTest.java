/*
 * Exercises the home screen under Robolectric: saved entries as rows, adding through the floating
 * button's dialog, drag sorting, and the buttons that start, stop and reload the bubble service.
 * Each test begins with a, b and c stored through Prefser under mydata. stored() reads that same
 * key back, so persistence can be compared with the rows on screen. Messages shown as croutons are
 * awaited by polling the texts in the list's view tree.
 */
package com.pelrevio.labs.copycat;

import static com.pelrevio.labs.copycat.Screens.event;
import static com.pelrevio.labs.copycat.Screens.idle;
import static com.pelrevio.labs.copycat.Screens.launch;
import static com.pelrevio.labs.copycat.Screens.press;
import static com.pelrevio.labs.copycat.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.github.pwittchen.prefser.library.Prefser;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.pelrevio.labs.copycat.service.ServiceCopyPop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FragmentHomeTest {
    private Prefser prefser;

    @Before
    public void saveThreeEntries() {
        // Croutons left queued by an earlier test would hold back this test's messages, so the
        // queue is emptied first.
        Crouton.cancelAllCroutons();
        prefser = new Prefser(RuntimeEnvironment.getApplication());
        prefser.put("mydata", new ArrayList<>(Arrays.asList("a", "b", "c")));
    }

    private List<String> stored() {
        // Gives an empty list when the key is absent.
        return prefser.get("mydata", ArrayList.class, new ArrayList());
    }

    private static RecyclerView list(Activity activity) {
        // SuperRecyclerView wraps the RecyclerView whose children are the rows.
        return ((SuperRecyclerView) activity.findViewById(R.id.list)).getRecyclerView();
    }

    /** Croutons show one after another: waits up to five seconds for this one. */
    private static void assertMessage(Activity activity, String message) {
        // Each pass advances the main looper by 250 ms; after 20 passes, at 5000 ms, the assertion
        // fails and names the missing message.
        for (int waited = 0; !texts(activity.findViewById(R.id.list)).contains(message); waited += 250) {
            assertTrue(message, waited < 5000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }

    @Test
    public void savedEntriesShowAsRowsInOrder() {
        MainActivity activity = launch();
        assertEquals(Arrays.asList("a", "b", "c"), texts(list(activity)));
    }

    @Test
    public void addAppendsTheTypedTextAndCancelChangesNothing() {
        MainActivity activity = launch();
        press(activity.findViewById(R.id.fab));
        AlertDialog add = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Add", shadowOf(add).getTitle().toString());
        ((EditText) Screens.find(add.getWindow().getDecorView(), EditText.class)).setText("d");
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList("a", "b", "c", "d"), stored());
        assertEquals(Arrays.asList("a", "b", "c", "d"), texts(list(activity)));

        press(activity.findViewById(R.id.fab));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Counts are enough here: Cancel must neither store nor show a fifth entry.
        assertEquals(4, stored().size());
        assertEquals(4, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void addWithAutoReloadRestartsTheBubble() {
        // With auto reload on, a confirmed add restarts the bubble service as one stop followed by
        // one start.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("preferences_show_bubble_list_reload_auto", true).commit();
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity activity = launch();
        press(activity.findViewById(R.id.fab));
        // Nothing was typed, so the stored entry is an empty string.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList("a", "b", "c", ""), stored());
        assertEquals(ServiceCopyPop.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        assertEquals(ServiceCopyPop.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void sortThenDragMovesTheEntryAndTurnsDragOff() {
        MainActivity activity = launch();
        RecyclerView rows = list(activity);
        // The handle is row 0's R.id.position view. Its bounds are moved into the list's
        // coordinates, as in DragSortRecycler's hit test, so the press lands inside it.
        View handle = rows.getChildAt(0).findViewById(R.id.position);
        Rect bounds = new Rect();
        handle.getDrawingRect(bounds);
        rows.offsetDescendantRectToMyCoords(handle, bounds);
        // The release point is 5px below the third row. The floating row's centre then falls past
        // the rows, and dropPosition picks the last one, moving a from 0 to 2 and giving b, c, a.
        float below = rows.getChildAt(2).getBottom() + 5;

        // Before sorting is on, a drag on the handle moves nothing.
        drag(rows, bounds, below);
        assertEquals(Arrays.asList("a", "b", "c"), stored());

        // The sort button turns dragging on; the test expects it to turn itself off after one
        // move.
        activity.findViewById(R.id.sortbutton).performClick();
        idle();
        assertMessage(activity, "Drag a row by its handle to move it");
        drag(rows, bounds, below);
        idle();
        assertEquals(Arrays.asList("b", "c", "a"), stored());
        assertEquals(Arrays.asList("b", "c", "a"), texts(rows));
        assertMessage(activity, "Sorting off");

        // Once sorting is off again, the same drag must leave the order unchanged.
        drag(rows, bounds, below);
        assertEquals(Arrays.asList("b", "c", "a"), stored());
    }

    private static void drag(RecyclerView rows, Rect from, float toY) {
        // One move is enough, because the drop uses the finger's y from ACTION_UP, not the path
        // taken.
        rows.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, from.centerX(), from.centerY()));
        rows.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, from.centerX(), toY));
        rows.dispatchTouchEvent(event(MotionEvent.ACTION_UP, from.centerX(), toY));
    }

    @Test
    public void startStopAndReloadDriveTheBubbleWithOverlayPermission() {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity activity = launch();
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = new Notification.Builder(activity).setSmallIcon(R.drawable.ic_stat_copy).build();

        // A notification under the service's id is posted first, so the test can check that
        // starting the bubble clears it.
        notifications.notify(ServiceCopyPop.ID_NOTIFICATION, posted);
        press(activity.findViewById(R.id.start_service));
        assertEquals(ServiceCopyPop.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertMessage(activity, "Bubble started");
        assertNull(shadowOf(notifications).getNotification(ServiceCopyPop.ID_NOTIFICATION));

        press(activity.findViewById(R.id.stop_service));
        assertEquals(ServiceCopyPop.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        assertMessage(activity, "Bubble stopped");

        press(activity.findViewById(R.id.cycle_service));
        // Reload is checked only as one stop and one start.
        assertTrue(shadowOf(activity).getNextStoppedService() != null);
        assertTrue(shadowOf(activity).getNextStartedService() != null);
        assertMessage(activity, "Bubble list reloaded");
    }

    @Test
    public void withoutOverlayPermissionStartAsksForItThenToasts() {
        MainActivity activity = launch();
        press(activity.findViewById(R.id.start_service));
        // Without overlay permission, start asks for it through an activity for result instead of
        // starting the service.
        assertNull(shadowOf(activity).getNextStartedService());
        Intent asked = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.getAction());

        ShadowSettings.setCanDrawOverlays(true);
        // Granting the permission and returning RESULT_OK for that same intent produces the toast.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, null);
        assertEquals("You can now use the bubble outside the app !", ShadowToast.getTextOfLatestToast());
    }
}
