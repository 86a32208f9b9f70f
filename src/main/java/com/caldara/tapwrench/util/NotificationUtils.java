/*
 * Registers the low-importance "Audio player" channel under AUDIO_CHANNEL_ID when constructed, for
 * the audio player's notifications.
 */
package com.caldara.tapwrench.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

/**
 * Creates the notification channel of the audio player service (Android 8.0 and later).
 */
public class NotificationUtils extends ContextWrapper {
    public static final String AUDIO_CHANNEL_ID = "com.caldara.tapwrench.util.audio_service";

    public NotificationUtils(Context base) {
        super(base);
        // Older versions have no channels; creating an existing channel again does not duplicate
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(AUDIO_CHANNEL_ID, "Audio player",
                    NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
    }
}
