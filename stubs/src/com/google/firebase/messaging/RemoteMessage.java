// Stand-in for Firebase Cloud Messaging's message (com.google.firebase.messaging.RemoteMessage): the body of its
// notification payload (none when null) and its data map, as whoever delivers it builds them.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Notification notification;
    private final Map<String, String> data;

    public RemoteMessage(String notificationBody, Map<String, String> data) {
        notification = notificationBody == null ? null : new Notification(notificationBody);
        this.data = data == null ? new HashMap<String, String>() : data;
    }

    public Notification getNotification() { return notification; }

    public Map<String, String> getData() { return data; }

    /**
     * Only the body is kept; Firebase's Notification also gives the title, icon, sound and more.
     */
    public static class Notification {
        private final String body;

        Notification(String body) { this.body = body; }

        /** The body text. */
        public String getBody() { return body; }
    }
}
