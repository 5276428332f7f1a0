package com.talvavel.commonutils.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Keeps the device's last known location as "longitude,latitude", the form the requests send.
 */
public class LocationUtils {
    private static final String KEY = "location";

    public static String getLocation(SharedPreferencesUtil spUtil) {
        return spUtil.getStringValue(KEY, "");
    }

    /**
     * Stores the newest last known location of any provider; keeps the stored one when there is none.
     */
    public static void saveLocation(Context context, SharedPreferencesUtil spUtil) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return;
        }
        if (best != null) {
            spUtil.putStringValue(KEY, best.getLongitude() + "," + best.getLatitude());
        }
    }
}
