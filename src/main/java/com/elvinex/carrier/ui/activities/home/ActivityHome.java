/*
 * Drives the carrier's home map screen. It polls for the carrier's current transaction, and that
 * transaction's shipment status decides which tracking service runs, which header and navigation
 * fragments fill the top and bottom panels, and whether a route polyline, address markers or
 * nearby-load markers are drawn. Location updates from the shared LocationHelper move a truck
 * marker and, unless the user has dragged the map, the camera. A two-count latch holds back the
 * address markers until the map is ready and a transaction has arrived. Shipment photos come from
 * an image picker and are compressed and posted as base64 form data. While a trip is in progress,
 * pausing the screen hands over to a floating widget service.
 */
package com.elvinex.carrier.ui.activities.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;
import com.google.maps.model.DirectionsResult;
import com.elvinex.carrier.R;
import com.elvinex.carrier.model.NearbyLoad;
import com.elvinex.carrier.services.FloatingWidgetService;
import com.elvinex.carrier.ui.activities.base.ActivityBaseNavigator;
import com.elvinex.carrier.ui.activities.home.interfaces.ITransactionNavigation;
import com.elvinex.carrier.utilities.CustomMapIconGenerator;
import com.elvinex.carrier.utilities.Utilities;
import com.elvinex.carrier.utilities.constants.Constant;
import com.elvinex.carrier.utilities.constants.ConstantActivityResult;
import com.elvinex.carrier.utilities.helper.LocationHelper;
import com.elvinex.carrier.utilities.helper.LogHelper;
import com.elvinex.carrier.view.ViewFragmentFinishLoad;
import com.elvinex.carrier.view.ViewLocationReceived;
import com.elvinex.carrier.view_models.GetCurrentShipmentViewModel;
import com.elvinex.carrier.view_models.NearbyLoadsViewModel;
import com.elvinex.carrier.view_models.ViewModelGetTransactionWithoutRate;
import com.evdezo.apibasemodule.ViewAPIHelper;
import com.evdezo.base_module.base.BaseViewModel;
import com.evdezo.base_module.model.LocationModel;
import com.evdezo.base_module.model.MixPanelEventRequest;
import com.evdezo.base_module.utilities.enums.EnumAddressType;
import com.evdezo.base_module.utilities.enums.EnumAppName;
import com.evdezo.base_module.utilities.enums.EnumCountry;
import com.evdezo.base_module.utilities.enums.EnumDocType;
import com.evdezo.base_module.utilities.enums.EnumShipmentStatus;
import com.evdezo.base_module.utilities.enums.basic.EnumBasicTransactionStatus;
import com.evdezo.base_module.utilities.helper.MixPanelLogHelper;
import com.evdezo.base_module.utilities.utilities_helper.UtilitiesDates;
import com.evdezo.design.fontAwesome.EnumFontType;
import com.evdezo.design.fontAwesome.UtilitiesText;
import com.evdezo.transactions_api_module.TransactionApiModuleController;
import com.evdezo.transactions_api_module.controllers.get_transaction_details.GetTransactionDetailsViewModel;
import com.evdezo.transactions_api_module.model.TransactionModel;
import com.evdezo.transactions_api_module.utils.TransactionModelDataStorage;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import needle.Needle;

/**
 * Implements the map, location, API-result, fragment-load and transaction-navigation callbacks
 * itself, so each listener registered in create and resume calls back into this instance.
 */
