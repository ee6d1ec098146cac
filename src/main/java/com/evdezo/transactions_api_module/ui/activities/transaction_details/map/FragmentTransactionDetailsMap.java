/*
 * Shows the addresses of the current transaction on a Google Map as coloured markers, then zooms
 * the camera to fit them. The transaction comes from a shared in-memory storage, not from fragment
 * arguments. Once the map fragment is found, markers are added as soon as the map is ready.
 * Fitting the camera waits until the map has finished loading. Addresses without a location are
 * skipped in both steps.
 */
package com.evdezo.transactions_api_module.ui.activities.transaction_details.map;

import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.evdezo.base_module.base.BaseFragment;
import com.evdezo.base_module.model.LocationModel;
import com.evdezo.base_module.utilities.helper.LogHelper;
import com.evdezo.base_module.utilities.utilities_helper.Utilities;
import com.evdezo.transactions_api_module.R;
import com.evdezo.transactions_api_module.model.TransactionModel;
import com.evdezo.transactions_api_module.utils.TransactionModelDataStorage;

public class FragmentTransactionDetailsMap extends BaseFragment implements OnMapReadyCallback {

    private GoogleMap mMap;
    private TransactionModel transactionModel;
    private SupportMapFragment mapFragment;

    public FragmentTransactionDetailsMap() {
    }

    public static FragmentTransactionDetailsMap newInstance() {
        return new FragmentTransactionDetailsMap();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_transaction_details_map;
    }

    @Override
    protected void getExtras() {
        // The transaction model is read from the singleton storage, so it must be stored there
        // before this fragment runs.
        transactionModel = TransactionModelDataStorage.INSTANCE.getTransactionModel(requireContext());
    }

    @Override
    protected void initializeValues() {
        // Without an activity, neither MapsInitializer nor the map fragment lookup can run, so
        // setup stops and no map callback is registered.
        if (getActivity() == null) {
            return;
        }
        mapFragment =
                (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        MapsInitializer.initialize(getActivity());

        if (mapFragment != null) {
            // The map lookup is asynchronous, and onMapReady runs later with the GoogleMap
            // instance.
            mapFragment.getMapAsync(this);
        }
    }

    @Override
    protected void createView(View view) {

    }

    @Override
    protected void initializeObservers() {
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        generateLocationsMarkers();
        // Fitting bounds needs the map to have its size, so the camera move waits for the load
        // callback rather than running right after the markers are added.
        mMap.setOnMapLoadedCallback(this::animateCameraToShowPickupAndDestinations);

    }

    private void generateLocationsMarkers() {
        for (LocationModel locationModel : transactionModel.getAddressesList()) {

            if (locationModel.getLocation() == null) continue;

            float azimuth;
            // Each address type gets its own marker hue: orange for pickup, blue for gate-in,
            // violet for gate-out and azure for destination.
            switch (locationModel.getEnumAddressType()) {
                case Pickup:
                    azimuth = BitmapDescriptorFactory.HUE_ORANGE;
                    break;
                case GateIn:
                    azimuth = BitmapDescriptorFactory.HUE_BLUE;
                    break;
                case GateOut:
                    azimuth = BitmapDescriptorFactory.HUE_VIOLET;
                    break;
                case Destination:
                    azimuth = BitmapDescriptorFactory.HUE_AZURE;
                    break;
                default:
                    // Any other address type falls back to the red default hue.
                    azimuth = BitmapDescriptorFactory.HUE_RED;
                    break;
            }

            mMap.addMarker(new MarkerOptions().
                    position(locationModel.getLocationLatLng())
                    .icon(BitmapDescriptorFactory.defaultMarker(azimuth))
                    .title(locationModel.getAddress()));
        }
    }

    private void animateCameraToShowPickupAndDestinations() {
        // The load callback can fire after the fragment is detached, and getResources would then
        // fail.
        if (!isAdded()) {
            return;
        }
        // The top padding keeps the fitted markers clear of the map's upper edge.
        mMap.setPadding(0, getResources().getDimensionPixelSize(R.dimen._20sdp), 0, 0);

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Building bounds without any included point throws
        boolean hasLocations = false;

        for (LocationModel locationModel : transactionModel.getAddressesList()) {

            if (locationModel.getLocation() == null) continue;

            builder.include(locationModel.getLocationLatLng());
            hasLocations = true;
        }

        // When every address lacks a location, the camera is left where it is and a non-fatal
        // exception is logged.
        if (!hasLocations) {
            LogHelper
                    .logNonFatalException(new IllegalStateException("addresses list is empty"));
        } else {
            final LatLngBounds bounds = builder.build();

            // Moves the camera so all included points fit inside the map, with 60 pixels of
            // padding around the bounds.
            mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 60));
        }
    }

}
