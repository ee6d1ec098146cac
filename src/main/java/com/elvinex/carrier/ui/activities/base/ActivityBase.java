package com.elvinex.carrier.ui.activities.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.elvinex.carrier.CarrierApplication;
import com.elvinex.carrier.R;
import com.elvinex.carrier.injection.ActivityLevelInjector;
import com.elvinex.carrier.presenter.PresenterLogout;
import com.elvinex.carrier.services.FrequentUpdateLocationService;
import com.elvinex.carrier.services.UpdateLocationService;
import com.elvinex.carrier.utilities.Utilities;
import com.elvinex.carrier.utilities.helper.APIHelper;
import com.elvinex.carrier.utilities.helper.NavigationHelper;
import com.elvinex.carrier.utilities.helper.ParseHelper;
import com.elvinex.carrier.utilities.helper.PreferenceHelper;
import com.elvinex.partner.ui.activities.base.BindingView;
import com.evdezo.apibasemodule.ViewAPIHelper;
import com.evdezo.identity_module.controllers.logout.ILogout;
import com.evdezo.identity_module.model.User;
import com.evdezo.scoring.scoring_dashboard.domain.model.EnumTiers;
import com.evdezo.scoring.utils.constants.SingletonCurrentTier;
import com.google.android.gms.common.api.ResolvableApiException;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's activities. It injects the helpers and the signed-in user, shows the content
 * (the subclass's binding root or its content layout, with its ButterKnife views bound), runs the
 * template steps preCreate, create, setToolbarTitle, resume, pause and destroy, and offers the
 * progress dialog, API error handling, logout, the location-tracking services and the
 * connectivity and GPS callbacks.
 */
public abstract class ActivityBase extends AppCompatActivity implements ViewAPIHelper {
    /** Request code of the location-settings resolution started by onGPSTaskFailure. */
    public static final int REQUEST_CHECK_SETTINGS = 2001;

    protected PreferenceHelper preferenceHelper;
    protected ParseHelper parseHelper;
    protected APIHelper apiHelper;
    protected NavigationHelper navigationHelper;
    protected MixpanelAPI mixPanel;
    /** Null while nobody is signed in. */
    protected User user;
    protected Toolbar toolbar;
    protected ProgressDialog progressDialog;

    private Unbinder unbinder;
    private ConnectivityManager.NetworkCallback networkCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preCreate();
        super.onCreate(savedInstanceState);

        ActivityLevelInjector injector = injector();
        preferenceHelper = injector.providePreferenceHelper();
        parseHelper = injector.provideParseHelper();
        apiHelper = injector.provideApiHelper();
        navigationHelper = injector.provideNavigationHelper(this);
        mixPanel = injector.provideMixPanelApi();
        user = preferenceHelper.getUser();

        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setTitle(getString(R.string.loading));

        if (this instanceof BindingView) {
            setContentView(((BindingView) this).getContentBindingView());
        } else {
            setContentView(getContentView());
        }
        unbinder = ButterKnife.bind(this);

        registerConnectivityCallback();
        create(savedInstanceState);
        setToolbarTitle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resume();
    }

    @Override
    protected void onPause() {
        pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        destroy();
        unregisterConnectivityCallback();
        hideProgress();
        if (unbinder != null) unbinder.unbind();
        super.onDestroy();
    }

    /**
     * The injector of the persona the app runs as.
     */
    public ActivityLevelInjector injector() {
        return CarrierApplication.provideAppLevelInjector().provideActivityLevelInjector();
    }

    public PreferenceHelper getPreferenceHelper() {
        return preferenceHelper;
    }

    public NavigationHelper getNavigationHelper() {
        return navigationHelper;
    }

    //region template steps

    /**
     * Runs before the activity is created, e.g. to set its window transition.
     */
    protected void preCreate() {
    }

    /**
     * The content layout, used unless the activity is a BindingView.
     */
    @LayoutRes
    protected abstract int getContentView();

    /**
     * Runs once the content is shown and the helpers are injected.
     */
    protected void create(Bundle savedInstanceState) {
    }

    /**
     * Sets the screen's title; runs after create.
     */
    protected abstract void setToolbarTitle();

    protected void resume() {
    }

    protected void pause() {
    }

    /**
     * A screen's handling of a result from an activity it started.
     */
    protected void activityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        activityResult(requestCode, resultCode, data);
    }

    // Public: the framework the app compiles against (android-all) has a public Context.destroy().
    public void destroy() {
    }

    //endregion

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //region progress

    public void showProgress(String message) {
        runOnUiThread(() -> {
            if (isFinishing() || progressDialog.isShowing()) return;
            progressDialog.setMessage(message);
            progressDialog.show();
        });
    }

    public void hideProgress() {
        runOnUiThread(() -> {
            if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        });
    }

    //endregion

    /**
     * 400 and 500 show that something went wrong; 401 means the session is no longer valid, so the
     * user is logged out (quietly for request 105).
     */
    @Override
    public void onFailure(int errorCode, int apiCode) {
        switch (errorCode) {
            case 400:
            case 500:
                hideProgress();
                Utilities.showToast(this, getString(R.string.something_went_wrong));
                break;
            case 401:
                hideProgress();
                logoutKeyAction();
                if (apiCode != 105) {
                    Utilities.showToast(this, getString(R.string.error_unauthorized_user));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Moves the focus to the view and opens the keyboard for it.
     */
    protected void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Logs out at the backend, then ends the session on this device whatever the answer (a
     * session the backend already refused ends too) and opens the landing screen.
     */
    public void logoutKeyAction() {
        showProgress(getString(R.string.loading));
        new PresenterLogout(this, new ILogout() {
            @Override
            public void onLogoutSuccess() {
                endSession();
            }

            @Override
            public void onLogoutFail(int errorCode) {
                endSession();
            }
        }).logout();
    }

    private void endSession() {
        hideProgress();
        stopTrackingService();
        stopFrequentTrackingService();
        preferenceHelper.putUser(null);
        preferenceHelper.putTransactionKey(null);
        SingletonCurrentTier.INSTANCE.setEnumTiers(EnumTiers.NoTier);
        SingletonCurrentTier.INSTANCE.setPartnerTier(EnumTiers.NoTier);
        user = null;
        CarrierApplication.invalidateAppEnvironment(null, this);
        navigationHelper.navigateToLandingActivity();
        finishAffinity();
    }

    //region location tracking

    /** Sends the device's location while a trip is on its way. */
    protected void startTrackingService() {
        startService(new Intent(this, UpdateLocationService.class));
    }

    protected void stopTrackingService() {
        stopService(new Intent(this, UpdateLocationService.class));
    }

    /** Sends the device's location more often, while the carrier is at a stop. */
    protected void startFrequentTrackingService() {
        startService(new Intent(this, FrequentUpdateLocationService.class));
    }

    protected void stopFrequentTrackingService() {
        stopService(new Intent(this, FrequentUpdateLocationService.class));
    }

    /**
     * A location received from LocationHelper; activities that follow the location override it.
     */
    public void onLocationReceived(Location location) {
    }

    /**
     * The location settings are off: ask the user to turn them on.
     */
    public void onGPSTaskFailure(ResolvableApiException resolvableApiException) {
        try {
            resolvableApiException.startResolutionForResult(this, REQUEST_CHECK_SETTINGS);
        } catch (IntentSender.SendIntentException e) {
            showGPSDialog();
        }
    }

    /**
     * Asks the user to turn on the device's location, opening its settings.
     */
    protected void showGPSDialog() {
        new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                .setCancelable(false)
                .setTitle(R.string.app_location_off)
                .setMessage(R.string.error_must_accept_permission)
                .setPositiveButton(R.string.app_ok, (dialog, which) ->
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .show();
    }

    //endregion

    //region connectivity

    /**
     * No connection: tell the user, and check again when they retry.
     */
    protected void showInternetDialog() {
        new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                .setCancelable(false)
                .setTitle(R.string.no_internet_message)
                .setMessage(R.string.check_internet_connection)
                .setPositiveButton(R.string.app_retry, (dialog, which) -> resume())
                .show();
    }

    /**
     * Called on the main thread when the device gains or loses its connection.
     */
    protected void onInternetStateChanged(boolean hasConnection) {
    }

    private void registerConnectivityCallback() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) return;
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                runOnUiThread(() -> onInternetStateChanged(true));
            }

            @Override
            public void onLost(@NonNull Network network) {
                runOnUiThread(() -> onInternetStateChanged(false));
            }
        };
        connectivityManager.registerDefaultNetworkCallback(networkCallback);
    }

    private void unregisterConnectivityCallback() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null && networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
    }

    //endregion
}
