// Stand-in for Firebase Cloud Messaging's topics (com.google.firebase.messaging.FirebaseMessaging): remembers
// the topics subscribed to (subscribeToTopic); topics lists them.
package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();
    /**
     * Topics are only recorded here; Firebase registers them with its server and exposes no such
     * set.
     */
    public final Set<String> topics = new LinkedHashSet<>();

    public static FirebaseMessaging getInstance() { return instance; }

    /** Subscribes to the topic. */
    public synchronized void subscribeToTopic(String topic) { topics.add(topic); }
}
