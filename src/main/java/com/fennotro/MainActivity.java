/*
 * Acts as the launch screen: it checks for a network connection, applies the Remote Config
 * "turn_app_off" flag, then tries to sign the user in without showing a form. Control runs from
 * startApplication through getRemoteConfigData to login, which tries a saved Google email first
 * and falls back to saved mobile/password credentials fetched after an IP lookup. Both server
 * calls report back through the single onResponse callback, so SERVER_REQUEST records which
 * request is pending. A successful login sets Global.CUSTOMER_ID and Global.TOKEN and hands over
 * to Token.getToken. Any failure ends in LoginActivity.
 */
package com.fennotro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.fennotro.data.ConnectivityClass;
import com.fennotro.data.GetIP;
import com.fennotro.data.GetIPListener;
import com.fennotro.data.Global;
import com.fennotro.data.RemoteConfigFetcherWorker;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.Token;
import com.fennotro.data.URLPaths;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.BottomSheetMaterialDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements ServerResponseListener, GetIPListener {

    private TextView tvVersion;
    /**
     * Taken from the launching intent's "IsNotification" extra and passed unchanged into each
     * Token created after a successful login.
     */
    private Boolean is_notification = false;
    /**
     * Holds LOGIN or VALIDATE_GOOGLE_EMAIL for the request in flight, and 0 before any request;
     * onResponse compares it with compareTo, which compares the boxed values rather than
     * references.
     */
    private Integer SERVER_REQUEST = 0;
    private final Integer LOGIN = 1;
    private final Integer VALIDATE_GOOGLE_EMAIL = 2;

    /**
     * Kept in a field because the Google validation reply arrives later in onResponse, and
     * parseValidateGoogleEmailJSON needs the same email to save it again.
     */
    private String googleEmail = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, so any change it makes is in place before the layout is
        // inflated.
        Global.setLocale(this, Global.getCurrentLocale(this));
        setContentView(R.layout.activity_main);

        tvVersion = findViewById(R.id.tvVersion);
        tvVersion.setText("Version v1.0");

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        Global.subscribeToTopic("all");

        Intent intent = getIntent();
        // Without the extra, is_notification keeps its default of false.
        if (intent.hasExtra("IsNotification")) {
            is_notification = intent.getBooleanExtra("IsNotification", false);
        }

        startApplication();
    }

    /**
     * Entry point for the whole startup sequence; it is re-run by the Retry button and by
     * onActivityResult when the settings screen (request 101) returns.
     */
    private void startApplication() {
        if (ConnectivityClass.checkNetworkStatus(MainActivity.this)) {
            getRemoteConfigData();
        } else {
            // setCancelable(false) keeps the sheet on screen until one of its two buttons is
            // pressed, so startup cannot continue silently while offline.
            BottomSheetMaterialDialog mBottomSheetDialog = new BottomSheetMaterialDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.no_internet))
                    .setMessage(getResources().getString(R.string.no_internet_msg))
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.retry), R.drawable.ic_baseline_replay_24, new AbstractDialog.OnClickListener() {
                        @Override
                        public void onClick(@NonNull DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                            startApplication();
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.go_to_settings), R.drawable.ic_baseline_settings_24, new AbstractDialog.OnClickListener() {
                        @Override
                        public void onClick(@NonNull DialogInterface dialogInterface, int which) {
                            // On Android 10+ the connectivity panel opens over the app without a
                            // result code and the sheet stays up, so the user must press Retry; on
                            // older versions the sheet is dismissed and request 101 makes
                            // onActivityResult restart startup when the user comes back.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                Intent panelIntent = new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY);
                                startActivity(panelIntent);
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                dialogInterface.dismiss();
                                Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                                startActivityForResult(wifiSettingsIntent, 101);
                            } else {
                                dialogInterface.dismiss();
                                Intent settings = new Intent(Settings.ACTION_SETTINGS);
                                startActivityForResult(settings, 101);
                            }
                        }
                    })
                    .build();
            mBottomSheetDialog.show();
        }
    }

    private void getRemoteConfigData() {
        initFirebaseRemoteConfig();

        // Starts false so that, if the read below throws, the app proceeds to login instead of
        // being blocked.
        Boolean is_turn_app_off = false;
        try {
            // Reads whatever value is active at this moment; the async settings and defaults calls
            // made just before are not awaited, and the fetch itself runs later in the background
            // worker.
            is_turn_app_off = FirebaseRemoteConfig.getInstance().getBoolean("turn_app_off");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (is_turn_app_off) {
            Global.showSystemDialog(MainActivity.this);
        } else {
            login();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 only retries login on RESULT_OK; request 101 restarts the whole sequence
        // whatever the result, so the network is checked again.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            login();
        } else if (requestCode == 101) {
            startApplication();
        }
    }

    private void login() {
        SharedPreferences preferences = getSharedPreferences("google_login_pref", MODE_PRIVATE);
        // Both keys must exist; if either is missing, or the flag is false, the flow drops to
        // password login.
        if (preferences.contains("is_google_login") && preferences.contains("email")) {
            Boolean is_google_login = preferences.getBoolean("is_google_login", false);
            if (is_google_login) {
                // The stored email is decrypted into googleEmail and then encrypted again for the
                // request body.
                googleEmail = Global.decrypt(preferences.getString("email", ""));

                HashMap<String, String> postData = new HashMap<>();
                postData.put("email", Global.encrypt(googleEmail));

                // Set before execute so that onResponse sends the reply to
                // parseValidateGoogleEmailJSON.
                SERVER_REQUEST = VALIDATE_GOOGLE_EMAIL;
                new ServerRequest(MainActivity.this, MainActivity.this, URLPaths.VALIDATE_GOOGLE_EMAIL, postData, MainActivity.this, false).execute();
            } else {
                loginWithPassword();
            }
        } else {
            loginWithPassword();
        }
    }

    /**
     * Sends no login directly: with saved credentials it asks GetIP for the device IP, and the
     * request is built in onIPResponse once that arrives.
     */
    private void loginWithPassword() {
        SharedPreferences pref = getSharedPreferences("login_pref", MODE_PRIVATE);
        if (pref.contains("username") && pref.contains("password")) {
            new GetIP(MainActivity.this, MainActivity.this, this).sendRequest();
        } else {
            openLoginActivity();
        }
    }

    private void openLoginActivity() {
        startActivity(new Intent(MainActivity.this, LoginActivity.class));
        // finish removes this screen from the back stack, so Back from LoginActivity does not
        // return here.
        finish();
    }

    @Override
    public void onResponse(String response, boolean isError) {
        // A transport error sends the user to LoginActivity whichever request was pending.
        if (!isError) {
            if (SERVER_REQUEST.compareTo(LOGIN) == 0) {
                try {
                    JSONObject json = new JSONObject(response);
                    String status = json.getString("status");
                    // Only status "1" counts as success; any other status shows the server's
                    // message and opens LoginActivity.
                    if (status.equals("1")) {
                        JSONObject data = json.getJSONObject("data");
                        Global.CUSTOMER_ID = data.getString("customer_id");
                        Global.TOKEN = data.getString("token");
                        new Token(false, is_notification).getToken(MainActivity.this, MainActivity.this);
                    } else {
                        String message = json.getString("message");
                        Global.showToast(MainActivity.this, ToastType.ERROR, message);
                        openLoginActivity();
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged, and no screen change follows.
                    e.printStackTrace();
                }
            } else if (SERVER_REQUEST.compareTo(VALIDATE_GOOGLE_EMAIL) == 0) {
                parseValidateGoogleEmailJSON(response);
            }
        } else {
            openLoginActivity();
        }
    }

    private void parseValidateGoogleEmailJSON(String response) {
        try {
            JSONObject json = new JSONObject(response);
            String status = json.getString("status");
            // A non-"1" status does not end the flow; it falls back to the saved mobile/password
            // login.
            if (status.equals("1")) {
                JSONObject data = json.getJSONObject("data");
                String customerId = data.getString("customer_id");
                String token = data.getString("token");
                String decPassword = data.getString("password");

                saveGoogleLoginPref(customerId, token, googleEmail, decPassword);
            } else {
                loginWithPassword();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Publishes the session into Global, rewrites the Google login prefs, then requests the token.
     * The password is stored under "pass", while login() only checks "is_google_login" and
     * "email".
     */
    private void saveGoogleLoginPref(String customerId, String token, String email, String decPassword) {
        Global.CUSTOMER_ID = customerId;
        Global.TOKEN = token;

        SharedPreferences preferences = getSharedPreferences("google_login_pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("is_google_login", true);
        editor.putString("email", Global.encrypt(email));
        editor.putString("pass", Global.encrypt(decPassword));
        // commit writes synchronously, so the prefs are on disk before the token request begins.
        editor.commit();

        new Token(false, is_notification).getToken(MainActivity.this, MainActivity.this);
    }

    private void initFirebaseRemoteConfig() {
        try {
            FirebaseApp.initializeApp(this);
            FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

            // A minimum fetch interval of 0 lets every Remote Config fetch go to the server
            // instead of being held back by the default cache interval.
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(0)
                    .build();
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
            // Defaults from the XML resource are what getBoolean returns for keys that have no
            // activated server value.
            mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

            enqueue(MainActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Schedules the Remote Config fetch as one-time background work that waits for a connected
     * network.
     */
    private void enqueue(Context context) {
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        OneTimeWorkRequest.Builder builder =
                new OneTimeWorkRequest.Builder(RemoteConfigFetcherWorker.class)
                        .setConstraints(constraints);

        WorkManager.getInstance(context)
                .enqueueUniqueWork(
                        "RemoteConfigFetcherWorker" /* Work name */,
                        ExistingWorkPolicy.KEEP /* Existing work policy */,
                        builder.build());
    }

    @Override
    public void onIPResponse(String ip) {
        SharedPreferences pref = getSharedPreferences("login_pref", MODE_PRIVATE);
        String encUsername = pref.getString("username", "");
        String encPassword = pref.getString("password", "");
        String decUsername = Global.decrypt(encUsername);
        // Credentials are stored encrypted, so they are decrypted here and then encrypted again
        // for the request body.
        String decPassword = Global.decrypt(encPassword);

        HashMap<String, String> postData = new HashMap<>();
        postData.put("mobile_number", Global.encrypt(decUsername));
        postData.put("password", Global.encrypt(decPassword));
        postData.put("ip", Global.encrypt(ip));
        // Latitude and longitude are always sent as encrypted empty strings.
        postData.put("latitude", Global.encrypt(""));
        postData.put("longitude", Global.encrypt(""));
        postData.put("device_name", Global.encrypt(Build.MODEL));

        // Set before execute so onResponse treats the reply as a password login.
        SERVER_REQUEST = LOGIN;
        new ServerRequest(MainActivity.this, MainActivity.this, URLPaths.LOGIN_URL, postData, MainActivity.this, false).execute();
    }

}
