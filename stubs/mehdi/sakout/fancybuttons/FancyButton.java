/*
 * Replacement for mehdi.sakout's FancyButton, a library that no registry reachable here serves.
 * Written from this app's use: a plain button with its text, usable in layouts.
 */
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FancyButton extends Button {

    public FancyButton(Context context) {
        super(context);
    }

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
