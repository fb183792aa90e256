// Stand-in for Play services location: checks the device's location setting through the framework LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient {
    private final LocationManager manager;

    SettingsClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        if (!manager.getAllProviders().contains(LocationManager.GPS_PROVIDER)
                && !manager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
            return Tasks.forException(new ApiException(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE,
                    "This device has no location provider"));
        }
        boolean needsGps = false;
        for (LocationRequest wanted : request.requests) {
            needsGps |= wanted.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY;
        }
        if (!manager.isLocationEnabled() || needsGps && !manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // This resolution opens the system location settings screen, not the in-app dialog
            // that the real resolution shows to turn location on.
            return Tasks.forException(new ResolvableApiException("Location is turned off",
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
        }
        return Tasks.forResult(new LocationSettingsResponse());
    }
}