@Deprecated
public class ActivityHome extends ActivityBaseNavigator implements OnMapReadyCallback,
        ViewAPIHelper,
        ViewLocationReceived, GoogleMap.OnCameraMoveStartedListener,
        ViewFragmentFinishLoad, ITransactionNavigation {


    /**
     * Top panel that receives the transaction header fragment; setViewToNoCommodity hides it when
     * no shipment is shown.
     */
    @BindView(R.id.fl_top_view)
    View topView;
    @BindView(R.id.fa_document)
    TextView awesomeDocumentTextView;
    /**
     * Bottom panel for the navigation fragment; whenever it is visible its height becomes the
     * map's bottom padding, so camera fits and map content stay clear of it.
     */
    @BindView(R.id.fl_bottom_view)
    FrameLayout bottomViewLayout;
    /**
     * Recenter button, shown when the user drags the map; while it is visible animateCamera stops
     * following location fixes.
     */
    @BindView(R.id.btn_current_location)
    FrameLayout currentLocationButton;
    /**
     * Document upload button, made visible only for in-progress transactions.
     */
    @BindView(R.id.fl_document)
    View documentsView;

    /**
     * Null until onMapReady, so most map work checks it first.
     */
    private GoogleMap googleMap;

    /**
     * Current transaction from the details view model; while it is null the poll in
     * controlGetTransactions keeps requesting transactions.
     */
    private TransactionModel transactionModel;
    /**
     * Counted down once by onMapReady and once by parseCurrentTransactions; the background wait in
     * parseCurrentTransactions lets address markers be drawn only after both have happened.
     */
    private CountDownLatch countDownLatch;

    private SupportMapFragment mapView;

    /**
     * Set when a fit-all-addresses camera move is asked for before it can run; the map-loaded
     * callback performs it and clears the flag.
     */
    private boolean shouldAnimateToAllPoints;
    /**
     * Becomes true on the map's loaded callback, which comes after onMapReady; bounds-based camera
     * moves wait for it.
     */
    private boolean isMapReady;
    private NearbyLoadsViewModel nearbyLoadsViewModel;
    private GetCurrentShipmentViewModel getCurrentShipmentViewModel;
    private Polyline currentPolyline;
    /**
     * Handler for the 60-second transaction poll; controlGetTransactions replaces it on each call
     * and destroy empties it.
     */
    private Handler handlerGetTransactions;
    private File imageFile;

    /**
     * Fallback transaction key for the document upload and its analytics event when
     * transactionModel is null.
     */
    private String unratedTransactionKey;

    /**
     * Last status passed to controlView; it decides whether tracking stops in onStop and destroy
     * and whether the floating widget starts on pause.
     */
    private EnumShipmentStatus enumShipmentStatus;
    /**
     * Created on the first location fix that arrives after the map exists, then only moved.
     */
    private Marker driverMarker;
    /**
     * Pickup, destination and gate markers of the current transaction; resetShipment removes them
     * from the map.
     */
    private ArrayList<Marker> locationsMarkers;
    /**
     * Nearby-load markers, rebuilt on each nearby-loads update and cleared by hideNearbyLoads.
     */
    private ArrayList<Marker> nearbyLoadsMarkers = new ArrayList<>();
    private CustomMapIconGenerator mIconGenerator;

    /**
     * Document type and crop flag reported by the image picker; the upload request and its
     * analytics event both read them.
     */
    private EnumDocType docType;
    private Boolean isDocumentCropped;

    @Override
    protected int getContentView() {
        return R.layout.app_bar_activity_home;
    }

    /**
     * The order of the steps below matters: view models must exist before the first transaction
     * request, and the latch must exist before getMapAsync can lead to onMapReady counting it
     * down.
     */
    @Override
    protected void create(Bundle savedInstanceState) {

        toolbar = findViewById(R.id.toolbar);

        documentsView.setVisibility(View.GONE);
        isMapReady = false;
        shouldAnimateToAllPoints = false;
        controlBottomNavigationSelection(R.id.navigation_home);

        mIconGenerator = new CustomMapIconGenerator(getApplicationContext());

        LogHelper.fabricAndFacebookEvents(this, "Open Map Page");

        makeStatusBarTransparent();

        // Assigns getCurrentShipmentViewModel and nearbyLoadsViewModel, which are used a few lines
        // further down.
        initializeObservers();

        // Two counts: one for the map becoming ready and one for the first parsed transaction.
        countDownLatch = new CountDownLatch(2);

        // Initialize the SDK
        MapsInitializer.initialize(getApplicationContext());

        mapView = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map arrives later in onMapReady; until then googleMap stays null.
        mapView.getMapAsync(this);

        locationsMarkers = new ArrayList<>();
        showProgress(getString(R.string.loading));
        // Asks whether an in-progress transaction exists; a false answer triggers the
        // unrated-transaction lookup and nearby loads in initializeObservers.
        getCurrentShipmentViewModel.getCurrentTransactions();
        // Also starts the 60-second retry, which keeps requesting transactions while none has been
        // parsed.
        controlGetTransactions();

        // The overlay request code comes back in activityResult, which starts the floating widget
        // when the overlay permission is then held.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName())), ConstantActivityResult.DRAW_OVER_OTHER_APP_PERMISSION_REQUEST_CODE);
        }

        useFontAwesome();

        MixPanelLogHelper.mixPanelEvents(mixPanel, "Open Map Page", MixPanelLogHelper.getDefaultMixPanelEvents(user.getMobileNumber()));
        // The timer is closed by stopEventTimer in destroy.
        MixPanelLogHelper.startEventTimer(mixPanel, "Time on Map Page");
    }

    /**
     * Restarts the poll when the activity comes back from being stopped; the poll ends itself once
     * a transaction is held.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        controlGetTransactions();
    }

    @Override
    protected void setToolbarTitle() {
        setTitle(R.string.empty_string);
    }

    @Override
    protected void resume() {
        super.resume();
        controlBottomNavigatorSelectionWitDelay(R.id.navigation_home);
        // The listener is added here and removed in pause, so fixes reach this screen only while
        // it is in the foreground; the cached fix is applied at once rather than waiting for the
        // next update.
        LocationHelper.getInstance().addOnLocationReceivedListener(this);
        LocationHelper.getInstance().start();
        onLocationReceived(LocationHelper.getInstance().getLastKnownLocation());
        if (googleMap != null)
            googleMap.setPadding(0, Utilities.convertDpToPixel(getResources().getDimension(R.dimen._25sdp)), 0, bottomViewLayout.getHeight());
        // The floating widget is only meant for while the screen is away, so it is stopped on each
        // resume.
        stopService(new Intent(this, FloatingWidgetService.class));

        // Prompts the user when GPS is unavailable; location following depends on fixes from it.
        if (!Utilities.isGPSAvailable(this))
            showGPSDialog();
    }

    @Override
    protected void pause() {
        super.pause();
        // Added again on resume.
        LocationHelper.getInstance().removeOnLocationReceivedListener(this);
        // Starts the floating widget only when the stored status counts as in-trip.
        controlFloatingButton();
    }

    @Override
    protected void onStop() {
        // During a trip, frequent tracking keeps running past onStop; otherwise it is stopped
        // here.
        if (!EnumShipmentStatus.isInTrip(enumShipmentStatus))
            stopFrequentTrackingService();

        super.onStop();
    }

    @Override
    public void destroy() {
        if (!EnumShipmentStatus.isInTrip(enumShipmentStatus))
            stopFrequentTrackingService();

        // Drops pending poll callbacks so that no transaction request fires after the activity is
        // gone.
        if (handlerGetTransactions != null)
            handlerGetTransactions.removeCallbacksAndMessages(null);

        MixPanelLogHelper.stopEventTimer(mixPanel, "Time on Map Page");
        super.destroy();
    }

    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     * If Google Play services is not installed on the device, the user will be prompted to install
     * it inside the SupportMapFragment. This method will only be triggered once the user has
     * installed Google Play services and returned to the app.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;

        // The flag is raised only in the loaded callback, so bounds-based camera updates wait
        // until the map has laid out; a fit that was asked for earlier is replayed here.
        googleMap.setOnMapLoadedCallback(() -> {
            isMapReady = true;

            if (shouldAnimateToAllPoints) {
                animateCameraToShowAllPoints();
                shouldAnimateToAllPoints = false;
            }
        });

        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.getUiSettings().setTiltGesturesEnabled(true);
        googleMap.getUiSettings().setScrollGesturesEnabled(true);
        googleMap.getUiSettings().setIndoorLevelPickerEnabled(true);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);

        onLocationReceived(LocationHelper.getInstance().getLastKnownLocation());
        // Keeps a 25sdp band at the top and the bottom panel's height at the bottom clear of map
        // content.
        googleMap.setPadding(0, Utilities.convertDpToPixel(getResources().getDimension(R.dimen._25sdp)), 0, bottomViewLayout.getHeight());
        // Lets a user drag reveal the recenter button through onCameraMoveStarted.
        googleMap.setOnCameraMoveStartedListener(this);

        enableUserLocation();
        getCurrentTransactions();
        // This is the map's count on the latch; parseCurrentTransactions supplies the other.
        countDownLatch.countDown();
    }

    /**
     * Only user gestures reveal the recenter button; camera moves started by code do not, so
     * following continues through them.
     */
    @Override
    public void onCameraMoveStarted(int reason) {
        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE)
            currentLocationButton.setVisibility(View.VISIBLE);
    }

    /**
     * Hiding the button before recentering re-enables following, because animateCamera does
     * nothing while the button is visible.
     */
    @OnClick({R.id.btn_current_location, R.id.fl_document})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_current_location:
                currentLocationButton.setVisibility(View.GONE);
                animateCamera(LocationHelper.getInstance().getLastKnownLocation());
                break;
            case R.id.fl_document:
                openCamera();
                break;
        }
    }

    @Override
    public void onSuccess(String responseData, int code) {
        switch (code) {
            // The request code passed to postFormData in uploadDocument.
            case Constant.ServiceCode.STORAGE_UPLOAD_DOCUMENT:
                if (transactionModel != null)
                    MixPanelLogHelper.mixPanelEvents(mixPanel, "Upload Shipment Document", getUploadDocumentMixPanelProps(transactionModel.getKey()));
                else
                    MixPanelLogHelper.mixPanelEvents(mixPanel, "Upload Shipment Document", getUploadDocumentMixPanelProps(unratedTransactionKey));

                hideProgress();
                Utilities.showToast(this, getString(R.string.success_upload_photo));
                break;
        }
    }

    /**
     * Hides any upload or loading progress before the base class handles the error.
     */
    @Override
    public void onFailure(int errorCode, int apiCode) {
        hideProgress();
        super.onFailure(errorCode, apiCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Here a location denial asks again through enableUserLocation, unless the user chose
            // not to be asked again.
            case Constant.Permissions.LOCATION_PERMISSION:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    enableUserLocation();
                }
                break;
        }
    }

    @Override
    protected void activityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case ConstantActivityResult.DRAW_OVER_OTHER_APP_PERMISSION_REQUEST_CODE:
                // Overlay permission is checked again because the user may leave the settings
                // screen without granting it.
                if (Settings.canDrawOverlays(this)) {
                    startFloatingWidgetService();
                }
                break;
            // Result of the image picker opened with TAKE_IMAGE. A cancelled pick or an empty path
            // list uploads nothing, and only the first path is used.
            case ConstantActivityResult.TAKE_IMAGE:
                if (resultCode != RESULT_OK)
                    return;
                // The picker returns the paths, document type and crop flag as extras of its
                // result.
                ArrayList<String> paths = data.getStringArrayListExtra("selectedImage");
                docType = data.getParcelableExtra("ImageDocType");
                isDocumentCropped = data.getBooleanExtra("isDocumentCropped", false);
                if (paths == null || paths.size() == 0)
                    return;
                imageFile = new File(paths.get(0));
                Bitmap imageBitmap = compressImage(imageFile);

                // Uploads under the current transaction key, or under the fallback key when no
                // transaction is held.
                if (transactionModel != null)
                    uploadDocument(imageBitmap, transactionModel.getKey());
                else
                    uploadDocument(imageBitmap, unratedTransactionKey);
                break;
        }
    }

    /**
     * Ignored until both a fix and the map exist. Each accepted fix goes to the nearby-loads view
     * model with the stored user, creates or moves the truck marker, turns the marker to the fix's
     * bearing and then tries to follow it with the camera.
     */
    @SuppressLint({"MissingPermission", "MapsDeveloperError"})
    @Override
    public void onLocationReceived(Location lastLocation) {
        if (lastLocation != null && googleMap != null) {
            nearbyLoadsViewModel.setLocation(lastLocation, preferenceHelper.getUser());

            if (driverMarker == null) {
                driverMarker = googleMap.addMarker(new MarkerOptions()
                        .position(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()))
                        .icon(BitmapDescriptorFactory.fromBitmap(com.evdezo.base_module.utilities.utilities_helper.Utilities.resizeMapIcons(this, R.drawable.truck_icon)))
                        .title(getResources().getString(R.string.my_location))
                        .flat(true));
            } else {
                driverMarker.setPosition(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));
            }

            driverMarker.setRotation(0);
            driverMarker.setRotation(lastLocation.getBearing());
            // animateCamera skips this move while the user has the map dragged away.
            animateCamera(lastLocation);
        }
    }

    /**
     * Status changes reported through the navigation interface pass true for shouldAnimate, while
     * parsed transactions pass false.
     */
    @Override
    public void onStatusChanged(EnumShipmentStatus shiftStatus) {
        LogHelper.fabricAndFacebookEvents(this, shiftStatus.value);
        controlView(shiftStatus, true);
    }

    /**
     * Re-applies the padding once the bottom fragment has loaded, so the panel height is current,
     * and then fits all addresses for new and assigned statuses.
     */
    @Override
    public void onFragmentFinishLoad() {
        if (googleMap != null) {
            googleMap.setPadding(0, Utilities.convertDpToPixel(getResources().getDimension(R.dimen._25sdp)), 0, bottomViewLayout.getHeight());

            // No status yet means there is no transaction to frame.
            if (enumShipmentStatus == null)
                return;

            switch (enumShipmentStatus) {
                case NEW:
                case ASSIGNED_TO_CARRIER:
                case ASSIGNED_TO_PARTNER:
                    animateCameraToShowAllPoints();
                    break;
            }
        }
    }

    private void useFontAwesome() {
        UtilitiesText.useFontAwesome(this, awesomeDocumentTextView, EnumFontType.Solid);
    }

    //region private functions
    private void initializeObservers() {
        // All view models come from ViewModelProvider(this), so they are scoped to this activity
        // and shared with anything that asks the same provider.
        ViewModelGetTransactionWithoutRate viewModelGetTransactionWithoutRate = new ViewModelProvider(this).get(ViewModelGetTransactionWithoutRate.class);
        getCurrentShipmentViewModel = new ViewModelProvider(this).get(GetCurrentShipmentViewModel.class);
        // A false answer means no trip is running, so it requests the latest transaction without a
        // rate for the account and shows nearby loads.
        getCurrentShipmentViewModel.getHasInProgressTransactionLiveData().observe(this, hasInProgress -> {
            if (!hasInProgress) {
                viewModelGetTransactionWithoutRate.getLatestTransactionWithoutRate(preferenceHelper.getUser().getAccountKey(), false);
                showNearbyLoads();
            }
        });
        GetTransactionDetailsViewModel viewModel = new ViewModelProvider(this).get(GetTransactionDetailsViewModel.class);
        // Each transaction delivered here goes through parseCurrentTransactions, which sets the
        // status and counts down the latch.
        viewModel.getTransactionModel().observe(this, transaction -> {
            hideProgress();
            parseCurrentTransactions(transaction);
        });

        // A success response from the details view model clears the current shipment and switches
        // to NO_SHIPMENTS without camera animation.
        viewModel.getSuccessResponseLiveData().observe(this, responseCode -> {
            hideProgress();
            resetShipment();
            controlView(EnumShipmentStatus.NO_SHIPMENTS, false);
        });

        // Success codes 463, 465 and 467 from the shared BaseViewModel trigger a fresh transaction
        // request; other codes are ignored.
        new ViewModelProvider(this).get(BaseViewModel.class).getSuccessResponseLiveData().observe(this, responseCode -> {
            switch (responseCode) {
                case 463:
                case 465:
                case 467:
                    getCurrentTransactions();
                    break;
            }
        });

        viewModel.getFailResponseLiveData().observe(this, failCode -> hideProgress());

        // Receives locations from onLocationReceived; its nearby-loads list is observed only once
        // showNearbyLoads runs.
        nearbyLoadsViewModel = new ViewModelProvider(this).get(NearbyLoadsViewModel.class);
    }

    /**
     * Stores the status in the field and in preferences, then acts on its basic category. New and
     * assigned transactions use frequent tracking, show the bottom panel, hide documents and
     * nearby loads, and draw the route. In-progress ones start regular tracking and show the
     * document button. Completed and cancelled ones return to frequent tracking and reset the map;
     * completion shows nearby loads, and cancellation clears the transaction and restarts the
     * poll.
     */
    private void controlView(EnumShipmentStatus status, boolean shouldAnimate) {
        enumShipmentStatus = status;
        preferenceHelper.putShiftStatus(enumShipmentStatus);

        // Several detailed statuses map to one basic category, so the switch works on the category
        // rather than on the status itself.
        switch (EnumBasicTransactionStatus.getEnumBasicTransactionStatus(enumShipmentStatus)) {
            case NewTransaction:
            case AssignedTransaction:
                stopTrackingService();
                startFrequentTrackingService();

                bottomViewLayout.setVisibility(View.VISIBLE);
                documentsView.setVisibility(View.GONE);

                openTransactionNavigationFragments(shouldAnimate);
                getDirections();
                hideNearbyLoads();
                break;
            case InProgressTransaction:
                startTrackingService();

                bottomViewLayout.setVisibility(View.VISIBLE);
                documentsView.setVisibility(View.VISIBLE);

                openTransactionNavigationFragments(shouldAnimate);
                getDirections();
                break;
            case CompletedTransaction:
                stopTrackingService();
                startFrequentTrackingService();

                documentsView.setVisibility(View.GONE);

                MixPanelLogHelper.mixPanelEvents(mixPanel, "Click on Shipment Delivered", getChangeStatusMixPanel());
                resetShipment();
                showNearbyLoads();
                break;
            case CancelledTransaction:
                stopTrackingService();
                startFrequentTrackingService();

                documentsView.setVisibility(View.GONE);

                resetShipment();
                // With the transaction cleared, the poll started next keeps requesting until a new
                // transaction is parsed.
                transactionModel = null;
                controlGetTransactions();
                break;
        }

        // The bottom padding follows the panel: zero when it is gone, its height otherwise. For
        // example, a visible 300 px panel gives a bottom padding of 300.
        if (googleMap != null) {
            if (View.GONE == bottomViewLayout.getVisibility())
                googleMap.setPadding(0, Utilities.convertDpToPixel(getResources().getDimension(R.dimen._25sdp)), 0, 0);
            else
                googleMap.setPadding(0, Utilities.convertDpToPixel(getResources().getDimension(R.dimen._25sdp)), 0, bottomViewLayout.getHeight());
        }
    }

    /**
     * Posted to the UI thread because it removes map objects and changes views. It clears the
     * route, the address markers and the stored transaction key, hides the panels and re-centers
     * on the last fix.
     */
    private void resetShipment() {
        runOnUiThread(() -> {
            if (currentPolyline != null)
                currentPolyline.remove();

            for (Marker marker : locationsMarkers)
                marker.remove();

            currentPolyline = null;
            preferenceHelper.putTransactionKey(null);

            setViewToNoCommodity();
            onLocationReceived(LocationHelper.getInstance().getLastKnownLocation());
        });
    }

    /**
     * Hiding the recenter button before animateCamera lets the camera go back to the last fix even
     * if the user had dragged the map.
     */
    private void setViewToNoCommodity() {
        topView.setVisibility(View.GONE);
        bottomViewLayout.setVisibility(View.GONE);
        currentLocationButton.setVisibility(View.GONE);

        animateCamera(LocationHelper.getInstance().getLastKnownLocation());
    }

    /**
     * Only issues the request through the shared transactions controller; no result is returned
     * here.
     */
    private void getCurrentTransactions() {
        TransactionApiModuleController.getInstance(this, "Carrier")
                .requestTransactionsByAccountKey();
    }

    /**
     * Counts down the latch before any UI work. It then stores the key on the UI thread and
     * applies the status without animation.
     */
    private void parseCurrentTransactions(TransactionModel model) {
        this.transactionModel = model;
        countDownLatch.countDown();
        runOnUiThread(() -> {
            preferenceHelper.putTransactionKey(model.getKey());
            controlView(model.getEnumShiftStatus(), false);
            // Waits on the latch off the UI thread, so address markers are drawn back on the UI
            // thread only once the map is ready as well.
            Needle.onBackgroundThread().execute(() -> {
                if (countDownLatch != null) {
                    try {
                        countDownLatch.await();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                runOnUiThread(this::generateLocationsMarkers);
            });
        });
    }

    /**
     * Colors each address marker by type: pickup orange, destination azure, gate-in blue and
     * gate-out violet. Any other type keeps hue 0, which is red for the default marker. The title
     * comes from the address type's name resource.
     */
    private void generateLocationsMarkers() {
        Marker marker;
        for (LocationModel locationModel : transactionModel.getAddressesList()) {
            float color = 0;
            switch (locationModel.getEnumAddressType()) {
                case Pickup:
                    color = BitmapDescriptorFactory.HUE_ORANGE;
                    break;
                case Destination:
                    color = BitmapDescriptorFactory.HUE_AZURE;
                    break;
                case GateIn:
                    color = BitmapDescriptorFactory.HUE_BLUE;
                    break;
                case GateOut:
                    color = BitmapDescriptorFactory.HUE_VIOLET;
                    break;
            }

            marker = googleMap.addMarker(new MarkerOptions()
                    .position(locationModel.getLocationLatLng())
                    .icon(BitmapDescriptorFactory.defaultMarker(color))
                    .title(getString(EnumAddressType.getAddressTypeNameResource(locationModel.getEnumAddressType()))));
            locationsMarkers.add(marker);
        }
    }

    /**
     * Follows a fix only while the recenter button is hidden, that is, until the user drags the
     * map; the camera takes the fix's bearing and the shared zoom constant.
     */
    private void animateCamera(Location lastKnownLocation) {
        if (lastKnownLocation != null && googleMap != null && View.GONE == currentLocationButton.getVisibility()) {
            CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude()))
                    .bearing(lastKnownLocation.getBearing())
                    .zoom(Constant.ConstantValues.MAP_ZOOM).build();
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }

    /**
     * Does the same move as animateCamera without the button check; enableUserLocation uses it
     * once location permission is held.
     */
    private void forceAnimateCamera(Location lastKnownLocation) {
        if (lastKnownLocation != null && googleMap != null) {
            CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude()))
                    .bearing(lastKnownLocation.getBearing())
                    .zoom(Constant.ConstantValues.MAP_ZOOM).build();
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }

    /**
     * Fits every address of the transaction in the map with 14 px of padding. If the map has not
     * loaded, or there is no transaction or address list, the request is stored in
     * shouldAnimateToAllPoints for the map-loaded callback. The list needs at least one address,
     * because an empty LatLngBounds builder cannot build.
     */
    private void animateCameraToShowAllPoints() {
        if (googleMap != null && transactionModel != null && isMapReady && transactionModel.getAddressesList() != null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LocationModel locationModel : transactionModel.getAddressesList())
                builder.include(locationModel.getLocationLatLng());

            LatLngBounds bounds = builder.build();
            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 14));
        } else {
            shouldAnimateToAllPoints = true;
        }
    }

    /**
     * Frames the start and next location together; unlike the all-points fit, nothing is deferred
     * when the map has not loaded yet.
     */
    private void animateCameraToShowNextPoint(LatLng myLocation, LatLng nextLocation) {
        if (googleMap != null && isMapReady) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(myLocation);
            builder.include(nextLocation);

            LatLngBounds bounds = builder.build();
            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 14));
        }
    }

    /**
     * Requests fine location when it is missing, showing a toast first when the system says a
     * rationale is due. Once permission is held, the first cached fix places the truck marker and
     * moves the camera whatever the recenter button's state.
     */
    private void enableUserLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                Utilities.showToast(this, getString(R.string.error_must_accept_permission));
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        Constant.Permissions.LOCATION_PERMISSION);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        Constant.Permissions.LOCATION_PERMISSION);
            }
        }

        if (checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            onLocationReceived(LocationHelper.getInstance().getFirstLocation());
            forceAnimateCamera(LocationHelper.getInstance().getFirstLocation());
        }
    }

    /**
     * Chooses the route ends by status. Before pickup, the route runs from the pickup address to
     * the destination and the camera later fits all addresses. Otherwise it runs from the last fix
     * to the next address and the camera frames those two points.
     */
    private void getDirections() {
        if (transactionModel == null)
            return;

        // The next address is looked up by the order value that getNextAddressOrder returns.
        Location nextLocation = transactionModel.getAddressLocationFromOrder(getNextAddressOrder()).getLocation();

        // Without a pickup address no route is requested.
        if (transactionModel.getPickupLocation() == null)
            return;

        Location myLocation = null;
        boolean shouldAnimateToAllPoints = false;
        switch (enumShipmentStatus) {
            case NEW:
            case ASSIGNED_TO_CARRIER:
            case ASSIGNED_TO_PARTNER:
                myLocation = transactionModel.getPickupLocation().getLocation();
                nextLocation = transactionModel.getDestinationLocation().getLocation();
                shouldAnimateToAllPoints = true;
                break;
            default:
                myLocation = LocationHelper.getInstance().getLastKnownLocation();
                break;
        }

        if (myLocation == null || nextLocation == null)
            return;

        LatLng startLatLng = convertLocationToLatLng(myLocation);
        LatLng nextLatLng = convertLocationToLatLng(nextLocation);

        // Directions are fetched off the UI thread, and addPolyline posts the drawing back to the
        // UI thread.
        Needle.onBackgroundThread().execute(() -> apiHelper.getGoogleMapsDirections(startLatLng, nextLatLng, this::addPolyline));

        boolean finalShouldAnimateToAllPoints = shouldAnimateToAllPoints;
        // The camera move is posted 100 ms later through a new Handler on the current thread's
        // looper, separately from the directions request.
        new Handler().postDelayed(() -> {
            if (finalShouldAnimateToAllPoints)
                animateCameraToShowAllPoints();
            else
                animateCameraToShowNextPoint(startLatLng, nextLatLng);
        }, 100);
    }

    /**
     * Turns the next address index into that address's order value; the index is derived from the
     * status and from the index of the transaction's current order. Example: a next index of 2
     * with four addresses returns the order stored on the third address, while an index of 4 or
     * more is returned unchanged.
     */
    private int getNextAddressOrder() {
        int nextAddressIndex = EnumShipmentStatus.getNextAddressOrder(transactionModel.getEnumShiftStatus(),
                transactionModel.getAddressLocationIndex(transactionModel.getOrder()));
        if (nextAddressIndex < transactionModel.getAddressesList().size())
            nextAddressIndex = transactionModel.getAddressesList().get(nextAddressIndex).getOrder();

        return nextAddressIndex;
    }

    /**
     * The old route is removed before the result is checked, so a null or empty result leaves no
     * route drawn. Only the first route's overview polyline is decoded and drawn, in the accent
     * color.
     */
    private void addPolyline(DirectionsResult results) {
        runOnUiThread(() -> {
            if (currentPolyline != null)
                currentPolyline.remove();

            if (results == null || results.routes.length == 0)
                return;

            List<LatLng> decodedPath = PolyUtil.decode(results.routes[0].overviewPolyline.getEncodedPath());
            currentPolyline = googleMap.addPolyline(new PolylineOptions().addAll(decodedPath)
                    .color(ContextCompat.getColor(this, R.color.colorAccent)));
            if (googleMap != null)
                googleMap.setPadding(0, Utilities.convertDpToPixel(getResources().getDimension(R.dimen._25sdp)), 0, bottomViewLayout.getHeight());
        });
    }

    /**
     * Returns early when the navigation fragment is already visible and a transaction is held.
     * Otherwise it stores the transaction in TransactionModelDataStorage before it replaces the
     * header and navigation fragments. commitAllowingStateLoss lets the commits go through even
     * after instance state has been saved, and the tag lets the next call find the fragment.
     */
    private void openTransactionNavigationFragments(boolean shouldAnimate) {
        FragmentTransactionNavigation fragment = (FragmentTransactionNavigation)
                getSupportFragmentManager().findFragmentByTag("NavigationFragment");

        if (fragment != null && fragment.isVisible() && transactionModel != null)
            return;

        FragmentManager manager = getSupportFragmentManager();
        TransactionModelDataStorage.INSTANCE.setTransactionModel(this, transactionModel);
        manager.beginTransaction().setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
                .replace(R.id.fl_top_view, FragmentTransactionHeader.newInstance())
                .commitAllowingStateLoss();
        manager.beginTransaction().setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
                .replace(R.id.fl_bottom_view, FragmentTransactionNavigation.newInstance(), "NavigationFragment")
                .commitAllowingStateLoss();

        if (googleMap == null)
            return;

        runOnUiThread(() -> googleMap.setPadding(0, Utilities.convertDpToPixel(getResources().getDimension(R.dimen._25sdp)), 0, bottomViewLayout.getHeight()));
    }

    private LatLng convertLocationToLatLng(Location myLocation) {
        return new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
    }

    /**
     * Cancels any earlier poll, then requests transactions every 60 seconds while transactionModel
     * is null; once a transaction is held, the runnable stops rescheduling itself. The first
     * request comes 60 seconds after the call, not at once.
     */
    private void controlGetTransactions() {
        if (handlerGetTransactions != null)
            handlerGetTransactions.removeCallbacksAndMessages(null);

        handlerGetTransactions = new Handler();
        handlerGetTransactions.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (transactionModel != null)
                    handlerGetTransactions.removeCallbacks(null);
                else {
                    handlerGetTransactions.postDelayed(this, 60000L);
                    getCurrentTransactions();
                }
            }
        }, 60000L);
    }
    // End


    //region upload image helper
    private void openCamera() {
        // The picker's result comes back to activityResult under TAKE_IMAGE.
        navigationHelper.navigateToActivityImagePicker(ConstantActivityResult.TAKE_IMAGE, true, EnumAppName.Carrier);
    }

    /**
     * Scales the image down to the maximum image size on both sides and re-encodes it as JPEG at
     * quality 75; returns null if compression throws.
     */
    private Bitmap compressImage(File file) {
        Bitmap bitmap = null;
        try {
            bitmap = new Compressor(this)
                    .setMaxHeight(Constant.ConstantValues.MAXIMUM_IMAGE_SIZE)
                    .setMaxWidth(Constant.ConstantValues.MAXIMUM_IMAGE_SIZE)
                    .setQuality(75)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .compressToBitmap(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Without internet, only a toast is shown. Otherwise the body holds the key under AccountKey
     * and a one-item Documents list whose entry carries the base64 JPEG, its extension, the
     * picker's document type and a location string. The request code makes onSuccess log the
     * upload and hide the progress.
     */
    private void uploadDocument(Bitmap imageBitmap, String accountKey) {
        if (!Utilities.isInternetAvailable(this)) {
            Utilities.showToast(this, getString(R.string.no_internet_message));
        } else {
            showProgress(getString(R.string.loading_upload_image));
            HashMap<String, Object> map = new HashMap<>();
            map.put("AccountKey", accountKey);
            HashMap<String, Object> documentMap = new HashMap<>();
            documentMap.put("Object", Utilities.convertToBase64(Utilities.convertBitmapToByteArray(imageBitmap)));
            documentMap.put("Extension", ".jpg");
            documentMap.put("Type", docType.getKey());
            Location location = LocationHelper.getInstance().getLastKnownLocation();
            // The location string is longitude, a dash, then latitude; for example, longitude 31.2
            // and latitude 30.0 give "31.2-30.0", and without a fix it is "0-0".
            if (location == null)
                documentMap.put("key", "0" + "-" + "0");
            else
                documentMap.put("key", location.getLongitude() + "-" + location.getLatitude());

            ArrayList<HashMap<String, Object>> documents = new ArrayList<>();
            documents.add(documentMap);
            map.put("Documents", documents);

            apiHelper.postFormData(map, "https://storage.example/api/transaction/upload", Constant.ServiceCode.STORAGE_UPLOAD_DOCUMENT, this);
        }
    }
    //endregion

    private ArrayList<MixPanelEventRequest> getChangeStatusMixPanel() {
        // Requires transactionModel to be set, because its key is reported as the transaction
        // number.
        ArrayList<MixPanelEventRequest> mixPanelEvents = new ArrayList<>();
        mixPanelEvents.add(new MixPanelEventRequest("Transaction Number", transactionModel.getKey()));
        mixPanelEvents.add(new MixPanelEventRequest("Timestamp", UtilitiesDates.getCurrentTimestamp()));

        return mixPanelEvents;
    }

    /**
     * Also reads docType and isDocumentCropped, so it only works after an image pick has set both.
     */
    private ArrayList<MixPanelEventRequest> getUploadDocumentMixPanelProps(String transactionKey) {
        ArrayList<MixPanelEventRequest> mixPanelEvents = new ArrayList<>();
        mixPanelEvents.add(new MixPanelEventRequest("Transaction Number", transactionKey));
        mixPanelEvents.add(new MixPanelEventRequest("Timestamp", UtilitiesDates.getCurrentTimestamp()));
        mixPanelEvents.add(new MixPanelEventRequest("Document type", docType.name()));
        mixPanelEvents.add(new MixPanelEventRequest("Cropped", isDocumentCropped.toString()));

        return mixPanelEvents;
    }

    // region Floating window
    private void controlFloatingButton() {
        // Only in-trip statuses hand the screen over to the floating widget when it is paused.
        if (EnumShipmentStatus.isInTrip(enumShipmentStatus))
            startFloatingButtonService();
    }

    //end region

    private void startFloatingButtonService() {
        // Without overlay permission, the settings screen is opened instead, and activityResult
        // starts the widget if the permission was granted there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName())), ConstantActivityResult.DRAW_OVER_OTHER_APP_PERMISSION_REQUEST_CODE);
        } else {
            startFloatingWidgetService();
        }
    }

    private void startFloatingWidgetService() {
        startService(new Intent(ActivityHome.this, FloatingWidgetService.class));
    }

    /**
     * On KitKat alone, the translucent-status flag is set. From KitKat on, the layout extends
     * under the status bar. From Lollipop on, the flag is cleared again and the bar color is made
     * transparent.
     */
    private void makeStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Sets or clears the given bits in the window's layout flags and applies them. Example: flags
     * 0b0110 with bits 0b0100 and on false become 0b0010.
     */
    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
    //end region

    //region Nearby loads
    private void openFragmentNearestLoads() {
        // Makes the container visible before replacing its fragment; hideNearbyLoads hides it
        // again.
        findViewById(R.id.fl_nearby_loads_view).setVisibility(View.VISIBLE);

        getSupportFragmentManager().beginTransaction().replace(R.id.fl_nearby_loads_view, FragmentNearbyLoads.newInstance())
                .setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
                .commitAllowingStateLoss();
    }

    private void observeNearbyLoadsMapMarkers() {
        // Each update removes all old nearby-load markers and redraws the whole list, so the map
        // matches the latest list.
        nearbyLoadsViewModel.getNearbyLoads().observe(this, nearbyLoads -> {
            Log.d("Nearby Loads", "Markers update");

            for (Marker marker : nearbyLoadsMarkers) {
                marker.remove();
            }
            nearbyLoadsMarkers.clear();

            for (NearbyLoad nearbyLoad : nearbyLoads ) {
                drawNearbyLoadMarkersOnMap(nearbyLoad);
            }
        });
    }

    /**
     * The selected load is drawn fully opaque and the camera moves to it, still subject to the
     * recenter check; other loads are drawn at half opacity.
     */
    private void drawNearbyLoadMarkersOnMap(NearbyLoad nearbyLoad) {
        Marker newMarker = googleMap.addMarker(new MarkerOptions()
                .position(nearbyLoad.getMarkerPosition())
                .icon(getItemIcon(nearbyLoad.getMarkerStyle(), nearbyLoad.getTextForMapMarker(), nearbyLoad.getMarkerLoadIcon())));
        if (nearbyLoad.isSelected()) {
            newMarker.setAlpha(1);
            animateCamera(nearbyLoad.getMarkerLocation());
        } else {
            newMarker.setAlpha(0.5f);
        }
        nearbyLoadsMarkers.add(newMarker);
    }

    /**
     * An empty distance text is drawn as it is; any other text is formatted with the distance-unit
     * string first.
     */
    private BitmapDescriptor getItemIcon(int style, String distanceKM, int loadIcon) {
        Bitmap iconBitmap;
        mIconGenerator.setStyle(style);

        if (distanceKM.isEmpty()) {
            iconBitmap = mIconGenerator.makeIcon(distanceKM, loadIcon);
        } else {
            String distanceString = getString(R.string.map_distance_unit, distanceKM);
            iconBitmap = mIconGenerator.makeIcon(distanceString, loadIcon);
        }
        return BitmapDescriptorFactory.fromBitmap(iconBitmap);
    }

    /**
     * Nearby loads appear only when the stored country is Egypt.
     */
    private void showNearbyLoads() {
        if (preferenceHelper.getCountry() == EnumCountry.Egypt) {
            openFragmentNearestLoads();
            observeNearbyLoadsMapMarkers();
        }
    }

    /**
     * Hides the container and removes each nearby-load marker from the map.
     */
    private void hideNearbyLoads() {
        findViewById(R.id.fl_nearby_loads_view).setVisibility(View.GONE);
        for (Marker marker : nearbyLoadsMarkers) {
            marker.remove();
        }
        nearbyLoadsMarkers.clear();
    }
    //end region
}
