/*
 * Turns each incoming Firebase data message into a notification that opens the app when tapped,
 * and saves the latest registration token in preferences. onMessageReceived reads the "message"
 * entry of the data payload and wraps an Intent for GlobalCash in a one-shot, immutable
 * PendingIntent. It posts the notification under an id taken from the shared SequenceCounter.
 * onNewToken stores the token under "registrationID" in the default SharedPreferences.
 */
package com.ixvilio.samobile.android.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ixvilio.samobile.android.GlobalCash;
import com.ixvilio.samobile.android.R;

import app.net2.SequenceCounter;

public class MyFcmListenerService extends FirebaseMessagingService {


    public MyFcmListenerService() {
        super();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Map.get returns null when the payload has no "message" key; the notification then shows
        // no body text.
        String msg = remoteMessage.getData().get("message");
        android.util.Log.d("MyFcmListenerService","Message: "+msg);
        Intent intent = new Intent(this, GlobalCash.class);
        // CLEAR_TOP with SINGLE_TOP reuses a GlobalCash instance already at the top of the task
        // instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The same number is used as the request code and the notification id, so each message
        // posts a separate notification rather than replacing the previous one.
        int msgId = SequenceCounter.counter.incrementAndGet();
        // Each notification gets its own request code, so each one-shot intent stays its own.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, msgId, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE); // FLAG_ONE_SHOT
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, (String) null);
        notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
        notificationBuilder.setContentTitle(getString(R.string.app_name_notif));
        notificationBuilder.setContentText(msg);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setContentIntent(pendingIntent);

        // Notification channels exist only from API 26, so the channel id is set only there; the
        // builder was created without one.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setChannelId(getString(R.string.channel_id));
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // getSystemService may return null, and the notification is then dropped without any
        // error.
        if (notificationManager!=null){
                notificationManager.notify(msgId, notificationBuilder.build());
        }
    }

    @Override
    public void onNewToken(String registrationID) {
        android.util.Log.d("MyFcmListenerService", "Refreshed token");
        try {
            // String literals are interned, so any code that synchronizes on this same literal
            // shares this lock.
            synchronized ("MyFcmListenerService") {
                android.content.SharedPreferences prefs_notif = PreferenceManager.getDefaultSharedPreferences(this);
                SharedPreferences.Editor e = prefs_notif.edit();
                e.putString("registrationID", registrationID);
                // apply() writes to disk asynchronously, so a failed write is not seen by the
                // catch below.
                e.apply();
            }
        } catch (Exception e) {
            android.util.Log.d("MyFcmListenerService", "Failed to complete token refresh", e);
        }
    }
}
