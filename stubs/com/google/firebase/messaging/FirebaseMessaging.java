// Stand-in for Firebase Cloud Messaging (a push service, not rebuilt): hands out a generated token and accepts topic subscriptions.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.Base64;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private String token;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized Task<String> getToken() {
        // The token is random and kept only in memory, whereas Firebase gets it from its servers
        // and keeps it across restarts.
        if (token == null) {
            byte[] bytes = new byte[105];
            new SecureRandom().nextBytes(bytes);
            String random = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
            token = random.substring(0, 22) + ":APA91b" + random.substring(22);
        }
        return Tasks.forResult(token);
    }

    public Task<Void> subscribeToTopic(String topic) {
        if (topic == null || !topic.matches("[a-zA-Z0-9-_.~%]{1,900}")) {
            throw new IllegalArgumentException("Invalid topic name: " + topic);
        }
        return Tasks.forResult(null);
    }
}
