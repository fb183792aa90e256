/*
 * Receives push messages, turns each one into either an in-app local broadcast or a system
 * notification, and appends each message it handles to a capped list kept in shared preferences.
 * onMessageReceived sends any message with a data payload, or with a notification image, through
 * getImage. getImage fills the static Config fields and then calls sendNotification with either a
 * fetched bitmap or plain text. Messages that carry only a notification block go to
 * sendNotification(RemoteMessage). Each sendNotification variant checks the title and
 * Global.isForeground to choose between sendBroadcast and posting a notification, and then calls
 * addNotification to store the entry. For some titles, addNotification also reads the body aloud
 * through the TextToSpeech engine created in onCreate.
 */
package com.fennotro.data;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.fennotro.MainActivity;
import com.fennotro.R;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A non-empty data map always takes the getImage path, even when the message has no image.
        // Only messages with a notification block and no data are split by whether they carry an
        // image URL.
        if(remoteMessage.getData().size() > 0) {
            getImage(remoteMessage);
        } else {
            // A message with neither data nor a notification block is neither shown nor stored.
            if(remoteMessage.getNotification() != null) {
                if (remoteMessage.getNotification().getImageUrl() != null) {
                    getImage(remoteMessage);
                } else {
                    sendNotification(remoteMessage);
                }
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        sendRegistrationToServer(token);
    }

    private void sendRegistrationToServer(String token) {

    }

    /**
     * Assigned in onCreate and used only by playText. Its language is set later, from the
     * asynchronous init callback, and only if initialisation did not report an error.
     */
    private TextToSpeech textToSpeech;

    /**
     * Runs after every message that is shown or broadcast, whichever sendNotification variant
     * handled it. date is the message's sent time in milliseconds, and image_path is an empty
     * string when there is no image.
     */
    private void addNotification(String title, String body, long date, String image_path) {
        // Exactly these eight titles, matched case-sensitively, are spoken aloud. The speech is
        // scheduled before storing and does not depend on whether the storing below succeeds.
        if(title.equals("RECHARGE SUCCESS") ||
                title.equals("RECHARGE FAILED") ||
                title.equals("PAYMENT ADDED") ||
                title.equals("PAYMENT FAILED") ||
                title.equals("AEPS TRANSACTION") ||
                title.equals("PAYOUT TRANSACTION") ||
                title.equals("MATM TRANSACTION") ||
                title.equals("NEW SCRATCH CARD")) {
            playText(body);
        }

        try {
            int id = 1;
            JSONArray jsonArray;
            JSONObject jsonObject;

            // The whole list lives as one JSON array string under the key notif in the private
            // notif_pref file. Every call therefore reads, changes and rewrites the full array.
            SharedPreferences sharedPreferences = getSharedPreferences("notif_pref", Context.MODE_PRIVATE);

            if(sharedPreferences.contains("notif")) {
                jsonArray = new JSONArray(sharedPreferences.getString("notif", ""));
                // Keeps at most ten entries. With ten stored, the oldest one at index 0 is dropped
                // before the new one is appended, so the count returns to ten. Example: with ids 8
                // to 17 stored, id 8 is removed and the new entry gets 18.
                if(jsonArray.length() >= 10) {
                    jsonArray.remove(0);
                }
                // The new id is one more than the last entry's id, so ids keep rising even after
                // old entries are dropped. The first entry ever stored gets id 1.
                id = jsonArray.getJSONObject(jsonArray.length() - 1).getInt("id") + 1;
                jsonObject = new JSONObject();
                jsonObject.put("id", id);
            } else {
                jsonArray = new JSONArray();
                jsonObject = new JSONObject();
                jsonObject.put("id", 1);
            }

            jsonObject.put("notif_title", title);
            jsonObject.put("notif_body", body);
            Date notif_date = new Date(date);
            // Stored as display text rather than a timestamp. The format is 12-hour with an AM/PM
            // marker and uses the device's default locale and time zone.
            jsonObject.put("notif_date", new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(notif_date));
            // is_read and is_cashback_shown start as false for every new entry, and nothing in
            // this service changes them afterwards.
            jsonObject.put("is_read", false);
            jsonObject.put("image_url", image_path);
            jsonObject.put("is_cashback_shown", false);

            jsonArray.put(jsonObject);
            String notif = jsonArray.toString();

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("notif", notif);
            // commit writes synchronously before returning, so the entry is saved before any
            // cashback broadcast goes out and before the next message is handled.
            editor.commit();

            // A CASHBACK title also sends a local broadcast. It carries the new entry's id instead
            // of the 0 used by every other broadcast, so the broadcast identifies the stored
            // entry.
            if(title.equals("CASHBACK")) {
                sendBroadcast(title, body, id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All three overloads send the same local action, RechargePopup, with title, message and id
     * extras. LocalBroadcastManager delivers it only within this app's process.
     */
    private void sendBroadcast(String title, String body, int id) {
        Intent reciever = new Intent("RechargePopup");
        reciever.putExtra("title", title);
        reciever.putExtra("message", body);
        reciever.putExtra("id", id);
        LocalBroadcastManager.getInstance(this).sendBroadcast(reciever);
    }

    private void sendBroadcast(String title, String body, int id, String payeename, String upiid, String amount) {
        Intent reciever = new Intent("RechargePopup");
        reciever.putExtra("title", title);
        reciever.putExtra("message", body);
        reciever.putExtra("id", id);
        // Payment details are added only when all three values are non-empty. A receiver therefore
        // sees either all of payee_name, upi_id and amount, or none of them.
        if (! payeename.equals("") && ! upiid.equals("") && ! amount.equals("")) {
            reciever.putExtra("payee_name", payeename);
            reciever.putExtra("upi_id", upiid);
            reciever.putExtra("amount", amount);
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(reciever);
    }

    private void sendBroadcast(String title, String body, int id, String cashback) {
        Intent reciever = new Intent("RechargePopup");
        reciever.putExtra("title", title);
        reciever.putExtra("message", body);
        reciever.putExtra("id", id);
        // The cashback extra is left out when the value is empty. That is the case whenever the
        // message had no commission field.
        if (! cashback.equals("")) {
            reciever.putExtra("cashback", cashback);
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(reciever);
    }

    /**
     * Copies the data payload into the static Config fields, then either fetches the image or
     * notifies directly. The rest of the flow reads these statics rather than the message, so each
     * message is shown and stored before this returns and the next message is handled.
     */
    private void getImage(RemoteMessage remoteMessage) {
        Map data = remoteMessage.getData();
        // The notification block's title, body and image stand in for those the data leaves out.
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        String notificationTitle = notification != null && notification.getTitle() != null ? notification.getTitle() : "";
        String notificationBody = notification != null && notification.getBody() != null ? notification.getBody() : "";
        String notificationImage = notification != null && notification.getImageUrl() != null ? notification.getImageUrl().toString() : "";
        if(data != null) {
            // An empty data title counts as missing. It falls back to the notification title, or
            // to an empty string when there is no notification block.
            if(data.get("title") != null && ! ((String) data.get("title")).equals("")) {
                Config.title = (String) data.get("title");
            } else {
                Config.title = notificationTitle;
            }
            // The branch order decides which format wins: recharge fields, then UPI payment
            // fields, then commission, then plain body. Payee, UPI and cashback values are
            // cleared first, so an earlier message's values are not carried over.
            Config.payee_name = Config.upi_id = Config.amount = Config.cashback = "";
            // Recharge content is built from string resources. Example: operator X, number N and
            // amount 10 give three lines: the operator label with X, the number label with N, and
            // the amount label with the rupee sign and 10.
            if (data.containsKey("operator") && data.containsKey("number") && data.containsKey("amount")) {
                String str_operator = getResources().getString(R.string.operator) + ": " + (String) data.get("operator");
                String str_number = getResources().getString(R.string.number) + ": " + (String) data.get("number");
                String str_amount = getResources().getString(R.string.amount) + ": " + getResources().getString(R.string.rupee) + " " + (String) data.get("amount");
                Config.content = str_operator + "\n" + str_number + "\n" + str_amount;
            } else if(data.containsKey("PayeeName") && data.containsKey("UPIID") && data.containsKey("Amount")) {
                Config.payee_name = (String) data.get("PayeeName");
                Config.upi_id = (String) data.get("UPIID");
                Config.amount = (String) data.get("Amount");
                // As in every branch except the recharge one, an empty data body falls back to the
                // notification body.
                if(data.get("body") != null && ! ((String) data.get("body")).equals("")) {
                    Config.content = (String) data.get("body");
                } else {
                    Config.content = notificationBody;
                }
            } else if(data.containsKey("commission")) {
                Config.cashback = (String) data.get("commission");
                if(data.get("body") != null && ! ((String) data.get("body")).equals("")) {
                    Config.content = (String) data.get("body");
                } else {
                    Config.content = notificationBody;
                }
            } else {
                if (data.get("body") != null && !((String) data.get("body")).equals("")) {
                    Config.content = (String) data.get("body");
                } else {
                    Config.content = notificationBody;
                }
            }
            // An img key that is present wins even when its value is empty. In that case the check
            // below skips the fetch and the notification block's image is not used.
            if(data.get("img") != null) {
                Config.imageUrl = (String) data.get("img");
            } else {
                Config.imageUrl = notificationImage;
            }
            // The sent time, not the time of arrival, becomes the stored date.
            Config.sentTime = remoteMessage.getSentTime();

            // Messages arrive on the service's worker thread, one at a time, so the image is fetched
            // here and the notification is raised before the next message can change the statics.
            // An image that can't be fetched leaves the message to be shown and stored without it.
            if(Config.imageUrl.trim().length() != 0 && ! Config.imageUrl.isEmpty()) {
                try {
                    // Picasso's get() downloads and decodes synchronously on this worker thread,
                    // and it throws if it fails.
                    sendNotification(Picasso.get().load(Config.imageUrl).get());
                } catch (Exception e) {
                    e.printStackTrace();
                    sendNotification(Config.title, Config.content, Long.valueOf(Config.sentTime));
                }
            } else {
                sendNotification(Config.title, Config.content, Long.valueOf(Config.sentTime));
            }
        }
    }

    /**
     * Image path, called once the image is fetched. It uses the downloaded bitmap as both the big
     * picture and the large icon. All content comes from the Config statics.
     */
    private void sendNotification(Bitmap bitmap) {
        try {
            // The broadcast branches apply only in the foreground. RECHARGE SUCCESS is tested
            // before isPopupTitle, which also lists it, so it always gets the cashback overload.
            // PAYMENT ADDED is not a popup title and reaches the third branch. Every broadcast
            // sends id 0.
            if(Global.isForeground(this) && Config.title.equals("RECHARGE SUCCESS")) {
                sendBroadcast(Config.title, Config.content, 0, Config.cashback);
            } else if (Global.isForeground(this) && isPopupTitle(Config.title)){
                sendBroadcast(Config.title, Config.content, 0);
            } else if(Global.isForeground(this) && Config.title.equals("PAYMENT ADDED")) {
                sendBroadcast(Config.title, Config.content, 0, Config.payee_name, Config.upi_id, Config.amount);
            } else  {
                // When the picture is expanded, the app logo replaces the large icon; the
                // collapsed view shows the fetched bitmap.
                Bitmap bm = ((BitmapDrawable) getResources().getDrawable(R.drawable.logo)).getBitmap();

                NotificationCompat.BigPictureStyle bs = new NotificationCompat.BigPictureStyle();
                bs.bigPicture(bitmap);
                bs.bigLargeIcon(bm);

                Uri soundUri = Global.getSound(this, Config.title);

                Intent pushNotification = new Intent(this, MainActivity.class);
                // Tapping opens MainActivity with IsNotification set. CLEAR_TOP reuses an existing
                // instance in the task and clears the activities above it.
                pushNotification.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                pushNotification.putExtra("IsNotification", true);

                // Request code 0 and an identical intent make every notification share one
                // PendingIntent. FLAG_IMMUTABLE is required for apps targeting Android 12 and
                // later.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, pushNotification, PendingIntent.FLAG_IMMUTABLE);
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);

                String channelId = getChannelId(Config.title);

                // Channels exist only on Android 8.0 and later. Re-creating an existing channel id
                // does not change its sound, vibration or importance, so these settings take
                // effect only the first time each channel id is created.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    int importance = NotificationManager.IMPORTANCE_HIGH;
                    NotificationChannel notificationChannel = new NotificationChannel(channelId, getResources().getString(R.string.app_name), importance);
                    AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
                    notificationChannel.setDescription(getResources().getString(R.string.app_name) + " Notifications");
                    notificationChannel.enableLights(true);
                    // The vibration pattern starts at once, vibrates 1000 ms, pauses 500 ms, then
                    // vibrates 1000 ms.
                    notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                    notificationChannel.enableVibration(true);
                    notificationChannel.setShowBadge(true);
                    notificationChannel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                    notificationChannel.setSound(soundUri, audioAttributes);
                    notificationChannel.setLightColor(Color.RED);
                    notificationManager.createNotificationChannel(notificationChannel);
                }

                // Before Android 8.0 there are no channels, so the builder's sound, priority and
                // defaults decide how the notification alerts.
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.icon)
                        .setContentTitle(Config.title)
                        .setAutoCancel(true)
                        .setSound(soundUri)
                        .setContentText(Global.getHtmlText(Config.content))
                        .setContentIntent(pendingIntent)
                        .setStyle(bs)
                        .setLargeIcon(bitmap)
                        .setWhen(System.currentTimeMillis())
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setColor(getResources().getColor(R.color.color_1))
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setCategory(NotificationCompat.CATEGORY_MESSAGE);

                // The id is the current time truncated to an int, so each post adds a separate
                // notification. Two posted in the same millisecond would share an id, and the
                // second would replace the first.
                notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());
            }
            // Storing happens after both branches, so a popup shown in the foreground is recorded
            // too, together with its image URL.
            addNotification(Config.title, Config.content, Config.sentTime, Config.imageUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles messages that have a notification block and no image. The title and body come from
     * that block, and the stored entry has no image. getNotification() is read without a null
     * check, so this must only be called when the block exists, as onMessageReceived ensures. The
     * data branches follow getImage's order but keep their values in locals instead of Config.
     */
    private void sendNotification(RemoteMessage remoteMessage) {
        try {
            String str_amount = "", str_payeename = "", str_upiid = "", str_cashback = "";
            String body, heading;

            Map data = remoteMessage.getData();
            if (data.containsKey("operator") && data.containsKey("number") && data.containsKey("amount")) {
                String str_operator = getResources().getString(R.string.operator) + ": " + (String) data.get("operator");
                String str_number = getResources().getString(R.string.number) + ": " + (String) data.get("number");
                String str_amount_text = getResources().getString(R.string.amount) + ": " + getResources().getString(R.string.rupee) + " " + (String) data.get("amount");
                body = str_operator + "\n" + str_number + "\n" + str_amount_text;
            } else if(data.containsKey("PayeeName") && data.containsKey("UPIID") && data.containsKey("Amount")) {
                str_payeename = (String) data.get("PayeeName");
                str_upiid = (String) data.get("UPIID");
                str_amount = (String) data.get("Amount");
                body = remoteMessage.getNotification().getBody();
            } else if(data.containsKey("commission")) {
                str_cashback = (String) data.get("commission");
                body = remoteMessage.getNotification().getBody();
            } else {
                body = remoteMessage.getNotification().getBody();
            }

            // The same foreground dispatch as the bitmap path, keyed on the notification title.
            // Payment and cashback values come from the locals above, and they stay empty unless
            // their branch matched.
            if(Global.isForeground(this) && remoteMessage.getNotification().getTitle().equals("RECHARGE SUCCESS")) {
                sendBroadcast(remoteMessage.getNotification().getTitle(), body, 0, str_cashback);
            } else if(Global.isForeground(this) && isPopupTitle(remoteMessage.getNotification().getTitle())) {
                sendBroadcast(remoteMessage.getNotification().getTitle(), body, 0);
            } else if(Global.isForeground(this) && remoteMessage.getNotification().getTitle().equals("PAYMENT ADDED")) {
                sendBroadcast(remoteMessage.getNotification().getTitle(), body, 0, str_payeename, str_upiid, str_amount);
            } else {

                // Big-text style lets the full body show when the notification is expanded. The
                // collapsed view shows only the first line of the content text.
                NotificationCompat.BigTextStyle bs = new NotificationCompat.BigTextStyle();
                bs.bigText(Global.getHtmlText(body));

                Intent pushNotification = new Intent(this, MainActivity.class);
                pushNotification.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                pushNotification.putExtra("IsNotification", true);
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, pushNotification, PendingIntent.FLAG_IMMUTABLE);

                String channelId = getChannelId(remoteMessage.getNotification().getTitle());

                Uri soundUri = Global.getSound(this, remoteMessage.getNotification().getTitle());

                Bitmap bm = ((BitmapDrawable) getResources().getDrawable(R.drawable.logo)).getBitmap();

                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.icon)
                        .setContentTitle(remoteMessage.getNotification().getTitle())
                        .setContentText(Global.getHtmlText(body))
                        .setAutoCancel(true)
                        .setSound(soundUri)
                        .setContentIntent(pendingIntent)
                        .setStyle(bs)
                        .setLargeIcon(bm)
                        .setWhen(System.currentTimeMillis())
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setColor(getResources().getColor(R.color.color_1))
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setCategory(NotificationCompat.CATEGORY_MESSAGE);

                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    int importance = NotificationManager.IMPORTANCE_HIGH;
                    NotificationChannel notificationChannel = new NotificationChannel(channelId, getResources().getString(R.string.app_name), importance);
                    AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
                    notificationChannel.setDescription(getResources().getString(R.string.app_name) + " Notifications");
                    notificationChannel.enableLights(true);
                    notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                    notificationChannel.enableVibration(true);
                    notificationChannel.setShowBadge(true);
                    notificationChannel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                    notificationChannel.setSound(soundUri, audioAttributes);
                    notificationChannel.setLightColor(Color.RED);
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());
            }
            // The message's sent time, not the time of posting, is what gets stored.
            addNotification(remoteMessage.getNotification().getTitle(), body, remoteMessage.getSentTime(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Text path used by getImage when there is no image or the fetch failed. Title and body are
     * passed in, but payment and cashback details are still read from Config, so this must run
     * right after getImage has set them for the same message.
     */
    private void sendNotification(String title, String body, Long sentTime) {
        try {
            if(Global.isForeground(this) && title.equals("RECHARGE SUCCESS")) {
                sendBroadcast(title, body, 0, Config.cashback);
            } else if(Global.isForeground(this) && isPopupTitle(title)) {
                sendBroadcast(title, body, 0);
            } else if(Global.isForeground(this) && title.equals("PAYMENT ADDED")) {
                sendBroadcast(title, body, 0, Config.payee_name, Config.upi_id, Config.amount);
            } else {
                NotificationCompat.BigTextStyle bs = new NotificationCompat.BigTextStyle();
                bs.bigText(Global.getHtmlText(body));

                Intent pushNotification = new Intent(this, MainActivity.class);
                pushNotification.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                pushNotification.putExtra("IsNotification", true);
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, pushNotification, PendingIntent.FLAG_IMMUTABLE);

                String channelId = getChannelId(title);

                Uri soundUri = Global.getSound(this, title);

                Bitmap bm = ((BitmapDrawable) getResources().getDrawable(R.drawable.logo)).getBitmap();

                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.icon)
                        .setContentTitle(title)
                        .setContentText(Global.getHtmlText(body))
                        .setAutoCancel(true)
                        .setSound(soundUri)
                        .setContentIntent(pendingIntent)
                        .setStyle(bs)
                        .setLargeIcon(bm)
                        .setWhen(System.currentTimeMillis())
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setColor(getResources().getColor(R.color.color_1))
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setCategory(NotificationCompat.CATEGORY_MESSAGE);

                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    int importance = NotificationManager.IMPORTANCE_HIGH;
                    NotificationChannel notificationChannel = new NotificationChannel(channelId, getResources().getString(R.string.app_name), importance);
                    AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
                    notificationChannel.setDescription(getResources().getString(R.string.app_name) + " Notifications");
                    notificationChannel.enableLights(true);
                    notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                    notificationChannel.enableVibration(true);
                    notificationChannel.setShowBadge(true);
                    notificationChannel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                    notificationChannel.setSound(soundUri, audioAttributes);
                    notificationChannel.setLightColor(Color.RED);
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());
            }
            // Stored with an empty image path even when a fetch was attempted and failed, so that
            // entry shows no image in the list.
            addNotification(title,body,sentTime, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps three recharge titles to channel suffixes 1, 2 and 3. Every other title shares channel
     * 1 with RECHARGE SUCCESS. Example: RECHARGE PENDING gives the app name followed by a space
     * and 2.
     */
    private String getChannelId(String title) {
        if(title.equals("RECHARGE SUCCESS")) {
            return getResources().getString(R.string.app_name) + " 1";
        } else if(title.equals("RECHARGE PENDING")) {
            return getResources().getString(R.string.app_name) + " 2";
        } else if(title.equals("RECHARGE FAILED")) {
            return getResources().getString(R.string.app_name) + " 3";
        } else {
            return getResources().getString(R.string.app_name) + " 1";
        }
    }

    private Boolean isPopupTitle(String title) {
        // Exact, case-sensitive match against thirteen status titles. The boxed Boolean is unboxed
        // where callers test it.
        if(title.equals("RECHARGE SUCCESS") ||
                title.equals("RECHARGE FAILED") ||
                title.equals("SOMETHING WENT WRONG") ||
                title.equals("SERVICE NOT AVAILABLE") ||
                title.equals("SYSTEM DOWN") ||
                title.equals("SERVICE DOWN") ||
                title.equals("OPERATOR DEACTIVE") ||
                title.equals("CIRCLE DEACTIVE") ||
                title.equals("TRY LATER") ||
                title.equals("INVALID AMOUNT") ||
                title.equals("LOW BALANCE") ||
                title.equals("CONTACT ADMIN") ||
                title.equals("PAYMENT FAILED")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The engine initialises asynchronously, so onInit runs later and may still be pending
        // when the first message arrives.
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(Locale.ENGLISH);
                }
            }
        });
    }

    private void playText(String content) {
        // Speech starts one second later on the main thread. QUEUE_FLUSH drops any utterance still
        // playing, so a newer message cuts off an older one.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                textToSpeech.speak(content, TextToSpeech.QUEUE_FLUSH, null);
            }
        }, 1000);
    }
}
