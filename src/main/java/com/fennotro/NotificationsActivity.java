/*
 * Shows the locally saved notifications, newest first, and then marks every saved entry as read.
 * The entries come from a JSON array string in the "notif_pref" preferences; each is turned into a
 * Notif with a reformatted date and shown through NotifAdapter. After the list is set, the same
 * array is written back with "is_read" set to true on every entry.
 */
package com.fennotro;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.fennotro.data.Notif;
import com.fennotro.data.NotifAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationsActivity extends AppCompatActivity {

    private ListView lvNotifications;
    private RelativeLayout empty_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        getSupportActionBar().setTitle(R.string.notifications);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        lvNotifications = findViewById(R.id.lvNotifications);
        empty_view = findViewById(R.id.empty_view);
        // The empty view shows both when nothing is stored and when parsing fails before an
        // adapter is set.
        lvNotifications.setEmptyView(empty_view);

        fillList();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    private void fillList() {
        ArrayList<Notif> notifs = new ArrayList<>();

        SharedPreferences pref = getSharedPreferences("notif_pref", MODE_PRIVATE);
        if (pref.contains("notif")) {
            String notifJSON = pref.getString("notif", "");
            try {
                JSONArray notifArr = new JSONArray(notifJSON);
                // Walks the array from the end, so the entry stored last is shown first.
                for (int i = (notifArr.length() - 1); i >= 0; i--) {
                    JSONObject notifObj = notifArr.getJSONObject(i);

                    String notif_title = notifObj.getString("notif_title");
                    String notif_body = notifObj.getString("notif_body");
                    String notif_date = notifObj.getString("notif_date");
                    // getBoolean and getString throw if a key is missing, which abandons the whole
                    // list and skips the read-marking below.
                    Boolean is_read = notifObj.getBoolean("is_read");
                    String image_url = notifObj.getString("image_url");
                    Boolean is_cashback_shown = notifObj.getBoolean("is_cashback_shown");

                    String notification_date = "";
                    try {
                        // Converts the stored pattern to a display one: the numeric month becomes
                        // an abbreviated month name, seconds are dropped and the 12-hour clock
                        // with AM/PM is kept. Neither format has an explicit locale, so the device
                        // default locale applies.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
                        Date date = dateFormat.parse(notif_date);
                        dateFormat = new SimpleDateFormat("dd MMM yyyy hh:mm aa");
                        notification_date = dateFormat.format(date);
                    } catch (ParseException e) {
                        // On a parse failure the notification is still listed, with an empty date.
                        e.printStackTrace();
                    }
                    Notif notif = new Notif(notification_date, notif_title, notif_body, image_url);
                    notifs.add(notif);
                }

                // The adapter is set before the read flags are rewritten, so the list still shows
                // if rewriting fails.
                NotifAdapter adapter = new NotifAdapter(NotificationsActivity.this, R.layout.notification_view, notifs);
                lvNotifications.setAdapter(adapter);

                // Rebuilds the array in its original stored order with every entry's "is_read"
                // forced to true, which marks all notifications as read once this screen has
                // opened.
                JSONArray notificationsArr = new JSONArray();
                for (int i = 0; i < notifArr.length(); i++) {
                    JSONObject notificationObj = notifArr.getJSONObject(i);
                    notificationObj.put("is_read", true);
                    notificationsArr.put(notificationObj);
                }

                String notificationJSON = notificationsArr.toString();

                SharedPreferences.Editor editor = pref.edit();
                editor.putString("notif", notificationJSON);
                // commit writes synchronously before onCreate returns.
                editor.commit();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
