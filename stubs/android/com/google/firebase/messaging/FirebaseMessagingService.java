/*
 * Stand-in for Firebase Cloud Messaging's service, which needs a registered Firebase project,
 * Google's servers and Play services on the device, none of which can be had here. Whoever plays
 * the part of the messaging system (a test, or a run) calls onNewToken and onMessageReceived.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
