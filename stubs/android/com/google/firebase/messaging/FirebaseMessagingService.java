/*
 * Stand-in for the push messaging service's base class (Firebase Cloud Messaging), whose Maven tree
 * does not resolve here. It reaches no push service: its host hands a token to onNewToken.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
