package com.fennotro;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fennotro.data.GetUserData;
import com.fennotro.data.GetUserDataListener;
import com.fennotro.data.Global;
import com.fennotro.data.NewsPanel;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ServiceStatus;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;
import com.fennotro.ui.HomeFragment;
import com.fennotro.ui.ProfileFragment;
import com.fennotro.ui.ReportsFragment;
import com.fennotro.ui.SettingsFragment;
import com.fennotro.views.CustomBottomNavigationView;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The main screen after login: the home, reports, profile and settings tabs. It loads the user's
 * profile into Global.user and then the services (service_status_list), the services active for
 * the user and the news, which the tabs read; it takes one location fix for the screens that send
 * the user's position, and shows the recharge and payment pop-ups that push messages send while
 * the app is open.
 */
public class HomeActivity extends AppCompatActivity implements GetUserDataListener, ServerResponseListener {

    public static ArrayList<ServiceStatus> service_status_list = new ArrayList<>();

    private static final int REQUEST_LOCATION_PERMISSION = 1;

    private CustomBottomNavigationView navView;
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback mLocationCallback;

    private final BroadcastReceiver rechargePopupReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showPopup(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        getSupportActionBar().setTitle(R.string.app_name);

        navView = findViewById(R.id.custom_nav_view);
        navView.inflateMenu(R.menu.bottom_nav_menu);
        navView.setOnNavigationItemSelectedListener(new CustomBottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                showTab(item.getItemId());
                return true;
            }
        });
        showTab(R.id.navigation_home);

        // Opened from a push message: its notification is shown first.
        if (getIntent().getBooleanExtra("IsNotification", false)) {
            startActivity(new Intent(this, NotificationsActivity.class));
        }

        new GetUserData(this, this, this, true).sendRequest();
        checkLocation();
    }

    private void showTab(int itemId) {
        Fragment fragment;
        if (itemId == R.id.navigation_reports) {
            fragment = new ReportsFragment();
        } else if (itemId == R.id.navigation_profile) {
            fragment = new ProfileFragment();
        } else if (itemId == R.id.navigation_settings) {
            fragment = new SettingsFragment();
        } else {
            fragment = new HomeFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, fragment).commit();
    }

    @Override
    public void onUserResponse(Boolean isSuccessful) {
        Global.subscribeToTopic(Global.getTopicName(Global.user));
        new ServerRequest(this, this, URLPaths.USER_DATA_URL, new java.util.HashMap<String, String>(), this, false).execute();
    }

    /**
     * The services, the ids of those active for this user and the news; the tab on show is drawn
     * again with them.
     */
    @Override
    public void onResponse(String response, boolean isError) {
        if (!isError) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getString("status").equals("1")) {
                    JSONObject data = jsonObject.getJSONObject("data");

                    ArrayList<ServiceStatus> services = new ArrayList<>();
                    ArrayList<String> stateWise = new ArrayList<>();
                    JSONArray serviceArray = data.getJSONArray("services");
                    for (int i = 0; i < serviceArray.length(); i++) {
                        JSONObject object = serviceArray.getJSONObject(i);
                        ServiceStatus serviceStatus = new ServiceStatus(object.getString("service_name"), object.getString("status").equals("1"), object.getString("service_id"),
                                object.getString("image"), object.getString("type"), object.getString("kyc_check"), object.getString("link"));
                        serviceStatus.setAccess_code(object.optString("access_code", ""));
                        serviceStatus.setCharges(object.optString("charges", "0.00"));
                        services.add(serviceStatus);
                        if (object.optString("state_wise").equals("1")) {
                            stateWise.add(serviceStatus.getService_id());
                        }
                    }
                    service_status_list = services;
                    HomeFragment.stateWiseServices = stateWise;

                    ArrayList<String> activeServices = new ArrayList<>();
                    JSONArray activeArray = data.getJSONArray("active_services");
                    for (int i = 0; i < activeArray.length(); i++) {
                        activeServices.add(activeArray.getString(i));
                    }
                    HomeFragment.userActiveServices = activeServices;

                    ArrayList<NewsPanel> news = new ArrayList<>();
                    JSONArray newsArray = data.getJSONArray("news");
                    for (int i = 0; i < newsArray.length(); i++) {
                        news.add(new NewsPanel(newsArray.getJSONObject(i).getString("news")));
                    }
                    Global.newsPanelList = news;

                    showTab(navView.getSelectedItemId());
                } else {
                    Global.showToast(this, ToastType.ERROR, jsonObject.getString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_notification) {
            startActivity(new Intent(this, NotificationsActivity.class));
            return true;
        } else if (item.getItemId() == R.id.miOffers) {
            startActivity(new Intent(this, OffersActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(rechargePopupReceiver, new IntentFilter("RechargePopup"));
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(rechargePopupReceiver);
        super.onPause();
    }

    /**
     * A cashback comes as a scratch card; any other message as a dialog, with the payer's name,
     * UPI id and amount when a payment was added.
     */
    private void showPopup(Intent intent) {
        String title = intent.getStringExtra("title");
        String message = intent.getStringExtra("message");
        if (intent.hasExtra("cashback")) {
            Global.showScratchCard(this, this, title, intent.getStringExtra("cashback"), intent.getIntExtra("id", 0));
            return;
        }
        if (intent.hasExtra("payee_name")) {
            message = message + "<br>" + intent.getStringExtra("payee_name") + "<br>" + intent.getStringExtra("upi_id")
                    + "<br>" + getResources().getString(R.string.rupee) + " " + intent.getStringExtra("amount");
        }
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(Global.getHtmlText(message))
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    private void checkLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
        } else {
            getLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getLocation();
        }
    }

    /**
     * One fix is taken and kept in Global.LATITUDE / LONGITUDE for the screens that send it.
     */
    private void getLocation() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                Location location = locationResult.getLastLocation();
                if (location != null) {
                    Global.LATITUDE = String.valueOf(location.getLatitude());
                    Global.LONGITUDE = String.valueOf(location.getLongitude());
                }
                fusedLocationClient.removeLocationUpdates(mLocationCallback);
            }
        };
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        fusedLocationClient.requestLocationUpdates(locationRequest, mLocationCallback, Looper.myLooper());
    }
}
