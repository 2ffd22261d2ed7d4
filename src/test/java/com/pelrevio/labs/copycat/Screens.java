package com.pelrevio.labs.copycat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Test helpers: the app's screens as a person reaches them. */
public final class Screens {

    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static MotionEvent event(int action, float x, float y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    /** A finger down and up on the view. */
    static void press(View view) {
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 1, 1));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 1, 1));
        idle();
    }

    /** The drawer's panel: its first child lists the sections, its second the bottom ones. */
    static ViewGroup drawerPanel(Activity activity) {
        return (ViewGroup) Screens.<DrawerLayout>find(activity.getWindow().getDecorView(), DrawerLayout.class).getChildAt(1);
    }

    static void openSection(Activity activity, String title) {
        find(drawerPanel(activity), title).performClick();
        idle();
    }

    /** The fragment of that class that the activity holds, or null. */
    static <T> T fragment(Activity activity, Class<T> type) {
        for (Fragment each : activity.getFragmentManager().getFragments()) {
            if (type.isInstance(each)) {
                return type.cast(each);
            }
        }
        return null;
    }

    /** The texts of the TextViews under the view, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The first view under root that is of that class or a TextView showing that text. */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, Object classOrText) {
        if ((classOrText instanceof Class && ((Class<?>) classOrText).isInstance(root))
                || (root instanceof TextView && classOrText.equals(((TextView) root).getText().toString()))) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), classOrText);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Screens() {
    }
}
