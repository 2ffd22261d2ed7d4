/*
 * Runs the main screen: a list of saved text entries that the user can add to and reorder, plus
 * buttons that start, stop or restart the ServiceCopyPop service and open settings. The entries
 * are kept in Prefser under the "mydata" key as an ArrayList of strings. Every change writes that
 * list back and repeats the same change on the SwipeAdapter, so the stored order and the shown
 * order stay in step. Five springs share one listener that scales whichever button is pressed, and
 * that listener is attached only between onResume and onPause. Starting or restarting the service
 * first checks the draw-over-apps permission on M and later, and onActivityResult reports when
 * that permission has been granted.
 */
package com.pelrevio.labs.copycat;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.github.pwittchen.prefser.library.Prefser;
import com.google.android.gms.ads.AdView;
import com.pelrevio.labs.copycat.service.ServiceCopyPop;
import com.pelrevio.labs.poplibrary.DragSortRecycler;
import com.pelrevio.labs.poplibrary.SimpleDividerItemDecoration;
import com.pelrevio.labs.thecorelibrary.BaseFragment;
import com.pelrevio.labs.thecorelibrary.PreferencesFragment;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.malinskiy.superrecyclerview.swipe.SwipeItemManagerInterface;
import com.melnykov.fab.FloatingActionButton;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import it.neokree.materialnavigationdrawer.MaterialNavigationDrawer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import mehdi.sakout.fancybuttons.FancyButton;

public class FragmentHome extends BaseFragment {

    /**
     * There is one spring for each pressable control, and GeneralSpringListener tells them apart
     * by id.
     */
    private Spring mStopSpring;
    private Spring mStartSpring;
    private Spring mCycleSpring;
    private Spring mSettingsSpring;
    private Spring mFabSpring;

    private FancyButton launch;
    private FancyButton stop;
    private FancyButton cycle;
    private FancyButton settings;
    private FloatingActionButton fab;
    private final GeneralSpringListener mGeneralSpringListener = new GeneralSpringListener();

    private Configuration croutonConfig;

    private SuperRecyclerView mRecycler;
    private SwipeAdapter mAdapter;
    /**
     * This is the backing list handed to the adapter. It starts empty, and refreshList fills the
     * adapter from storage.
     */
    ArrayList<String> mlist;
    /**
     * True while the drag-sort touch listener is attached. The sort button toggles it, and each
     * completed move resets it.
     */
    private boolean isSortableList = false;

    final String TAG = "MainActivity";

    /**
     * onActivityResult uses this code to recognise the return from the overlay-permission settings
     * screen.
     */
    public static final int REQUEST_CODE = 17;

