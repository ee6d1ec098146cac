package com.elvinex.carrier.utilities.helper;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.DirectionsApi;
import com.google.maps.GeoApiContext;
import com.google.maps.errors.ApiException;
import com.google.maps.model.DirectionsResult;
import com.google.maps.model.TravelMode;
import com.elvinex.carrier.view.ViewMapsDirections;
import com.evdezo.apibasemodule.helpers.maps.MapsDirectionsHelper;
import com.evdezo.base_module.utilities.enums.EnumAppName;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

/**
 * Carrier flavour of the shared API helper; both constructors bind it to the Carrier preference
 * name.
 */
public class APIHelper extends com.evdezo.apibasemodule.APIHelper {
    private static GeoApiContext geoApiContext;

    public APIHelper(Activity activity) {
        super(activity, EnumAppName.getPrefName(EnumAppName.Carrier));
    }

    public APIHelper(Context context) {
        super(context, EnumAppName.getPrefName(EnumAppName.Carrier));
    }

    /**
     * Builds the GeoApiContext used for Directions requests
     * - Rate : Limit 3 queries
     * - Timeout : 1 second for connection, read and write
     */
    private GeoApiContext getGeoContext() {
        // One context is built once and shared by all requests, so the limit of 3 queries per
        // second applies across them.
        synchronized (APIHelper.class) {
            if (geoApiContext == null) {
                geoApiContext = new GeoApiContext().setQueryRateLimit(3)
                        .setApiKey(MapsDirectionsHelper.getApiKey())
                        .setConnectTimeout(1, TimeUnit.SECONDS)
                        .setReadTimeout(1, TimeUnit.SECONDS)
                        .setWriteTimeout(1, TimeUnit.SECONDS);
            }
            return geoApiContext;
        }
    }

    /**
     * Requests a driving route departing now and passes it to the view.
     * The request is synchronous.
     *
     * @param from Source Point
     * @param to   Destination Point
     */
    public void getGoogleMapsDirections(LatLng from, LatLng to, ViewMapsDirections viewMapsDirections) {

        // Departure time is taken when the call is made, so the route reflects traffic at that
        // moment.
        DateTime now = new DateTime();
        try {
            // await() blocks the calling thread until a response or a 1-second timeout, so callers
            // must run this off the UI thread.
            DirectionsResult result = DirectionsApi.newRequest(getGeoContext()).mode(TravelMode.DRIVING)
                    .origin(new com.google.maps.model.LatLng(from.latitude, from.longitude)).destination(new com.google.maps.model.LatLng(to.latitude, to.longitude))
                    .departureTime(now)
                    .await();
            // Only reached on success; after any caught error the view gets no callback at all.
            viewMapsDirections.OnDirectionResult(result);

        } catch (ApiException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
