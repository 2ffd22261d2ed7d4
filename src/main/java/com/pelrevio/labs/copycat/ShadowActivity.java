package com.pelrevio.labs.copycat;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;

import com.pelrevio.labs.copycat.service.ServiceCopyPop;

/**
 * Starts ServiceCopyPop. On API 23+ it first sends the user to the overlay-permission screen if
 * drawing over other apps isn't granted.
 */
public class ShadowActivity extends AppCompatActivity {
    /**
     * Used to recognise the overlay-permission result in onActivityResult.
     */
    public static final int REQUEST_CODE = 17;
    private NotificationManager mNotificationManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        checkDrawOverlayPermission();
    }

    public void checkDrawOverlayPermission() {
        /** check if we already  have permission to draw over other apps */
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // Below API 23 the service starts without any overlay check, and the activity finishes
            // at once.
            if (!Settings.canDrawOverlays(this)) {
                /** if not construct intent to request permission */
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                /** request permission via start activity for result */
                startActivityForResult(intent, REQUEST_CODE);
            } else {
                Intent intent = new Intent(this, ServiceCopyPop.class);
                startService(intent);
                finish();
            }
        } else {
            Intent intent = new Intent(this, ServiceCopyPop.class);
            startService(intent);
            finish();
        }
    }

    /**
     * process the result from permission request
     *
     * @param requestCode int: request code
     * @param resultCode  int: result code
     * @param data        Intent: data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /** check if received result code
         is equal our requested code for draw permission  */
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (requestCode == REQUEST_CODE) {
                // If the user comes back without granting the permission, the service is not
                // started.
                if (Settings.canDrawOverlays(this)) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        Intent intent = new Intent(this, ServiceCopyPop.class);
                        startService(intent);
                    } else {
                        Intent intent = new Intent(this, ServiceCopyPop.class);
                        startService(intent);
                    }
                    finish();
                }
            }
            // On API 23+ every returning result ends the activity, whether or not the service was
            // started.
            finish();
        }
    }
}
