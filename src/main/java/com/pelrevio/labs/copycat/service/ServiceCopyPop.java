/*
 * Shows a draggable bubble over other apps, drawn as animated coloured rings; tapping it opens a
 * list of saved strings, and choosing one copies it to the clipboard. onCreate reads six ring
 * colours and the stored string list, adds the ring view to the window manager, sizes it with
 * headSize and calls primeDecor. primeDecor rebuilds the ring series and hands them to setupEvents
 * to animate them. A touch listener moves the window as the finger drags, and a drag far enough
 * right (when the setting allows) posts a notification and stops the service. Tapping that
 * notification starts the service again, and onDestroy removes the ring view from the window.
 */
package com.pelrevio.labs.copycat.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.Toast;

import com.github.pwittchen.prefser.library.Prefser;
import com.pelrevio.labs.copycat.MainActivity;
import com.pelrevio.labs.copycat.R;
import com.pelrevio.labs.copycat.adapter.CustomAdapter;
import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.DecoDrawEffect;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;

import java.util.ArrayList;
import java.util.Iterator;

import net.margaritov.preference.colorpicker.ColorPickerPreference;

public class ServiceCopyPop extends Service {

    /**
     * ID passed to notify in createNotification, so posting again replaces the earlier bubble
     * notification rather than adding a second one.
     */
    public static int ID_NOTIFICATION = 2018;
    /**
     * Channel ID used both to create the channel and to build the notification on O and later; the
     * two must match for the notification to be shown.
     */
    public static final String CHANNEL = "com.pelrevio.labs.copycat.mychannel";
    /**
     * Given an icon in onCreate, but only ringHead is added to the window.
     */
    private ImageView chatHead;
    /**
     * The visible bubble: a DecoView whose series are the coloured rings that primeDecor rebuilds.
     */
    private DecoView ringHead;
    private WindowManager windowManager;
    /**
     * Holds the raw finger x after ACTION_DOWN, then the window's left x after each move; that
     * value is compared with display width / 1.3 for the drag-right close.
     */
    private float mInitialTouchX;
    long lastPressTime;
    boolean mHasDoubleClicked = false;
    /**
     * Strings listed in the popup; filled only in onCreate, so saved changes appear once the
     * service is created again.
     */
    ArrayList<String> myArray;
    /**
     * Index returned by the last addSeries call in primeDecor; setupEvents counts back from it to
     * reach every ring.
     */
    private int mSeries1Index;
    private Boolean _enable = true;
    /**
     * Ring colours, one per ring; its length of six sets how many rings primeDecor draws and
     * setupEvents animates.
     */
    private int[] mPalette = new int[6];

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {

        super.onCreate();

        // get colors from settings
        int ringColorInt = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("preferences_bubble_ring_color_1", getResources().getColor(R.color.ring_1));
        // Each stored colour int is turned into an RGB string and parsed back, giving the
        // preference value or the resource colour when the preference is unset.
        mPalette[0] = Color.parseColor(ColorPickerPreference.convertToRGB(ringColorInt));
        ringColorInt = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("preferences_bubble_ring_color_2", getResources().getColor(R.color.ring_2));
        mPalette[1] = Color.parseColor(ColorPickerPreference.convertToRGB(ringColorInt));
        ringColorInt = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("preferences_bubble_ring_color_3", getResources().getColor(R.color.ring_3));
        mPalette[2] = Color.parseColor(ColorPickerPreference.convertToRGB(ringColorInt));
        ringColorInt = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("preferences_bubble_ring_color_4", getResources().getColor(R.color.ring_4));
        mPalette[3] = Color.parseColor(ColorPickerPreference.convertToRGB(ringColorInt));
        ringColorInt = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("preferences_bubble_ring_color_5", getResources().getColor(R.color.ring_5));
        mPalette[4] = Color.parseColor(ColorPickerPreference.convertToRGB(ringColorInt));
        ringColorInt = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("preferences_bubble_ring_color_6", getResources().getColor(R.color.ring_6));
        mPalette[5] = Color.parseColor(ColorPickerPreference.convertToRGB(ringColorInt));

        myArray = new ArrayList<String>();
        Prefser prefser = new Prefser(getApplicationContext());
        ArrayList<String> myStrings;
        // get the list out of local storage
        if ( !prefser.contains("mydata") ) {
            myStrings = new ArrayList<>();
        } else {
            // When the key is absent the list stays empty, so the popup shows no rows rather than
            // failing.
            myStrings = prefser.get("mydata", ArrayList.class, new ArrayList());
        }
        Iterator<String> itr = myStrings.iterator();
        while(itr.hasNext()) {
            myArray.add(itr.next());
        }

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        chatHead = new ImageView(this);
        ringHead = new DecoView(this);

        chatHead.setImageResource(R.drawable.ic_float);
        // Light grey full series added before any ring; it starts hidden.
        ringHead.addSeries(new SeriesItem.Builder(Color.argb(255, 218, 218, 218))
                .setRange(0, 100, 100)
                .setInitialVisibility(false)
                .setLineWidth(16f)
                .build());

        // 1000 x 1000 is only a starting size; both sides are set to headSize before the first
        // layout update and on every move.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                1000,
                1000,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        // now that O classifies overlays so we must cater for this
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }

