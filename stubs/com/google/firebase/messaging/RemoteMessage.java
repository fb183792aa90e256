// Stand-in for Firebase Cloud Messaging: one push message read from its bundle ("gcm.notification.*" keys make the notification block, "google.sent_time" the time, the other keys the data).
package com.google.firebase.messaging;

import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private static final String NOTIFICATION = "gcm.notification.";
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // Only "from" and the "gcm." and "google." prefixes are dropped, whereas Firebase also
            // drops "message_type" and "collapse_key".
            if (value instanceof String && !key.startsWith("gcm.") && !key.startsWith("google.") && !key.equals("from")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    public long getSentTime() {
        Object time = bundle.get("google.sent_time");
        if (time instanceof Number) {
            return ((Number) time).longValue();
        }
        // A non-numeric string throws NumberFormatException here, whereas Firebase answers 0.
        return time == null ? 0 : Long.parseLong(time.toString());
    }

    public Notification getNotification() {
        for (String key : bundle.keySet()) {
            if (key.startsWith(NOTIFICATION)) {
                return new Notification();
            }
        }
        return null;
    }

    public class Notification {
        public String getTitle() {
            return bundle.getString(NOTIFICATION + "title");
        }

        public String getBody() {
            return bundle.getString(NOTIFICATION + "body");
        }

        public Uri getImageUrl() {
            String image = bundle.getString(NOTIFICATION + "image");
            return image == null ? null : Uri.parse(image);
        }
    }
}
