package com.cynovia.app.Custom.Service;

import com.cynovia.app.Custom.Helper.ApplicationUtility;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.lanritro.vpn.Custom.Helper.Lg;

/**
 * Keeps the push token it is given; the next splash or main start sends it with the user hash.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        Lg.Fcm("onNewToken : " + token);
        ApplicationUtility.with(this).setFcmToken(token);
    }
}