        params.gravity = Gravity.TOP | Gravity.LEFT;

        //Initially place the bubble at the left edge, 400px above the bottom
        params.x = 0;

        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int height;
        // Display.getSize exists only from HONEYCOMB_MR2, so older versions read getHeight
        // directly.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
            height = display.getHeight();
        } else {
            Point size = new Point();
            display.getSize(size);
            height = size.y;
        }
        // With TOP|LEFT gravity y counts down from the top edge: on a display 1920 px tall the
        // bubble starts at y = 1520.
        params.y = height - 400;

        //Remember params.x on touch.
        mInitialTouchX = 0;

        // On M and later the view is only added if overlay permission is granted. Without it,
        // updateViewLayout below throws IllegalArgumentException, which is caught and logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                windowManager.addView(ringHead, params);
            }
        } else {
            windowManager.addView(ringHead, params);
        }

        // The touch listener keeps this same params object, so every move edits the one
        // LayoutParams instance passed back to updateViewLayout.
        ringHead.setLayoutParams(params);

        ringHead.requestLayout();
        try {
            //Don't forget to update the layout
            params.height = headSize();
            params.width = headSize();
            windowManager.updateViewLayout(ringHead, params);
        } catch (IllegalArgumentException e) {
            Log.d("COPYPOP", e.getMessage());
        }

        // Builds the rings and plays the reveal once at startup; each tap and each copy replays
        // it.
        primeDecor(1000);

        try {
            ringHead.setOnTouchListener(new View.OnTouchListener() {
                private int initialX;
                private int initialY;
                private float initialTouchX;
                private float initialTouchY;
                private WindowManager.LayoutParams paramsF = params;

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // Every path returns false, leaving the event to the view's own handling, so a
                    // tap still reaches the click listener set below.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:

                            lastPressTime = System.currentTimeMillis();

                            //remember the initial position.
                            initialX = paramsF.x;
                            initialY = paramsF.y;

                            //get the touch location
                            initialTouchX = event.getRawX();
                            initialTouchY = event.getRawY();
                            mInitialTouchX = initialTouchX;

                            return false;

                        case MotionEvent.ACTION_MOVE:

                            //Calculate the X and Y coordinates of the view.
                            paramsF.x = initialX + (int) (event.getRawX() - initialTouchX);
                            paramsF.y = initialY + (int) (event.getRawY() - initialTouchY);
                            paramsF.height = headSize();
                            paramsF.width = headSize();

                            //Update the layout with the new coordinates.
                            try {
                                windowManager.updateViewLayout( ringHead, paramsF );
                            } catch (IllegalArgumentException e) {
                                Log.d("COPYPOP", e.getMessage() );
                            }


                            // From here on mInitialTouchX is the window's left edge, not the
                            // finger position.
                            mInitialTouchX = paramsF.x;

                            // allow drag to right to shut bubble?
                            boolean cancelOnRight = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("preferences_bubble_drag_right", true);

                            if ( cancelOnRight ) {
                                Display currentDisplay = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                                // On a display 1080 px wide the limit is 1080 / 1.3 ≈ 830.8, so
                                // the bubble closes once its left edge passes about x = 831.
                                if (mInitialTouchX > currentDisplay.getWidth() / 1.3) {
                                    // The notification is posted before stopSelf so the bubble can
                                    // be brought back from it; stopping leads to onDestroy, which
                                    // detaches the ring view.
                                    createNotification();
                                    stopSelf();
                                    mHasDoubleClicked = true;
                                }
                            }

                        // ACTION_MOVE has no break of its own and falls through to here, which
                        // only breaks.
                        default:
                            break;
                    }
                    return false;
                }
            });
        } catch (Exception e1) {
        }

        ringHead.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Each tap builds a new popup anchored to the bubble.
                initiatePopupWindow(ringHead);
                _enable = false;
            }
        });

    }


    //floaty clicked
    private void clickAction() {

    }

    /**
     * Replays the ring animation, then builds a ListPopupWindow over myArray whose width, modality
     * and animation come from preferences. Any exception during setup is caught and printed, so a
     * failure leaves no popup instead of stopping the service.
     */
    @SuppressLint("NewApi")
    private void initiatePopupWindow(View anchor) {
        try {

            primeDecor(1000);

            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            final ListPopupWindow popup = new ListPopupWindow(this);

            popup.setAnchorView(anchor);

            boolean listIsWide = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("preferences_show_bubble_list_wide", false);
            if ( listIsWide == true ) {
                // On a display 1080 px wide the wide list is 1080 / 1.4 ≈ 771 px, otherwise 1080 /
                // 1.8 = 600 px.
                popup.setWidth((int) (display.getWidth() / 1.4));
            } else {
                popup.setWidth((int) (display.getWidth() / 1.8));
            }

            boolean listIsModal = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("preferences_bubble_is_list_modal", true);
            if ( listIsModal == true ) {
                popup.setModal(true);
            } else {
                popup.setModal(false);
            }

            boolean listAnimation = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("preferences_show_bubble_list_animation", true);
            // With animation turned off no style is set, so the popup keeps its default animation.
            if ( listAnimation ==true ) {
                boolean listAnimationTop = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("preferences_show_bubble_list_animation_from_top", false);
                if ( listAnimationTop == true ) {
                    popup.setAnimationStyle(R.style.PopupAnimationTop);
                } else {
                    popup.setAnimationStyle(R.style.PopupAnimationBottom);
                }
            }

            if (mInitialTouchX > display.getWidth() / 1.3) {
            }


            // The adapter shows the same myArray, so a row position maps straight back to
            // myArray.get(position) in the click handler.
            popup.setAdapter(new CustomAdapter(getApplicationContext(), R.layout.row, myArray));
            popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // A shorter 500 ms replay of the rings marks the copy.
                    primeDecor(500);

                    String text = myArray.get(position);

                    // Below Honeycomb only the text ClipboardManager exists; later versions put a
                    // plain-text ClipData on the clipboard instead.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                        android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(text);
                    } else {
                        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        android.content.ClipData clip = android.content.ClipData.newPlainText("text label", text);
                        clipboard.setPrimaryClip(clip);
                    }

                    popup.dismiss();

                    // The toast shows unless the toast preference has been turned off; it defaults
                    // to on.
                    if ( PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("preferences_show_all_toasts", true)  )
                        Toast.makeText(getApplicationContext(), "Copied to clipboard", Toast.LENGTH_SHORT).show();

                }
            });
            popup.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the tap-to-show-bubble notification. Tapping its body starts this service again
     * through getService, which runs onCreate and restores the bubble, and its Home action opens
     * MainActivity.
     */
    public void createNotification() {

        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose ID already exists does not reset settings the user changed,
            // so this runs safely on each call.
            NotificationChannel androidChannel = new NotificationChannel(CHANNEL,
                    "Copy Pop Channel", NotificationManager.IMPORTANCE_DEFAULT);

            // Sets whether notifications posted to this channel should display notification lights
            androidChannel.enableLights(true);
            // Sets whether notification posted to this channel should vibrate.
            androidChannel.enableVibration(true);
            // Sets the notification light color for notifications posted to this
            // channel, if the device supports this feature.
            androidChannel.setLightColor(Color.GREEN);

            androidChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

            notificationManager.createNotificationChannel(androidChannel);

        }

        Intent notificationIntent = new Intent(getApplicationContext(), ServiceCopyPop.class);
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 0, notificationIntent, 0);

        Intent notificationIntentHome = new Intent( getApplicationContext(), MainActivity.class);
        PendingIntent pendingIntentHome = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntentHome, 0);

        // When this preference is on, setAutoCancel(false) keeps the notification after it is
        // tapped; it defaults to off, so a tap clears it.
        boolean isNotificationSticky = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("preferences_bubble_notification_will_remain", false);

        Notification.Builder mBuilder;

        // Only the O and later builder takes the channel ID and sets the accent colour; the older
        // constructor has no channel.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
                mBuilder = new Notification.Builder(this, CHANNEL)
                .setDefaults(16)
                .setSmallIcon(R.drawable.ic_stat_copy)
                .setContentTitle(getApplicationContext().getResources().getString(R.string.app_name))
                .setContentText(getApplicationContext().getResources().getString(R.string.tap_show_bubble))
                .setColor(getResources().getColor(R.color.pink))
                .setAutoCancel(!isNotificationSticky)
                .addAction(R.drawable.ic_stat_home, "Home", pendingIntentHome)
                .setContentIntent(pendingIntent);
        } else {
                mBuilder = new Notification.Builder(this)
                .setDefaults(16)
                .setSmallIcon(R.drawable.ic_stat_copy)
                .setContentTitle(getApplicationContext().getResources().getString(R.string.app_name))
                .setContentText(getApplicationContext().getResources().getString(R.string.tap_show_bubble))
                .setAutoCancel(!isNotificationSticky)
                .addAction(R.drawable.ic_stat_home, "Home", pendingIntentHome)
                .setContentIntent(pendingIntent);
        }
        notificationManager.notify(ID_NOTIFICATION, mBuilder.build());
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Only the ring view was added to the window, so it is the only view to remove, and only
        // once it was added.
        if (ringHead != null && ringHead.getParent() != null)
            windowManager.removeView(ringHead);
    }


    /**
     * Queues two events per ring: a spiral-out reveal, then a fill to 100 with six overshooting
     * rotations. Loop step i targets index mSeries1Index - i, counting back from the last ring
     * primeDecor added, with delays of i * 100 and i * 100 + 1000 ms. With duration 1000, the
     * sixth reveal starts at 500 ms and the sixth fill at 1500 ms, then runs for 2000 ms. It must
     * follow primeDecor, which sets mSeries1Index.
     */
    protected void setupEvents(final DecoView arcView, int duration) {

        int eventCount = mPalette.length;

        for (int i = 0; i < eventCount; i++) {
            // reveal each ring, then fill it with an overshooting spin
            arcView.addEvent(new DecoEvent.Builder(DecoDrawEffect.EffectType.EFFECT_SPIRAL_OUT)
                    .setIndex(mSeries1Index - i)
                    .setDelay(i * 100)
                    .setDuration(duration)
                    .build());
            arcView.addEvent(new DecoEvent.Builder(100)
                .setIndex(mSeries1Index - i)
                .setDelay(i * 100 + 1000)
                .setInterpolator(new OvershootInterpolator())
                .setDuration(duration * 2)
                .setEffectRotations(6)
                .build());
        }

    }

    /**
     * Clears ringHead and adds one empty series per palette colour, then starts the animation
     * through setupEvents. headSize() / 10 is integer division before the float conversion, so
     * size 150 gives padding 15 and size 100 gives 10.
     */
    private void primeDecor(int duration) {

        ringHead.deleteAll();

        int eventCount = mPalette.length;

        // ring thickness is a tenth of the bubble size
        float padding = headSize() / 10;

        for (int i = 0; i < eventCount; i++) {

            // each ring sits further inside the previous one
            float offset = i * (padding - 5);

            SeriesItem seriesItem1 = new SeriesItem.Builder( mPalette[i] )
                    .setRange(0, 100, 0)
                    .setLineWidth(padding)
                    .setInset(new PointF(offset, offset))
                    .setShowPointWhenEmpty(false)
                    .build();

            // Only the last returned index is kept; setupEvents derives the other rings' indices
            // from it.
            this.mSeries1Index = ringHead.addSeries(seriesItem1);

        }

        setupEvents(ringHead, duration);
    }


    /* Bubble size from preferences_bubble_size:
    *  s = 100, m = 150 (default), l = 200, xl = 300
    * */
    private int headSize() {

        // Read again on every call, so a size change applies on the next move or tap; any other
        // stored string falls back to 150, the same as m.
        String sizePref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("preferences_bubble_size", "m");
        int headSize = 150;
        if (sizePref.equalsIgnoreCase("s")) {
            headSize = 100;
        } else if (sizePref.equalsIgnoreCase("m")) {
            headSize = 150;
        } else if (sizePref.equalsIgnoreCase("l")) {
            headSize = 200;
        } else if (sizePref.equalsIgnoreCase("xl")) {
            headSize = 300;
        }


        return headSize;
    }

}