    /**
     * Copies the service's notification id so that stopNotification can cancel that notification.
     */
    public static int ID_NOTIFICATION = ServiceCopyPop.ID_NOTIFICATION;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Inflate the layout
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);

        // Display menu actions
        setHasOptionsMenu(true);

        // All five springs share one configuration, so every button presses and springs back the
        // same way.
        mSpringSystem = SpringSystem.create();
        mStopSpring = mSpringSystem.createSpring();
        mStartSpring = mSpringSystem.createSpring();
        mCycleSpring = mSpringSystem.createSpring();
        mSettingsSpring = mSpringSystem.createSpring();
        mFabSpring = mSpringSystem.createSpring();
        SpringConfig config = new SpringConfig(TENSION,DAMPER);
        mStartSpring.setSpringConfig(config);
        mStopSpring.setSpringConfig(config);
        mCycleSpring.setSpringConfig(config);
        mSettingsSpring.setSpringConfig(config);
        mFabSpring.setSpringConfig(config);

        mRecycler = (SuperRecyclerView) rootView.findViewById(R.id.list);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));

        mlist = new ArrayList<>();

        mAdapter = new SwipeAdapter(mlist);
        mRecycler.setAdapter(mAdapter);

        // Single mode lets only one list row be swiped open at a time.
        mAdapter.setMode(SwipeItemManagerInterface.Mode.Single);

        // Drag n Drop method for SuperRecyclerview
        final DragSortRecycler dragSortRecycler = new DragSortRecycler() {
            // The drag helper's request to stop the parent from intercepting touches is ignored.
            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        };
        dragSortRecycler.setViewHandleId(R.id.position);
        dragSortRecycler.setFloatingAlpha(0.4f);
        dragSortRecycler.setFloatingBgColor(getResources().getColor(R.color.blue_dark));
        dragSortRecycler.setAutoScrollSpeed(0.3f);
        dragSortRecycler.setAutoScrollWindow(0.1f);
        dragSortRecycler.setOnItemMovedListener(new DragSortRecycler.OnItemMovedListener() {
            public void onItemMoved(int from, int to) {
                Log.d(TAG, "onItemMoved " + from + " to " + to);

                Prefser prefser = new Prefser(getActivity());
                ArrayList<String> list;
                if (!prefser.contains("mydata")) {
                    list = new ArrayList<String>();
                } else {
                    list = prefser.get("mydata", ArrayList.class, new ArrayList());
                }

                // The move is applied to the stored list first and then to the adapter. For
                // example, [A, B, C] with from 0 and to 2 removes A to give [B, C], then inserts
                // it at 2 to give [B, C, A]. The adapter gets the same remove and insert, so both
                // orders match.
                String itemNew = list.remove(from);
                list.add(to, itemNew);
                prefser.put("mydata", list);
                mAdapter.remove(from);
                mAdapter.insert(itemNew, to);

                //Once we finish drag and drop, we remove that List Item touch feature
                mRecycler.removeOnItemTouchListener(dragSortRecycler);
                // Resetting the flag keeps the sort button in step, so its next tap adds the touch
                // listener again instead of removing it.
                isSortableList = false;
                Crouton.makeText(getActivity(), getResources().getString(R.string.drag_drop_disabled), Style.ALERT, mRecycler).setConfiguration(croutonConfig).show();

                // When the auto-reload preference is on (it is off by default), the service is
                // restarted after the reorder.
                if(PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("preferences_show_bubble_list_reload_auto", false)) {
                    cycleService();
                }
            }
        });

        dragSortRecycler.setOnDragStateChangedListener(new DragSortRecycler.OnDragStateChangedListener() {
            @Override
            public void onDragStart() {
                Log.d(TAG, "Drag Start");
            }

            @Override
            public void onDragStop() {
                Log.d(TAG, "Drag Stop");
            }
        });

        // The drag helper is added as a decoration and scroll listener right away. It only
        // receives touches once the sort button adds it as a touch listener.
        mRecycler.addItemDecoration(dragSortRecycler);

        mRecycler.setOnScrollListener(dragSortRecycler.getScrollListener());

        // The adapter is new for each created view, so filling it here from the stored list does
        // not double the entries.
        refreshList();

        // Check if we need to start the bubble at start
        boolean needToLaunchBubble = false;
        // If the activity intent's extras carry LAUNCH set to "YES", the service starts right
        // away. onResume repeats the same check.
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            if (bundle.getString("LAUNCH") != null && bundle.getString("LAUNCH").equals("YES")) {
                needToLaunchBubble = true;
            }
        }
        if(needToLaunchBubble) {
            getActivity().startService(new Intent(getActivity(), ServiceCopyPop.class));
        }

        // Start button
        launch = (FancyButton) rootView.findViewById(R.id.start_service);

        launch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    // As with the other buttons, a press drives the spring to 1.5 and a release or
                    // cancel drives it back to 0.0. Only a release goes on to start the service.
                    case MotionEvent.ACTION_DOWN:
                        mStartSpring.setEndValue(1.5);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mStartSpring.setEndValue(0.0);
                        if (event.getAction() == MotionEvent.ACTION_CANCEL) break;

                        //Check the SDK version and whether the permission already is granted or not.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // From Android M onward the overlay service needs the draw-over-apps
                            // permission. Without it the user is sent to the system settings
                            // screen, and the result returns under REQUEST_CODE.
                            if (!Settings.canDrawOverlays(getActivity())) {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getActivity().getPackageName()));
                                startActivityForResult(intent, REQUEST_CODE);
                            } else {
                                //If the draw over permission is already granted, simply start the service
                                getActivity().startService(new Intent(getActivity(), ServiceCopyPop.class));
                                Crouton.makeText(getActivity(), getResources().getString(R.string.started), Style.CONFIRM, mRecycler).setConfiguration(croutonConfig).show();
                                stopNotification();
                            }
                        } else {
                            //If the app is running on Android 5.1 or lower, you may just start the service directly.
                            getActivity().startService(new Intent(getActivity(), ServiceCopyPop.class));
                            Crouton.makeText(getActivity(), getResources().getString(R.string.started), Style.CONFIRM, mRecycler).setConfiguration(croutonConfig).show();
                            stopNotification();
                        }
                }
                // Returning true consumes every event, so the button's own click handling never
                // runs.
                return true;
            }
        });

        // Stop button
        stop = (FancyButton) rootView.findViewById(R.id.stop_service);

        stop.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        mStopSpring.setEndValue(1.5);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mStopSpring.setEndValue(0.0);
                        if (event.getAction() == MotionEvent.ACTION_CANCEL) break;

                        //Check the SDK version and whether the permission already is granted or not.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // On O and later with no overlay permission, no Crouton is shown. The
                            // service is stopped and the settings screen opens under REQUEST_CODE.
                            if (!Settings.canDrawOverlays(getActivity())) {
                                // Stopping needs no permission, so the service stops before the request.
                                getActivity().stopService(new Intent(getActivity(), ServiceCopyPop.class));
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getActivity().getPackageName()));
                                startActivityForResult(intent, REQUEST_CODE);
                            } else {
                                //If the draw over permission is already granted, simply stop the service
                                getActivity().stopService(new Intent(getActivity(), ServiceCopyPop.class));
                                Crouton.makeText(getActivity(), getResources().getString(R.string.stopped), Style.ALERT, mRecycler).setConfiguration(croutonConfig).show();
                                stopNotification();
                            }
                        } else {
                            //If the app is running on Android 7.1.1 or lower, the service is started and stopped directly.
                            getActivity().startService(new Intent(getActivity(), ServiceCopyPop.class));
                            getActivity().stopService(new Intent(getActivity(), ServiceCopyPop.class));
                            Crouton.makeText(getActivity(), getResources().getString(R.string.stopped), Style.ALERT, mRecycler).setConfiguration(croutonConfig).show();
                            stopNotification();
                        }
                }
                return true;
            }
        });

        // Cycle button
        cycle = (FancyButton) rootView.findViewById(R.id.cycle_service);

        cycle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        mCycleSpring.setEndValue(1.5);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mCycleSpring.setEndValue(0.0);
                        // Release and cancel both spring back, but only a release reloads.
                        if (event.getAction() == MotionEvent.ACTION_CANCEL) break;
                        // On M and later without the permission, cycleService opens the settings
                        // screen, but the reloaded message is still shown.
                        cycleService();
                        Crouton.makeText(getActivity(), getResources().getString(R.string.bubble_list_reloaded), Style.INFO, mRecycler).setConfiguration(croutonConfig).show();
                        break;
                }
                return true;
            }
        });

        // Settings button
        settings = (FancyButton) rootView.findViewById(R.id.settings);

        settings.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        mSettingsSpring.setEndValue(1.5);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mSettingsSpring.setEndValue(0.0);
                        if (event.getAction() == MotionEvent.ACTION_CANCEL) break;
                        // rand.nextInt(100) yields 0 to 99, and only 51 to 99 pass, so the
                        // interstitial is tried on 49 of 100 releases. The settings screen then
                        // always opens. That needs the hosting activity to be a
                        // MaterialNavigationDrawer, which shows PreferencesFragment as a child
                        // titled with the settings string.
                        Random rand = new Random();
                        if(rand.nextInt(100) > 50) {
                            displayInterstitial();
                        }
                        ((MaterialNavigationDrawer)getActivity()).setFragmentChild(new PreferencesFragment(),getResources().getString(R.string.settings));
                        break;
                }
                return true;
            }
        });

        // Sort cards button

        FancyButton sort = (FancyButton) rootView.findViewById(R.id.sortbutton);
        // A plain click, with no spring, toggles drag sorting. Enabling adds the drag helper as a
        // touch listener, disabling removes it, and a Crouton reports the new state.
        sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSortableList) {
                    mRecycler.removeOnItemTouchListener(dragSortRecycler);
                    Crouton.makeText(getActivity(), getResources().getString(R.string.drag_drop_disabled), Style.ALERT, mRecycler).setConfiguration(croutonConfig).show();
                } else {
                    mRecycler.addOnItemTouchListener(dragSortRecycler);
                    Crouton.makeText(getActivity(), getResources().getString(R.string.drag_drop_enabled), Style.INFO, mRecycler).setConfiguration(croutonConfig).show();
                }
                isSortableList = !isSortableList;
            }
        });


        fab = (FloatingActionButton) rootView.findViewById(R.id.fab);

        fab.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        mFabSpring.setEndValue(1.5);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mFabSpring.setEndValue(0.0);
                        if (event.getAction() == MotionEvent.ACTION_CANCEL) break;
                        // FAB Click Code Stuff
                        final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
                        alert.setTitle("Add");
                        final EditText input = new EditText(getActivity());

                        // Show the keyboard once the input gets focus
                        input.setOnFocusChangeListener(
                                new View.OnFocusChangeListener() {
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        if (hasFocus) {
                                            alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                        }
                                    }
                                });

                        alert.setView(input);
                        alert.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // OK appends the typed text to the stored list and to the adapter.
                                // The text is not checked, so an empty entry is stored as well.
                                // With auto-reload on, the service is then restarted, as after a
                                // drag.
                                Prefser prefser = new Prefser(getActivity());
                                ArrayList<String> list;
                                if (!prefser.contains("mydata")) {
                                    list = new ArrayList<String>();
                                } else {
                                    list = prefser.get("mydata", ArrayList.class, new ArrayList());
                                }
                                list.add(input.getText().toString());
                                prefser.put("mydata", list);
                                mAdapter.add(input.getText().toString());
                                mAdapter.notifyDataSetChanged();
                                if(PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("preferences_show_bubble_list_reload_auto", false)) {
                                    cycleService();
                                }
                            }
                        });
                        // Cancel needs no work because the dialog closes on its own.
                        alert.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alert.show();
                        break;
                }
                return true;
            }
        });

        // Attaching to the inner RecyclerView lets the FAB hide and reappear as the list scrolls.
        // cycleService later calls fab.show to bring it back.
        fab.attachToRecyclerView(mRecycler.getRecyclerView());

        // Google ads banner
        mAdview = (AdView) rootView.findViewById(R.id.adView);
        requsetAdFromAdService();

        // The Crouton configuration is built last, but every Crouton is shown from a callback that
        // runs after onCreateView returns, so it is set before first use. Each message stays for
        // 750 ms.
        croutonConfig = new Configuration.Builder()
                .setDuration(750).build();

        return rootView;
    }

    /**
     * Stops and then starts the service, so a fresh instance is created. On M and later this
     * happens only once overlay permission is granted; without it, the permission screen opens
     * instead.
     */
    private void cycleService(){
        //Check the SDK version and whether the permission already is granted or not.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(getActivity())) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getActivity().getPackageName()));
                startActivityForResult(intent, REQUEST_CODE);
            } else {
                // After the stop-then-start, the service notification is cleared and the FAB,
                // which scrolling may have hidden, is shown again.
                getActivity().stopService(new Intent(getActivity(), ServiceCopyPop.class));
                getActivity().startService(new Intent(getActivity(), ServiceCopyPop.class));
                stopNotification();
                fab.show();
            }
        } else {
            getActivity().stopService(new Intent(getActivity(), ServiceCopyPop.class));
            getActivity().startService(new Intent(getActivity(), ServiceCopyPop.class));
            stopNotification();
            fab.show();
        }
    }

    /**
     * Appends each stored entry to the adapter in stored order and refreshes once at the end. With
     * no "mydata" key, the adapter is left unchanged.
     */
    private void refreshList() {
        Prefser prefser = new Prefser(getActivity());
        if (prefser.contains("mydata")) {
            ArrayList<String> list = prefser.get("mydata", ArrayList.class, new ArrayList());

            for (Iterator<String> itr = list.iterator(); itr.hasNext();) {
                mAdapter.add(itr.next());
            }
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onResume() {
        // Check if we need to start the bubble at start
        boolean needToLaunchBubble = false;
        // This is the same LAUNCH check as in onCreateView. As long as the activity's intent still
        // carries the extra, the service is started again on each resume.
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            if (bundle.getString("LAUNCH") != null && bundle.getString("LAUNCH").equals("YES")) {
                needToLaunchBubble = true;
            }
        }
        if(needToLaunchBubble) {
            getActivity().startService(new Intent(getActivity(), ServiceCopyPop.class));
        }
        super.onResume();
        // Listeners are attached only while the fragment is resumed and removed in onPause, so
        // spring updates never scale the buttons of a paused screen.
        mStopSpring.addListener(mGeneralSpringListener);
        mStartSpring.addListener(mGeneralSpringListener);
        mCycleSpring.addListener(mGeneralSpringListener);
        mSettingsSpring.addListener(mGeneralSpringListener);
        mFabSpring.addListener(mGeneralSpringListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        mStopSpring.removeListener(mGeneralSpringListener);
        mStartSpring.removeListener(mGeneralSpringListener);
        mCycleSpring.removeListener(mGeneralSpringListener);
        mSettingsSpring.removeListener(mGeneralSpringListener);
        mFabSpring.removeListener(mGeneralSpringListener);
    }

    /**
     * One listener serves all five springs and picks the button by comparing spring ids. The scale
     * is 1 - value * 0.5, so 1.5 gives 0.25 and 0.0 gives full size. Any other id is ignored.
     */
    private class GeneralSpringListener extends SimpleSpringListener {
        @Override
        public void onSpringUpdate(Spring spring) {
            // Shrink the pressed button in proportion to the spring's current value.
            float mappedValue = (float) spring.getCurrentValue();
            float scale = 1f - (mappedValue * 0.5f);
            String springId = spring.getId();

            if (springId.equals(mStopSpring.getId())) {
                stop.setScaleX(scale);
                stop.setScaleY(scale);
            } else if (springId.equals(mStartSpring.getId())) {
                launch.setScaleX(scale);
                launch.setScaleY(scale);
            } else if (springId.equals(mCycleSpring.getId())) {
                cycle.setScaleX(scale);
                cycle.setScaleY(scale);
            } else if (springId.equals(mSettingsSpring.getId())) {
                settings.setScaleX(scale);
                settings.setScaleY(scale);
            } else if (springId.equals(mFabSpring.getId())) {
                fab.setScaleX(scale);
                fab.setScaleY(scale);
            }
        }
    }

    /**
     * Cancels the notification posted under the service's ID_NOTIFICATION. It is called after
     * starts, stops and restarts.
     */
    private void stopNotification(){
        NotificationManager notificationManager = (NotificationManager)getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(ID_NOTIFICATION);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the overlay-permission request is handled. resultCode is not read; the permission
        // is checked directly, so the toast appears only if it is now granted.
        if (requestCode == REQUEST_CODE) {
            if (Settings.canDrawOverlays(getActivity())) {
                Toast.makeText(getActivity(), "You can now use the bubble outside the app !",   Toast.LENGTH_LONG).show();
            }
        }
    }

}
