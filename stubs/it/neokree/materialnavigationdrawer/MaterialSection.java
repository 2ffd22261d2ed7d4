/*
 * Replacement for the section of it.neokree's MaterialNavigationDrawer, a library that no registry
 * reachable here serves. Written from this app's calls: a drawer entry with a title, an icon, the
 * fragment it shows and the colour of the bar while it is shown.
 */
package it.neokree.materialnavigationdrawer;

import android.app.Fragment;
import android.widget.TextView;

public class MaterialSection {
    final String title;
    final int icon;
    final Fragment target;
    int color;
    TextView row;

    MaterialSection(String title, int icon, Fragment target) {
        this.title = title;
        this.icon = icon;
        this.target = target;
    }

    public MaterialSection setSectionColor(int color) {
        this.color = color;
        return this;
    }
}
