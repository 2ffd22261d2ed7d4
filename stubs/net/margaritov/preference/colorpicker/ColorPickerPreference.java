/*
 * Replacement for margaritov's ColorPickerPreference, published outside the registries reachable
 * here. Written from this app's use: a preference that stores an int colour under its key, shown
 * and edited as "#RRGGBB" text.
 */
package net.margaritov.preference.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.preference.EditTextPreference;
import android.util.AttributeSet;

public class ColorPickerPreference extends EditTextPreference {

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static String convertToRGB(int color) {
        return String.format("#%06X", color & 0xFFFFFF);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        setText(restoreValue ? getText() : (String) defaultValue);
    }

    /** Stores the colour that the text names; text that names none leaves the colour as it was. */
    @Override
    public void setText(String text) {
        try {
            persistInt(Color.parseColor(text));
        } catch (IllegalArgumentException e) {
            return;
        }
        notifyChanged();
    }

    @Override
    public String getText() {
        return convertToRGB(getPersistedInt(Color.BLACK));
    }

    @Override
    public CharSequence getSummary() {
        return getText();
    }
}
