package com.talvavel.commonutils.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Keeps the device's last known location as "longitude,latitude", the form the requests send, and
 * its city, when the device can name it, as "mCity".
 */
public class LocationUtils {
    private static final String KEY = "location";

    /**
     * Returns "" until a location has been saved.
     */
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
            // Only enabled providers are asked. Their last fixes can be of any age, so the newest
            // by getTime wins.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            // Without the location permission nothing is written; the stored location and city
            // stay as they were.
            return;
        }
        if (best != null) {
            // Longitude comes first: 120.155 and 30.274 are stored as "120.155,30.274".
            spUtil.putStringValue(KEY, best.getLongitude() + "," + best.getLatitude());
            try {
                // Only the first match is asked for. Locale.CHINA requests names in Chinese.
                List<Address> found = new Geocoder(context, Locale.CHINA).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (found != null && !found.isEmpty() && found.get(0).getLocality() != null) {
                    spUtil.putStringValue("mCity", found.get(0).getLocality());
                }
            } catch (IOException e) {
                // No geocoder service or network: the city stays as last picked.
            }
        }
    }
}
