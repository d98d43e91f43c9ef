/*
 * Produces one location reading through the platform LocationManager. Callers run initLocation,
 * then setOnAddressListener, then startLocation. startLocation reports a failure code at once,
 * reuses a cached fix if a provider has one, or else asks the first enabled provider for a single
 * update. destroyLocation cancels the pending request and drops the listener.
 */
package com.dorvovik.dininghall.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * One-shot location on the platform LocationManager. A single listener slot: the last
 * setOnAddressListener wins. Error 12 = no location permission, 13 = no enabled provider.
 * A fix is always delivered later on the main looper, as a location service answers.
 */
public class LocationUtils {
    private static final int ERROR_NO_PERMISSION = 12;
    private static final int ERROR_NO_PROVIDER = 13;
    private static LocationUtils instance;
    private Context context;
    private LocationManager locationManager;
    private OnAddressListener listener;

    public interface OnAddressListener {
        void onAddress(int errorCode, double longitude, double latitude, String address, boolean success);
    }

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public static LocationUtils getInstance() {
        if (instance == null) {
            instance = new LocationUtils();
        }
        return instance;
    }

    /**
     * Must run before startLocation, which otherwise dereferences a null context and manager.
     */
    public void initLocation(Context context) {
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setOnAddressListener(OnAddressListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        // Either fine or coarse permission is enough. Only when both are missing does it fail with
        // 12, synchronously on the caller's thread.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            fail(ERROR_NO_PERMISSION);
            return;
        }
        List<String> providers = new ArrayList<>();
        // Network is listed before GPS, so it is preferred both for the cached fix and for the
        // fresh request.
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                providers.add(provider);
            }
        }
        if (providers.isEmpty()) {
            fail(ERROR_NO_PROVIDER);
            return;
        }
        for (String provider : providers) {
            // A cached fix of any age is accepted. The first provider that has one wins, and no
            // update is requested.
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null) {
                new Handler(Looper.getMainLooper()).post(() -> deliver(last));
                return;
            }
        }
        // Only the first enabled provider is asked, for example network when both are on. The
        // request stays pending until a fix arrives or destroyLocation removes it.
        locationManager.requestSingleUpdate(providers.get(0), locationListener, Looper.getMainLooper());
    }

    public void destroyLocation() {
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        // Clearing the listener also silences a cached fix that is already posted but not yet run,
        // because deliver checks it.
        listener = null;
    }

    private void deliver(Location location) {
        if (listener != null) {
            // Success always carries error 0 and an empty address argument; only the coordinates
            // are real.
            listener.onAddress(0, location.getLongitude(), location.getLatitude(), "", true);
        }
    }

    private void fail(int errorCode) {
        if (listener != null) {
            // Failures report zero coordinates, so listeners must check success or errorCode
            // before using them.
            listener.onAddress(errorCode, 0, 0, "", false);
        }
    }
}
