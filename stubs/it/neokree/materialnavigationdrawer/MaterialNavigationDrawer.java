/*
 * Replacement for it.neokree's MaterialNavigationDrawer, a library that no registry reachable here
 * serves. Written from this app's calls: an AppCompat activity whose navigation drawer lists
 * sections (bottom ones last); a section shows its fragment and title, a child fragment can stand
 * in for it until up or back is pressed.
 */
package it.neokree.materialnavigationdrawer;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds its own layout in onCreate, a DrawerLayout holding a content frame and a 280dp panel of
 * top and bottom section rows, then calls init, then shows the first section and opens the drawer
 * once per install unless disableLearningPattern was called inside init. addSection inserts before
 * the bottom sections, so the sections list keeps top ones first, in the same order as the rows.
 * showSection, setFragmentChild, the up button and back share current and childShown: a child
 * fragment replaces the section's fragment, and up or back shows current again.
 */
public abstract class MaterialNavigationDrawer extends AppCompatActivity {

    /** Back from any section but the first shows the first section; back from there leaves. */
    private static final int BACKPATTERN_BACK_TO_FIRST = 1;

    private static final String PREFERENCES = "material_navigation_drawer";
    private static final String LEARNED = "learned";

    private final List<MaterialSection> sections = new ArrayList<>();
    private DrawerLayout drawer;
    private LinearLayout topSections;
    private LinearLayout bottomSections;
    private int contentId;
    private DrawerArrowDrawable drawerIcon;
    private MaterialSection current;
    private boolean childShown;
    private int homeAsUpIndicator;
    private int backPattern;
    private boolean learningPattern = true;

    public abstract void init(Bundle savedInstanceState);

    public abstract void onHomeAsUpSelected();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        drawer = new DrawerLayout(this);
        FrameLayout content = new FrameLayout(this);
        content.setId(contentId = View.generateViewId());
        drawer.addView(content, new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout panel = new LinearLayout(this);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        topSections = new LinearLayout(this);
        topSections.setOrientation(LinearLayout.VERTICAL);
        bottomSections = new LinearLayout(this);
        bottomSections.setOrientation(LinearLayout.VERTICAL);
        panel.addView(topSections, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        panel.addView(bottomSections);
        int width = (int) (280 * getResources().getDisplayMetrics().density);
        drawer.addView(panel, new DrawerLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        setContentView(drawer);

        drawerIcon = new DrawerArrowDrawable(this);
        ActionBar bar = getSupportActionBar();
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setHomeAsUpIndicator(drawerIcon);

        init(savedInstanceState);
        if (!sections.isEmpty()) {
            showSection(sections.get(0));
        }
        SharedPreferences preferences = getSharedPreferences(PREFERENCES, MODE_PRIVATE);
        if (learningPattern && !preferences.getBoolean(LEARNED, false)) {
            drawer.openDrawer(GravityCompat.START);
            preferences.edit().putBoolean(LEARNED, true).apply();
        }
    }

    public MaterialSection newSectionWithRealColor(String title, int icon, Fragment target) {
        return new MaterialSection(title, icon, target);
    }

    public void addSection(MaterialSection section) {
        topSections.addView(sectionRow(section));
        sections.add(sections.size() - bottomSections.getChildCount(), section);
    }

    public void addBottomSection(MaterialSection section) {
        bottomSections.addView(sectionRow(section));
        sections.add(section);
    }

    private TextView sectionRow(final MaterialSection section) {
        TextView row = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setCompoundDrawablePadding(padding);
        Drawable icon = getResources().getDrawable(section.icon);
        icon.setBounds(0, 0, padding * 3 / 2, padding * 3 / 2);
        row.setCompoundDrawables(icon, null, null, null);
        row.setText(section.title);
        row.setTextColor(Color.BLACK);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSection(section);
            }
        });
        section.row = row;
        return row;
    }

    private void showSection(MaterialSection section) {
        current = section;
        childShown = false;
        getFragmentManager().beginTransaction().replace(contentId, section.target).commit();
        setTitle(section.title);
        if (section.color != 0) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(section.color));
        }
        for (MaterialSection each : sections) {
            each.row.setBackgroundColor(each == section ? Color.LTGRAY : Color.TRANSPARENT);
        }
        getSupportActionBar().setHomeAsUpIndicator(drawerIcon);
        closeDrawer();
    }

    /** Shows the fragment in place of the current section's, with the up arrow, until up or back. */
    public void setFragmentChild(Fragment fragment, String title) {
        childShown = true;
        getFragmentManager().beginTransaction().replace(contentId, fragment).commit();
        setTitle(title);
        getSupportActionBar().setHomeAsUpIndicator(homeAsUpIndicator);
    }

    public void setHomeAsUpIndicator(int resId) {
        homeAsUpIndicator = resId;
        if (childShown) {
            getSupportActionBar().setHomeAsUpIndicator(resId);
        }
    }

    public void setBackPattern(int backPattern) {
        this.backPattern = backPattern;
    }

    public void disableLearningPattern() {
        learningPattern = false;
    }

    public boolean isDrawerOpen() {
        return drawer.isDrawerOpen(GravityCompat.START);
    }

    public void closeDrawer() {
        drawer.closeDrawer(GravityCompat.START);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        if (childShown) {
            showSection(current);
            onHomeAsUpSelected();
        } else if (isDrawerOpen()) {
            closeDrawer();
        } else {
            drawer.openDrawer(GravityCompat.START);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        if (childShown) {
            showSection(current);
        } else if (backPattern == BACKPATTERN_BACK_TO_FIRST && current != sections.get(0)) {
            showSection(sections.get(0));
        } else {
            super.onBackPressed();
        }
    }
}
