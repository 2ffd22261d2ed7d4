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
 * Stops ServiceCopyPop. On API 26+ the user is also sent to the overlay-permission settings screen
 * if it isn't granted.
 */
public class ShadowStopActivity extends AppCompatActivity {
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
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Below API 26 the service is stopped without any overlay check, and the activity
            // finishes at once.
            if (!Settings.canDrawOverlays(this)) {
                // Stopping needs no permission, so the service stops before the request.
                stopService(new Intent(this, ServiceCopyPop.class));
                /** if not construct intent to request permission */
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                /** request permission via start activity for result */
                startActivityForResult(intent, REQUEST_CODE);
            } else {
                Intent intent = new Intent(this, ServiceCopyPop.class);
                stopService(intent);
                finish();
            }
        } else {
            Intent intent = new Intent(this, ServiceCopyPop.class);
            stopService(intent);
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
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (requestCode == REQUEST_CODE) {
                // The service was already stopped before the request. Granting the permission
                // stops it once more.
                if (Settings.canDrawOverlays(this)) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        Intent intent = new Intent(this, ServiceCopyPop.class);
                        stopService(intent);
                    } else {
                        Intent intent = new Intent(this, ServiceCopyPop.class);
                        stopService(intent);
                    }
                    finish();
                }
            }
            // On API 26+ every returning result ends the activity, whether or not the permission
            // was granted.
            finish();
        }
    }
}
