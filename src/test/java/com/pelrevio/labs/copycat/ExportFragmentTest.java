/*
 * Checks the Export section under Robolectric. Its button builds a mail chooser holding every
 * saved entry, falls back to a toast when no mail app can take it, and springs on press. Entries
 * are stored through Prefser under mydata before launch, since the expected mail text is made from
 * them.
 */
package com.pelrevio.labs.copycat;

import static com.pelrevio.labs.copycat.Screens.event;
import static com.pelrevio.labs.copycat.Screens.launch;
import static com.pelrevio.labs.copycat.Screens.openSection;
import static com.pelrevio.labs.copycat.Screens.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.github.pwittchen.prefser.library.Prefser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ExportFragmentTest {

    @Test
    public void exportMailsEveryEntryOrToastsWithoutAnEmailApp() {
        new Prefser(RuntimeEnvironment.getApplication()).put("mydata", new ArrayList<>(Arrays.asList("a", "b")));
        MainActivity activity = launch();
        openSection(activity, "Export");
        press(activity.findViewById(R.id.btn_export));

        // The started intent is the chooser; the mail itself travels inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("Clipboard snippets - Export", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // Each entry is followed by a blank line, so a and b give a\n\nb\n\n, ending with the
        // separator.
        assertEquals("a\n\nb\n\n", mail.getStringExtra(Intent.EXTRA_TEXT));

        // checkActivities(true) makes Robolectric refuse intents no installed activity handles, so
        // the second press reaches the no-mail-app toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        press(activity.findViewById(R.id.btn_export));
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exportButtonShrinksWhileHeldAndSpringsBack() {
        MainActivity activity = launch();
        openSection(activity, "Export");
        View button = activity.findViewById(R.id.btn_export);

        button.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 1, 1));
        // The spring runs on the main looper, so two seconds of looper time let it settle before
        // the scale is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0.25f, button.getScaleX(), 0.05f);

        button.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 1, 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1f, button.getScaleX(), 0.01f);
        // Both axes are driven together, so they must match exactly.
        assertTrue(button.getScaleY() == button.getScaleX());
    }
}
