/*
 * Runs the launch screen: it prepares preferences, locale, the push token and remote config, then,
 * once notification permission is settled, sends an app-version check. Unless the check forces an
 * update, it fires the start-up requests chosen by the injected SplashScreenBehavior. Completed
 * start-up requests count down numberOfApis through minimizeCounter, and when the count reaches
 * zero the screen opens nextActivity. The destination starts as the behavior's choice, may be
 * replaced by the token-validation result or a deep link, and becomes the landing screen when
 * static data or GOS entities fail. A forced update shows a blocking dialog instead, and the flow
 * stops there.
 */
package com.elvinex.carrier.ui.activities.splash;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatUser;
import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.elvinex.carrier.R;
import com.elvinex.carrier.injection.screen.splash.SplashScreenBehavior;
import com.elvinex.carrier.model.VersionValidateModel;
import com.elvinex.carrier.ui.activities.MainActivity;
import com.elvinex.carrier.ui.activities.base.ActivityBase;
import com.elvinex.carrier.ui.activities.intro_localization.ActivityIntroLocalization;
import com.elvinex.carrier.ui.activities.landing.ActivityLanding;
import com.elvinex.carrier.utilities.Utilities;
import com.elvinex.carrier.utilities.chaching.RemoteConfigStaticValues;
import com.elvinex.carrier.utilities.constants.ProcessDeathDetector;
import com.elvinex.carrier.view_models.GetCurrentShipmentViewModel;
import com.evdezo.addcarrier.common.viewmodels.GetDriverInfoViewModel;
import com.evdezo.addcarrier.common.viewmodels.GetDriverInfoViewModelFactory;
import com.evdezo.apibasemodule.APIHelper;
import com.evdezo.apibasemodule.ViewAPIHelper;
import com.evdezo.base_module.utilities.enums.EnumAppName;
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType;
import com.evdezo.base_module.utilities.enums.EnumLocale;
import com.evdezo.base_module.utilities.helper.BaseModelParseHelper;
import com.evdezo.base_module.utilities.helper.LogHelper;
import com.evdezo.base_module.utilities.helper.MixPanelLogHelper;
import com.evdezo.base_module.utilities.utilities_helper.NotificationUtils;
import com.evdezo.design.runtime.RuntimeEnvironment;
import com.evdezo.identity_module.IdentityModuleController;
import com.evdezo.identity_module.controllers.gos_entities.GetGOSEntitiesViewModel;
import com.evdezo.identity_module.ui.deactivated_account.ActivityDeactivatedAccount;
import com.evdezo.scoring.scoring_dashboard.domain.model.EnumTiers;
import com.evdezo.scoring.scoring_dashboard.presentation.ScoreTiersViewModel;
import com.evdezo.scoring.scoring_dashboard.presentation.model.TiersUiState;
import com.evdezo.scoring.scoring_dashboard.ui.EnumScoreViewType;
import com.evdezo.scoring.utils.constants.SingletonCurrentTier;
import com.evdezo.static_module.StaticModuleController;
import com.evdezo.static_module.controllers.StaticMethodsViewModel;
import com.evdezo.static_module.controllers.vehicles_categories.VehiclesCategoriesViewModel;

