/*
 * Whenever the Firebase instance token refreshes, this re-subscribes the device to the LiveAlbums
 * topic and discards the fetched token.
 */
package com.bravitor.pushNotification;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;

public class RegistrationToken extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        FirebaseInstanceId.getInstance().getToken();
        FirebaseMessaging.getInstance().subscribeToTopic("LiveAlbums");
    }
}
