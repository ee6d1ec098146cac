/*
 * Sends location fixes to the tracking endpoint and reports results to a ViewUpdateLocation.
 * updateLocation sends one fix directly. updateMultipleLocations reads a batch from the head of
 * the shared LocationsQueue, drops invalid entries and sends the rest. Both paths build points
 * with prepareLocation and post them through makeUpdateLocationRequest. onSuccess trims the queue
 * only for the batch request, and onFailure leaves the queue untouched, so the next batch call
 * reads the same points again.
 */
package com.elvinex.carrier.presenter;

import android.content.Context;
import android.location.Location;

import com.elvinex.carrier.model.LocationsQueue;
import com.elvinex.carrier.utilities.constants.Constant;
import com.elvinex.carrier.utilities.helper.APIHelper;
import com.elvinex.carrier.utilities.helper.ParseHelper;
import com.elvinex.carrier.utilities.helper.PreferenceHelper;
import com.elvinex.carrier.view.ViewUpdateLocation;
import com.evdezo.apibasemodule.ViewAPIHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class PresenterUpdateLocation implements ViewAPIHelper {

    private ParseHelper parseHelper;
    private APIHelper apiHelper;
    private PreferenceHelper preferenceHelper;
    private ViewUpdateLocation viewUpdateLocation;

    public PresenterUpdateLocation(Context context, ViewUpdateLocation viewUpdateLocation) {

        parseHelper = new ParseHelper(context);
        apiHelper = new APIHelper(context);
        preferenceHelper = new PreferenceHelper(context);
        this.viewUpdateLocation = viewUpdateLocation;
    }

    public void updateLocation(Location location) {
        // A null fix reports failure without any request.
        if (location != null) {
            ArrayList<HashMap<String, Object>> trackingPoints = new ArrayList<>();
            trackingPoints.add(prepareLocation(location));

            makeUpdateLocationRequest(trackingPoints, 201);
        } else {
            viewUpdateLocation.updateLocationFailed();
        }
    }

    public void updateMultipleLocations() {
        // At most 30 queued points are sent per request
        int locationSize = LocationsQueue.getInstance().size();
        // Caps the batch size; a queue smaller than the cap is read in full, and an empty queue
        // gives zero iterations.
        if (Constant.ConstantValues.MAXIMUM_NUMBERS_OF_LOCATIONS < locationSize)
            locationSize = Constant.ConstantValues.MAXIMUM_NUMBERS_OF_LOCATIONS;

        ArrayList<HashMap<String, Object>> trackingPoints = new ArrayList<>();
        try {
            for (int pos = 0; pos < locationSize; pos++) {
                Location location = (Location) LocationsQueue.getInstance().get(pos);
                // Null entries and fixes with latitude or longitude exactly 0.0 are only marked
                // here, not removed, so the positions used by get stay stable until the loop ends.
                // For example, with three queued fixes where the second has latitude 0.0, the
                // first and third are sent and the second is deleted.
                if (location == null) {
                    LocationsQueue.getInstance().markForDelete(location);
                } else if (0.0 != location.getLatitude() && 0.0 != location.getLongitude()){
                    trackingPoints.add(prepareLocation(location));
                } else {
                    LocationsQueue.getInstance().markForDelete(location);
                }
            }
            LocationsQueue.getInstance().deleteMarked();
            // If every entry read was invalid, or the queue was empty, the view hears a failure
            // and no request is made.
            if (trackingPoints.size() == 0) {
                viewUpdateLocation.updateLocationFailed();
                return;
            }
            makeUpdateLocationRequest(trackingPoints);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds one point as a map, with accuracy, bearing and speed at the top level and latitude
     * and longitude nested under Coordinates.
     */
    private HashMap<String, Object> prepareLocation(Location location) {
        HashMap<String, Object> trackingPoint = new HashMap<>();
        HashMap<String, Object> trackingPointLocationObject = new HashMap<>();

        trackingPoint.put("Accuracy", location.getAccuracy());
        trackingPoint.put("Bearing", location.getBearing());
        trackingPoint.put("Speed", location.getSpeed());

        trackingPointLocationObject.put("Latitude", location.getLatitude());
        trackingPointLocationObject.put("Longitude", location.getLongitude());
        trackingPoint.put("Coordinates", trackingPointLocationObject);

        return trackingPoint;
    }

    private void makeUpdateLocationRequest(ArrayList<HashMap<String, Object>> trackingPoints) {
        makeUpdateLocationRequest(trackingPoints, 200);
    }

    private void makeUpdateLocationRequest(ArrayList<HashMap<String, Object>> trackingPoints, int requestCode) {
        HashMap<String, Object> params = new HashMap<>();
        // A missing transaction key is sent as an empty value, so the TransactionKey entry is
        // always present in the form data.
        if (preferenceHelper.getTransactionKey() == null) {
            params.put("TransactionKey", "");
        } else {
            params.put("TransactionKey", preferenceHelper.getTransactionKey());
        }
        params.put("TrackingPoints", trackingPoints);

        // Request code 200 (queued batch) or 201 (single point) routes the response to the matching branches below.
        apiHelper.postFormData(params, "https://tracking.example/api/tracking/updatelocation", requestCode, this);
    }

    @Override
    public void onSuccess(String response, int requestCode) {
        // Only codes 200 and 201 are handled; any other code is ignored.
        switch (requestCode) {
            case 200:
            case 201: {
                // For a queued batch (200), the server's count decides how many items leave the
                // front of the queue, since invalid points were removed first and the sent points
                // sit at the head in order. For example, 30 sent and 30 confirmed removes the first
                // 30 queued items. A single point (201) was never queued.
                int locationsCount = parseHelper.parseUpdateLocationsCount(parseHelper.parseJsonObject(response));
                if (requestCode == 200)
                    LocationsQueue.getInstance().deleteItems(locationsCount);
                viewUpdateLocation.updateLocationSuccess(locationsCount);
            }
            break;
        }
    }

    @Override
    public void onFailure(int reason, int requestCode) {
        switch (requestCode) {
            case 200:
            case 201: {
                viewUpdateLocation.updateLocationFailed();
            }
            break;
        }
    }
}