import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("CanBeFinal")
public class ActivitySplash extends ActivityBase
        implements ViewAPIHelper {
    /**
     * Sends the version check and token validation, and publishes the destination those responses
     * pick.
     */
    private SplashViewModel splashViewModel;
    private GetDriverInfoViewModel getDriverInfoViewModel;
    /**
     * Destination opened by goToNextActivity; it stays null until the behavior or a response sets
     * it, and navigation is skipped while it is null.
     */
    private Class<?> nextActivity;
    /**
     * Responses still awaited before navigation; set in startRequests from the behavior and
     * decremented by minimizeCounter.
     */
    private int numberOfApis;
    /**
     * When false, the static and vehicle-category requests are skipped and a single decrement
     * stands in for them.
     */
    private boolean canGetStaticAPIs;
    /**
     * Makes sure startRequests runs once, whichever of the create path or the permission callback
     * reaches it first.
     */
    private boolean isCheckingVersion;
    private GetCurrentShipmentViewModel getCurrentShipmentViewModel;
    /**
     * Starts true, so the available-shipments extras are added only after the current-shipment
     * request reports no transaction in progress.
     */
    private boolean hasInProgressTransaction = true;
    private SplashScreenBehavior behavior;
    /**
     * Once set, it keeps later token-validation results from overriding the landing destination
     * chosen after the static request failed.
     */
    private Boolean isStaticApiFailed = false;

    @Override
    protected void setToolbarTitle() {
        setTitle(R.string.app_name);
    }

    @Override
    protected void preCreate() {
        // The behavior is built from the launching intent, and create depends on it, so it must
        // exist before create runs.
        behavior = injector().provideScreenInjector()
                .provideSplashScreenInjector(getIntent())
                .provideBehavior();
        ProcessDeathDetector.INSTANCE.setProcessID("Process ID");
    }

    @Override
    protected void create(Bundle savedInstanceState) {
        // Preference stores older than version 1 are wiped once and stamped 1, so this clear never
        // runs again on later launches.
        if (preferenceHelper.getPreferencesVersion() < 1) {
            preferenceHelper.clearPreferences();
            preferenceHelper.putPreferencesVersion(1);
        }
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        // On first run the locale comes from the device language, e.g. a device set to Arabic
        // yields the locale enum matching "ar".
        if (preferenceHelper.getLocale() == null) {
            String languageCode = Locale.getDefault().getLanguage();
            preferenceHelper.putLocale(EnumLocale.findByValue(languageCode));
        }
        RuntimeEnvironment.init(this);
        isCheckingVersion = false;
        // Token fetch and remote config run asynchronously; neither blocks the request flow below.
        forceGetFireBaseToken();
        setRemoteConfig();
        LogHelper.fabricAndFacebookEvents(this, "App Launch");
        checkForNotificationLog();
        initializeValues();
        initializeObservers();
        // Must run before any request is sent, so the default destination and the static-API flag
        // exist when the version response arrives.
        getNextActivity();
        MixPanelLogHelper.mixPanelEvents(mixPanel, "App Launch");
        // Android 13 (API 33) and above need a runtime grant to post notifications; below that,
        // posting is allowed by default, so it is logged as allowed and requests start at once.
        if (Build.VERSION.SDK_INT >= 33) {
            requestNotificationPermission();
        } else {
            logNotificationMixpanelEvent(true);
            if (!isCheckingVersion) {
                isCheckingVersion = true;
                startRequests();
            }
        }
    }

    private void checkForNotificationLog() {
        String notificationBody = getIntent().getStringExtra("notification_body");
        String notificationTitle = getIntent().getStringExtra("notification_title");
        Map<String, Object> customData = null;
        // A missing or mistyped extra leaves customData null; the event is still logged without
        // it.
        try {
            //noinspection unchecked
            customData = (Map<String, Object>) getIntent().getSerializableExtra("notification_metadata");
        } catch (Exception ignored) {
        }
        // Only launches opened from a notification carry both title and body, so only those are
        // logged.
        if (notificationBody != null && notificationTitle != null) {
            NotificationUtils.logNotificationEvent("Open Notification", notificationTitle, notificationBody, customData, mixPanel);
        }
    }


    @Override
    protected void resume() {
        // Checked on every resume, so returning to the screen without a connection shows the
        // dialog again.
        if (!Utilities.isInternetAvailable(this)) {
            showInternetDialog();
        } else {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_splash;
    }

    protected void initializeValues() {
        splashViewModel = ViewModelProviders.of(this).get(SplashViewModel.class);
        // Driver info needs its own factory because its view model takes the preference helper, an
        // API helper for the Carrier app and a parse helper.
        getDriverInfoViewModel = new ViewModelProvider(this, new GetDriverInfoViewModelFactory(preferenceHelper, new APIHelper(this, EnumAppName.Carrier.name()), new BaseModelParseHelper())).get(GetDriverInfoViewModel.class);
        getCurrentShipmentViewModel = ViewModelProviders.of(this).get(GetCurrentShipmentViewModel.class);
    }

    protected void initializeObservers() {
        StaticMethodsViewModel staticMethodsViewModel = ViewModelProviders.of(this).get(StaticMethodsViewModel.class);
        // The version response itself never decrements the counter; it only decides whether the
        // start-up requests are sent.
        splashViewModel.getVersionValidateModelLiveData().observe(this, versionValidateModel -> {
            if (!versionValidateModel.isForceUpdate()) {
                if (canGetStaticAPIs) {
                    getStaticAPIs();
                } else {
                    // Stands in for the skipped static responses so the count set by the behavior
                    // can still reach zero.
                    minimizeCounter();
                }
                if (behavior.shouldInitializeFreshChat()) {
                    initializeFreshchat();
                }
                if (behavior.shouldGetGOSEntities()) {
                    getGOSEntities();
                }
                if (behavior.shouldValidateToken()) {
                    splashViewModel.validateToken(this, user, preferenceHelper.getDeviceToken());
                }
                if (behavior.shouldGetDriverInfo()) {
                    getDriverInfoViewModel.getDriverInfo(user);
                }
                if (behavior.shouldGetTiers()) {
                    // Passing null asks for the account's own tiers with no partner.
                    getTiers(null); // For default tiers
                }
            } else {
                showUpdateVersionDialog(versionValidateModel);
            }
        });
        splashViewModel.getNextActivityMutableLiveData().observe(this, nextActivity -> {
            // Once static data has failed, the landing destination set for that failure is kept.
            if (!isStaticApiFailed) {
                this.nextActivity = nextActivity;
            }
            // A deep link wins over every other destination; the behavior decides where it leads.
            if (isDeepLinked()) {
                this.nextActivity = behavior.getDeepLinkDestination(this);
            }
            minimizeCounter();
        });
        getDriverInfoViewModel.getCarrierLiveData().observe(this, carrierUser -> minimizeCounter());
        if (injector().isCarrierPersona() && !Utilities.isIOCarrier(preferenceHelper.getUser())) {
            // Only carrier personas that are not IO carriers get a partner tier lookup; each
            // partner result starts a tiers request keyed by that partner.
            getDriverInfoViewModel.getPartnerLiveData().observe(this, partnerModel -> getTiers(partnerModel.getKey()));
        }
        getDriverInfoViewModel.getFailResponseLiveData().observe(this, error -> {
            // Error 102 retries the driver-info request; other errors neither retry nor decrement,
            // so the count does not reach zero through this path.
            if (error == 102) {
                getDriverInfoViewModel.getDriverInfo(user);
            }
        });
        staticMethodsViewModel.getSuccessResponseLiveData().observe(this, staticBaseResponse -> minimizeCounter());
        // A static failure skips the counter and navigates straight to the landing screen.
        staticMethodsViewModel.getFailResponseErrorCode().observe(this, s -> {
            isStaticApiFailed = true;
            nextActivity = ActivityLanding.class;

            goToNextActivity();
        });

        getCurrentShipmentViewModel.getHasInProgressTransactionLiveData().observe(this, hasInProgressTransaction -> {
            this.hasInProgressTransaction = hasInProgressTransaction;
            minimizeCounter();
        });
        // The retry runs only for IO carrier users, so for other users a failure neither retries
        // nor decrements.
        getCurrentShipmentViewModel.getFailResponseLiveData().observe(this, error -> getCurrentShipment());
        VehiclesCategoriesViewModel vehiclesCategoriesViewModel = ViewModelProviders.of(this).get(VehiclesCategoriesViewModel.class);
        vehiclesCategoriesViewModel.getVehiclesCategoriesMutableLiveData().observe(this, vehiclesCategoriesModels -> {
            preferenceHelper.putVehiclesCategories(vehiclesCategoriesModels);
            minimizeCounter();
        });
        // A failed category fetch is re-requested until it succeeds, and only success decrements.
        vehiclesCategoriesViewModel.getFailResponseLiveData().observe(this, s -> StaticModuleController.getInstance(this, EnumAppName.Carrier.name()).getVehiclesCategories());
        splashViewModel.getIsValidateTokenSuccess().observe(this, isSuccess -> {
            // A valid token for an IO carrier brings in GOS entities, whose success decrements the
            // counter; every other result decrements it here.
            if (isSuccess && Utilities.isIOCarrier(preferenceHelper.getUser())) {
                getGOSEntities();
            } else {
                minimizeCounter();
            }
        });
        GetGOSEntitiesViewModel getGOSEntitiesViewModel = ViewModelProviders.of(this).get(GetGOSEntitiesViewModel.class);
        getGOSEntitiesViewModel.getGosEntitiesMutableLiveData().observe(this, entitiesModel -> {
                preferenceHelper.putShippers(entitiesModel);
                minimizeCounter(); });
        // A failure to load GOS entities ends the flow at the landing screen without waiting for
        // the counter.
        getGOSEntitiesViewModel.getFailResponseErrorCode().observe(this, s -> {
            nextActivity = ActivityLanding.class;
            goToNextActivity();
        });
    }

    /**
     * Loading states are ignored. Success decrements the counter; Error records NoTier and also
     * decrements.
     */
    private void getTiers(String partnerIdentifier) {
        // The partner identifier is the only varying input; null means the account's default
        // tiers.
        ViewModelProvider viewModelProvider = new ViewModelProvider(this, new ScoreTiersViewModel.Factory(preferenceHelper.getAppName(), this, EnumScoreViewType.NormalView, null, partnerIdentifier));
        ScoreTiersViewModel viewModel = viewModelProvider.get(ScoreTiersViewModel.class);
        viewModel.getUiState().observe(this, response -> {
            if (!(response instanceof TiersUiState.Loading)) {
                if (response instanceof TiersUiState.Success) {
                    SingletonCurrentTier.INSTANCE.setEnumTiers(((TiersUiState.Success) response).getConfigs()
                            .getCurrentTier());
                    EnumTiers partnerTier = ((TiersUiState.Success) response).getConfigs().getPartnerTier();
                    // The partner tier is stored only for a partner request that returned one, so
                    // a default request keeps any partner tier already set.
                    if (partnerIdentifier != null && partnerTier != null) {
                        SingletonCurrentTier.INSTANCE.setPartnerTier(partnerTier);
                    }
                    minimizeCounter();
                } else if (response instanceof TiersUiState.Error) {
                    SingletonCurrentTier.INSTANCE.setEnumTiers(EnumTiers.NoTier);
                    LogHelper.error("Tiers Error", "Error in getting tiers");
                    minimizeCounter();
                }
            }
        });
    }

    private void getNextActivity() {
        // Both values come from the behavior; the later responses may replace nextActivity but not
        // canGetStaticAPIs.
        nextActivity = behavior.getNextActivity(this);
        canGetStaticAPIs = behavior.canGetStaticApis();
    }

    private String getDeepLinkPath() {
        return getDeepLinkData().getPath();
    }

    private Uri getDeepLinkData() {
        return behavior.getDeepLinkData(getIntent());
    }

    private boolean isDeepLinked() {
        return behavior.isDeepLinked(getIntent());
    }

    private void startRequests() {
        // The version result is delivered with postValue, so its observer runs on the main thread
        // only after this method returns and numberOfApis is set.
        splashViewModel.checkAppVersionRequest();
        numberOfApis = behavior.getNumberOfApis();
        // When sent, its response decrements the counter like the others.
        if (behavior.shouldGetCurrentTransaction())
            getCurrentShipmentViewModel.getCurrentTransactions();
    }

    private void minimizeCounter() {
        // Only an exact hit on zero navigates. For example, with a count of 3, the third response
        // triggers navigation and any later decrement takes it below zero, so it never fires
        // again.
        numberOfApis = numberOfApis - 1;
        if (numberOfApis == 0) {
            // With no signed-in user the screen is held two more seconds before leaving; a
            // signed-in user moves on at once.
            if (user == null) {
                sleep(2000L, this::goToNextActivity);
            } else {
                goToNextActivity();
            }
        }
    }

    private void goToNextActivity() {
        if (nextActivity == null) {
            return;
        }
        // When the stored user's account state reports deactivation, that check decides where to
        // go, so this screen does not navigate.
        if (preferenceHelper.getUser() != null && preferenceHelper.getUser().getEnumAccountStates() != null && preferenceHelper.getUser().getEnumAccountStates().checkForDeactivatedAccount(this, ActivityDeactivatedAccount.Modes.SIGNED_IN)) {
            return;
        }
        Intent nextActivityIntent = new Intent(this, nextActivity);

        // Passes the deep link on both as intent data and as the "Destination" path.
        if (isDeepLinked()) {
            nextActivityIntent.setData(getDeepLinkData());
            nextActivityIntent.putExtra("Destination", getDeepLinkPath());
        }
        // An IO carrier with nothing in progress lands on the all-shipments tab of available
        // shipments, aimed at the deep-link path or else the marketplace link.
        if (nextActivity == MainActivity.class && Utilities.isIOCarrier(preferenceHelper.getUser())) {
            if (!hasInProgressTransaction) {
                nextActivityIntent.putExtra("ENUM_DISPLAY_TRANSACTIONS_TYPE", (Parcelable) EnumDisplayTransactionsType.AvailableShipment);
                nextActivityIntent.putExtra("all_tab", true);
                if (isDeepLinked()) {
                    nextActivityIntent.putExtra("Destination", getDeepLinkPath());
                } else {
                    nextActivityIntent.putExtra("Destination", getString(R.string.deep_link_marketplace));
                }
            }
        }
        // Landing and country selection go through the navigation helper instead of the built
        // intent, so the deep-link extras are not passed to them; each branch closes the splash.
        if (nextActivity == ActivityLanding.class) {
            navigationHelper.navigateToLandingActivity();
            finish();
        } else if (nextActivity == ActivityIntroLocalization.class) {
            navigationHelper.goToChooseCountry(true);
            finish();
        } else {
            ActivitySplash.this.startActivity(nextActivityIntent);
            finish();
        }

    }

    private void sleep(long millis, final Runnable runnable) {
        // Posting to the main looper runs the navigation on the UI thread after the delay.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(runnable, millis);
    }

    private void getStaticAPIs() {
        StaticModuleController staticModuleController = StaticModuleController.getInstance(this, EnumAppName.Carrier.name());
        // Two requests are sent, and each success decrements the counter once.
        staticModuleController.getStatics();
        staticModuleController.getVehiclesCategories();
    }

    void getGOSEntities() {
        IdentityModuleController identityModuleController = IdentityModuleController.getInstance(this, EnumAppName.Carrier.name());
        identityModuleController.makeGOSEntitiesRequest();
    }

    protected void showUpdateVersionDialog(VersionValidateModel versionValidateModel) {
        // The dialog cannot be cancelled and nothing decrements the counter on this path, so the
        // user's only way on is the update button, which opens the store address from the
        // response.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.update_version)
                .setMessage(R.string.update_version_available)
                .setPositiveButton(R.string.update, (dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(versionValidateModel.getUrl()));
                    startActivity(intent);
                    LogHelper.fabricAndFacebookEvents(this, "Version Validation Update Clicked");
                })
                .create()
                .show();
        LogHelper.fabricAndFacebookEvents(this, "Shown Force Update Dialog");
        MixPanelLogHelper.mixPanelEvents(mixPanel, "Shown Force Update Dialog");
    }


    private void forceGetFireBaseToken() {
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> {
            // A failed token fetch is only logged, and any token stored on an earlier launch stays
            // in use.
            if (!task.isSuccessful()) {
                LogHelper.info("getInstanceId failed", task.getException().toString());
                return;
            }
            Objects.requireNonNull(task.getResult());
            InstanceIdResult instanceIdResult = task.getResult();
            String token = instanceIdResult.getToken();

            LogHelper.info("FCM Token", "Token received");
            // The token goes to the chat SDK for push and into preferences, where validateToken
            // reads it; validation uses whatever token is stored when it runs.
            Freshchat.getInstance(this).setPushRegistrationToken(token);
            preferenceHelper.putDeviceToken(token);
        });
    }


    @Override
    public void onSuccess(String data, int reqCode) {

    }

    private void getCurrentShipment() {
        if (Utilities.isCarrierUser(preferenceHelper.getUser()) && Utilities.isIOCarrier(preferenceHelper.getUser()))
            getCurrentShipmentViewModel.getCurrentTransactions();
    }

    private void setRemoteConfig() {
        final FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        // Defaults are applied first, so the fetch completes on top of known values.
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config)
                .addOnCompleteListener(this, task ->
                        mFirebaseRemoteConfig.fetchAndActivate()
                                .addOnCompleteListener(this, canConnect -> {
                                    // Read whether or not the fetch succeeded, so a failed fetch
                                    // falls back to the last activated or default value.
                                    boolean remoteConfigValue = mFirebaseRemoteConfig.getBoolean("otp_login");
                                    RemoteConfigStaticValues.setLoginOTP(remoteConfigValue);
                                }));
    }

    private void initializeFreshchat() {
        // Without a signed-in user no chat profile is set.
        if (user == null) return;
        FreshchatUser freshchatUser = Freshchat.getInstance(getApplicationContext()).getUser();
        freshchatUser.setFirstName(user.getFullName());
        // The account key fills the email field, and the phone is set with an empty country code.
        freshchatUser.setEmail(user.getAccountKey());
        freshchatUser.setPhone("", user.getMobileNumber());
        try {
            Freshchat.getInstance(getApplicationContext()).setUser(freshchatUser);
        } catch (MethodNotAllowedException e) {
            // Rethrown unchecked, so a refused profile update crashes the launch instead of being
            // ignored.
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases both module controllers before the activity is torn down.
        IdentityModuleController.clear();
        StaticModuleController.clear();
        super.onDestroy();
    }

    private void requestNotificationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
        } else {
            if (!isCheckingVersion) {
                isCheckingVersion = true;
                startRequests();
            }
        }
    }

    private void logNotificationMixpanelEvent(boolean allowed) {
        // Nothing is recorded without a signed-in user; otherwise the profile and its people
        // record are both keyed by the account key.
        if (user == null) return;
        mixPanel.identify(preferenceHelper.getBaseAuthorization().getAccountKey());
        mixPanel.getPeople().identify(preferenceHelper.getBaseAuthorization().getAccountKey());
        mixPanel.getPeople().set("Allowed Notification", allowed);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 matches the permission request sent in requestNotificationPermission.
        if(requestCode == 1) {
            // An empty result array, as when the prompt is dismissed, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                logNotificationMixpanelEvent(true);
            } else {
                logNotificationMixpanelEvent(false);
            }
            // The requests start whether or not the permission was granted.
            if (!isCheckingVersion) {
                isCheckingVersion = true;
                startRequests();
            }
        }

    }

}
