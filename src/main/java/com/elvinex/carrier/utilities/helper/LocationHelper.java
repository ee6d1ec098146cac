/*
 * Keeps one app-wide location source that feeds position fixes to registered ViewLocationReceived
 * listeners. getInstance builds the singleton and the LocationManager. start connects the Play
 * Services client, and once it is connected, registerListener asks the GPS provider (when enabled)
 * and the network provider for updates through one callback. That callback drops fixes at zero
 * latitude or longitude, and inaccurate fixes that have moved; it stores each accepted fix as
 * lastKnownLocation and passes it to every listener. stop clears all listeners and provider
 * updates before disconnecting, so listeners must be added again after a later start.
 */
package com.elvinex.carrier.utilities.helper;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.elvinex.carrier.CarrierApplication;
import com.elvinex.carrier.view.ViewLocationReceived;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LocationHelper {
    /**
     * locationManager is assigned only in getInstance, which is the only way to get an instance
     * because the constructor is private.
     */
    private static LocationHelper locationHelper;
    private static LocationManager locationManager;

    private String TAG = getClass().getSimpleName();
    /**
     * Request timing is in milliseconds: updates come about every 5000, never faster than 1000,
     * and are batched for at most 5000; DISPLACEMENT is in meters.
     */
    private final int INTERVAL = 5000;
    private final int FAST_INTERVAL = 1000;
    private final int DISPLACEMENT = 100;
    /**
     * Used twice: as the fused request priority and, in the callback, as the accuracy limit in
     * meters above which a moved fix is dropped.
     */
    private final int LOCATION_ACCURACY = 100;

    private final int LOCATION_ACCURACY_WHEN_STOPPED = 5;
    private final float LOCATION_STOP_SPEED = 4.4f;//15.8km  speed / hour
    /**
     * These are the minTime (1 ms) and minDistance (100 m) arguments passed to
     * LocationManager.requestLocationUpdates.
     */
    private final int MINIMUM_TIME_FOR_UPDATE_LOCATION = 1;
    private final int MINIMUM_DISTANCE_FOR_UPDATE_LOCATION = 100;//100 meter
    private GoogleApiClient googleApiClient;
    private LocationRequest locationRequest;
    private LocationListener mLocationCallback;
    private Location lastKnownLocation;
    /**
     * Subscribers that receive every accepted fix and resolvable GPS settings failures; because it
     * is a set, adding the same listener object twice keeps one entry.
     */
    private Set<ViewLocationReceived> onLocationReceivedListeners = new HashSet<>();
    private PreferenceHelper preferenceHelper;
    /**
     * Guards registerListener, which both start and onConnected may call, so provider updates are
     * requested only once per attach.
     */
    private boolean listenerAttached = false;
    private LocationListener mLocationListener;

    public static LocationHelper getInstance() {
        // Double-checked locking: the unsynchronized null check skips the lock once the singleton
        // exists.
        if (locationHelper == null) {
            synchronized (LocationHelper.class) {
                if (locationHelper == null)
                    locationHelper = new LocationHelper(CarrierApplication.getAppContext());
                if (locationManager == null)
                    locationManager = (LocationManager) CarrierApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);
            }
        }
        return locationHelper;
    }

    private LocationHelper(final Context context) {
        locationRequest = new LocationRequest();
        locationRequest = LocationRequest.create();
        locationRequest.setMaxWaitTime(INTERVAL);
        locationRequest.setInterval(INTERVAL);
        locationRequest.setFastestInterval(FAST_INTERVAL);
        locationRequest.setSmallestDisplacement(DISPLACEMENT);
        locationRequest.setPriority(LOCATION_ACCURACY);

        //setup location call back.
        mLocationCallback = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (location == null) return;
                LogHelper.error(TAG, "New Location Lat= " + location.getLatitude() + " Long=" + location.getLongitude()
                        + " Acc= " + location.getAccuracy() + " Speed= " + location.getSpeed() + " Provider = " + location.getProvider());

                // Fixes whose latitude or longitude is exactly 0 are ignored entirely and never
                // reach listeners.
                if (0 != location.getLatitude() && 0 != location.getLongitude()) {
                    // Example: an accuracy of 150 m exceeds 100, so if a previous fix exists and
                    // this one is any distance from it, the fix is dropped; a 40 m fix, or any fix
                    // while lastKnownLocation is null, is accepted.
                    if (LOCATION_ACCURACY < location.getAccuracy() && lastKnownLocation != null)
                        if (location.distanceTo(lastKnownLocation) != 0) {
                            return;
                        }
                    // the area bounds are checked but not enforced
                    if (location.getLatitude() <= 21 || location.getLatitude() >= 35 || location.getLongitude() <= 24) {
                    } else if (!(location.getLongitude() >= 56)) {

                    }


                    // Accepted fixes become lastKnownLocation here, and later fixes are compared
                    // against it.
                    callLocationReceivedListener(location);
                }
            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {

            }

            @Override
            public void onProviderEnabled(String s) {

            }

            @Override
            public void onProviderDisabled(String s) {

            }
        };

        googleApiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle bundle) {
                        // Registration happens here when the connection completes after start's
                        // posted attempt found the client not yet connected.
                        registerListener();
                    }

                    @Override
                    public void onConnectionSuspended(int i) {

                    }
                })
                .addOnConnectionFailedListener(connectionResult -> {

                })
                .addApi(LocationServices.API).build();
    }

    /**
     * Returns a settings check against the same request, with setAlwaysShow(true), for the caller
     * to handle.
     */
    public PendingResult<LocationSettingsResult> getPendingResult() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        return LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
    }

    public void start() {
        // connect() is asynchronous, so the posted registerListener below may find the client
        // still unconnected and return; onConnected then tries again.
        if (!googleApiClient.isConnected()) {
            googleApiClient.connect();
        }
        final Handler handler = new Handler(CarrierApplication.getAppContext().getMainLooper());
        handler.post(this::registerListener);

    }

    public void stop() {
        // Runs before disconnect because unRegisterListener only removes provider updates and
        // resets listenerAttached while the client is still connected.
        unRegisterListener();
        if (googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
    }

    private void callLocationReceivedListener(Location location) {
        // lastKnownLocation is set first, so a listener reading getLastKnownLocation during the
        // callback sees this fix.
        lastKnownLocation = location;
        for (ViewLocationReceived listener : onLocationReceivedListeners) {
            listener.onLocationReceived(location);
        }
    }

    private void registerListener() {
        if (!googleApiClient.isConnected()) return;
        Context context = CarrierApplication.getAppContext();
        preferenceHelper = new PreferenceHelper(context);
        if (listenerAttached) return;
        // Proceeds if either fine or coarse permission is granted; when both are missing it
        // returns with listenerAttached still false, so a later call can try again.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Set before requesting updates so that the second of the start and onConnected calls
        // stops at the check above.
        listenerAttached = true;
        LogHelper.info(TAG, "Started");
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);

        SettingsClient settingsClient = LocationServices.getSettingsClient(context);

        Task<LocationSettingsResponse> gpsTask = settingsClient.checkLocationSettings(builder.build());
        // GPS updates are requested only when that provider is enabled at this moment, while
        // network updates below are always requested; both feed the same callback.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MINIMUM_TIME_FOR_UPDATE_LOCATION, MINIMUM_DISTANCE_FOR_UPDATE_LOCATION, mLocationCallback);
        }

        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MINIMUM_TIME_FOR_UPDATE_LOCATION, MINIMUM_DISTANCE_FOR_UPDATE_LOCATION, mLocationCallback);
        // Only resolvable settings failures reach listeners, which can use the exception to prompt
        // the user; other failures are ignored.
        gpsTask.addOnFailureListener(e -> {
            if (e instanceof ResolvableApiException) {
                for (ViewLocationReceived listener : onLocationReceivedListeners) {
                    listener.onGPSTaskFailure((ResolvableApiException) e);
                }
            }
        });

    }

    private void unRegisterListener() {
        // Copying and then removing empties the set, so callers must add their listeners again
        // after stop.
        List<ViewLocationReceived> copy = new ArrayList<>(onLocationReceivedListeners);
        onLocationReceivedListeners.removeAll(copy);
        // Provider updates are removed and the flag reset only while connected; if the client is
        // already disconnected, listenerAttached keeps its value.
        if (googleApiClient.isConnected()) {
            listenerAttached = false;
            LogHelper.info(TAG, "Stopped");
            locationManager.removeUpdates(mLocationCallback);
        }
    }

    public void addLocation() {
        // Replays the stored fix to all current listeners; does nothing before the first accepted
        // fix or after a reset.
        if (lastKnownLocation == null) return;
        callLocationReceivedListener(lastKnownLocation);
    }

    public void resetLastKnowLocation() {
        // With no last fix, the next fix passes the accuracy filter whatever its accuracy.
        lastKnownLocation = null;
    }

    public Location getLastKnownLocation() {
        return lastKnownLocation;
    }

    public Location getFirstLocation() {
        // Needs an app context and both fine and coarse permission, otherwise returns null; the
        // passive provider returns a cached fix without starting a request.
        if (CarrierApplication.getAppContext() != null && ActivityCompat.checkSelfPermission(CarrierApplication.getAppContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(CarrierApplication.getAppContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        }
        return null;
    }

    public void addOnLocationReceivedListener(ViewLocationReceived listener) {
        onLocationReceivedListeners.add(listener);
    }

    public void removeOnLocationReceivedListener(ViewLocationReceived viewLocationReceived) {
        onLocationReceivedListeners.remove(viewLocationReceived);
    }
}
