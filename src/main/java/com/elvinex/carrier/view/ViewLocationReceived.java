package com.elvinex.carrier.view;

import android.location.Location;

import com.google.android.gms.common.api.ResolvableApiException;

/**
 * Told by LocationHelper of each accepted device location, and of a location-settings check that
 * the user can resolve.
 */
public interface ViewLocationReceived {
    void onLocationReceived(Location location);

    void onGPSTaskFailure(ResolvableApiException resolvableApiException);
}
