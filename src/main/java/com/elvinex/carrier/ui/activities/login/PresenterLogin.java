/*
 * Logs a carrier-app user in through the identity module, then holds back navigation until a set
 * of follow-up loads has finished. requestLogin builds the request. On success it stores the user
 * and moves to the UI thread, where the view models are created, observers are registered and the
 * static data is fetched. The statics observer picks which further loads to start for the user
 * type and raises numberOfApis to match. Each load that completes calls minimizeCounter, and at
 * zero the user goes to the next screen, or to terms and conditions if the terms are not agreed.
 * Fail observers simply request again.
 */
package com.elvinex.carrier.ui.activities.login;

import android.app.Activity;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.ViewModelStoreOwner;

import com.elvinex.carrier.presenter.PresenterBase;
import com.elvinex.carrier.utilities.Utilities;
import com.elvinex.carrier.utilities.chaching.StaticValues;
import com.elvinex.carrier.utilities.helper.NavigationHelper;
import com.elvinex.carrier.view_models.GetCurrentShipmentViewModel;
import com.evdezo.addcarrier.common.viewmodels.GetDriverInfoViewModel;
import com.evdezo.addcarrier.common.viewmodels.GetDriverInfoViewModelFactory;
import com.evdezo.apibasemodule.APIHelper;
import com.evdezo.base_module.utilities.enums.EnumAppName;
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType;
import com.evdezo.base_module.utilities.helper.BaseModelParseHelper;
import com.evdezo.base_module.utilities.helper.LogHelper;
import com.evdezo.identity_module.IdentityModuleController;
import com.evdezo.identity_module.controllers.gos_entities.GetGOSEntitiesViewModel;
import com.evdezo.identity_module.controllers.login.ILoginModule;
import com.evdezo.identity_module.model.LoginRequestModel;
import com.evdezo.identity_module.model.User;
import com.evdezo.scoring.scoring_dashboard.domain.model.EnumTiers;
import com.evdezo.scoring.scoring_dashboard.presentation.ScoreTiersViewModel;
import com.evdezo.scoring.scoring_dashboard.presentation.model.TiersUiState;
import com.evdezo.scoring.scoring_dashboard.ui.EnumScoreViewType;
import com.evdezo.scoring.utils.constants.SingletonCurrentTier;
import com.evdezo.static_module.StaticModuleController;
import com.evdezo.static_module.controllers.StaticMethodsViewModel;
import com.evdezo.static_module.controllers.vehicles_categories.VehiclesCategoriesViewModel;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * this presenter is responsible for login the user within the Elvinex,
 * Login module controller will checks mobile number and password if valid return User Object.
 * {@link PresenterLogin#loginSuccessAction(User, Boolean)}
 * Navigation :
 * 1. Next activity through {@link ILoginModule#goToNextActivity(boolean)}
 * 2. Terms and conditions
 * <p>
 * Functions:
 * 1. {@link #requestLogin(String, String, String)} request login API to check username/password validity
 *      and in success case will fetch respective APIs for static values, vehicle categories (in carrier)
 * 2. Compound all APIs needed and minimise counter with any success response.
 * 3. Initialize View Models.
 */
public class PresenterLogin extends PresenterBase {

    /**
     * View callback that gets the login results and, once all loads finish, the final navigation
     * call.
     */
    private ILoginModule iLoginModule;
    private boolean isTermsAgreed;
    /**
     * Number of loads still outstanding before navigation. It starts at 2 and is raised in the
     * statics observer, where the totals for each user type are traced.
     */
    private int numberOfApis = 2;
    /**
     * Passed to goToNextActivity. Only the current-shipment observer changes it, and that load is
     * only requested for IO carriers, so every other user navigates with true.
     */
    private Boolean hasInProgressTransaction = true;
    //Variables
    private GetDriverInfoViewModel getDriverInfoViewModel;
    private NavigationHelper navigationHelper;
    private GetCurrentShipmentViewModel getCurrentShipmentViewModel;
    private StaticMethodsViewModel staticMethodsViewModel;


    /**
     * The activity is later cast to FragmentActivity, ViewModelStoreOwner and LifecycleOwner, so
     * it must be all three or those casts throw ClassCastException.
     */
    public PresenterLogin(@NonNull Activity activity, @NonNull ILoginModule iLoginModule) {
        super(activity);
        this.iLoginModule = iLoginModule;
        navigationHelper = new NavigationHelper(activity);
    }

    // Request login in the identity module to check username and password validation
    public void requestLogin(String mobileNumber, String password, String otp) {
        LoginRequestModel loginRequestModel = getLoginRequest(mobileNumber,password,otp);
        // The identity module is reached through its app-scoped singleton. Results come back
        // through the anonymous ILoginModule below, which wraps the view's own callback.
        IdentityModuleController.getInstance(activity, EnumAppName.Carrier.name()).makeLoginRequest(loginRequestModel, new ArrayList<>(Arrays.asList("rl29823", "rl23879")), null, new ILoginModule() {
            @Override
            public void onLoginSuccess(User user, Boolean isTermsAgreed) {
                // The user is saved first so that the later loads and user-type checks work on the
                // same account.
                preferenceHelper.putUser(user);
                // Partner users get the available-shipment display type in StaticValues before the
                // view is told about the login.
                if (Utilities.isPartnerUser(user)) StaticValues.setEnumDisplayTransactionsType(EnumDisplayTransactionsType.AvailableShipment);
                iLoginModule.onLoginSuccess(user, isTermsAgreed);
                // LiveData observers must be registered on the main thread, so the follow-up work
                // is posted there after the view's callback has already run.
                activity.runOnUiThread(() -> loginSuccessAction(user, isTermsAgreed));
            }

            @Override
            public void onDifferentRole(User user) {
                iLoginModule.onDifferentRole(user);
            }

            @Override
            public void onLoginFail(int code) {
                iLoginModule.onLoginFail(code);
            }

            // Left empty because navigation is triggered from minimizeCounter in this presenter
            // instead.
            @Override
            public void goToNextActivity(boolean hasInProgressTransaction) {
            }
        });


    }

    /**
     * Fills the request from the user input plus device details: the stored app version and device
     * token, a fixed "Android" platform and the OS release string.
     */
    private LoginRequestModel getLoginRequest(String mobileNumber, String password, String otp) {
        LoginRequestModel loginRequestModel=new LoginRequestModel();
        loginRequestModel.setMobile(mobileNumber);
        loginRequestModel.setPassword(password);
        loginRequestModel.setOtp(otp);
        loginRequestModel.setAppVersion(preferenceHelper.getAppVersion());
        loginRequestModel.setPlatform("Android");
        loginRequestModel.setPlatformVersion(Build.VERSION.RELEASE);
        loginRequestModel.setDeviceToken(preferenceHelper.getDeviceToken());
        return loginRequestModel;
    }

    /**
     * Responses arrive through module callbacks and LiveData, so this base-class hook does nothing
     * here.
     */
    @Override
    public void onSuccess(String responseAsString, int requestId) {
    }

    // If login success, we will get User Object
    private void loginSuccessAction(User user, Boolean isTermsAgreed) {
        //set Agreed In terms
        this.user = user;
        // Kept for minimizeCounter and the driver-info observer, which both branch on it.
        this.isTermsAgreed = isTermsAgreed;
        //initialize and prepare all lazy data & observers
        initializeViewModels();
        // Order matters: the view models must exist before the observers use them, and the
        // observers are registered before getStaticAPIs starts the loads whose results they
        // handle.
        initializeObservers();
        //get static data
        getStaticAPIs();
    }

    private void getStaticAPIs() {
        StaticModuleController moduleController = StaticModuleController.getInstance(activity, EnumAppName.Carrier.name());
        moduleController.getStatics();
        // Vehicle categories are only requested for carrier users. Their observer decrements the
        // counter, and the amount added for carriers in the statics observer counts this load.
        if (Utilities.isCarrierUser(user)) {
            moduleController.getVehiclesCategories();
        }
    }

    private void getCurrentTiers(String partnerKey) {
        // Reset first so that a failed or still-loading request leaves NoTier in place rather than
        // an earlier tier.
        SingletonCurrentTier.INSTANCE.setEnumTiers(EnumTiers.NoTier);
        // The view model is scoped to the activity. The factory gets the partner key, which is
        // null when tiers are requested from the statics observer.
        new ViewModelProvider((ViewModelStoreOwner) activity,
                new ScoreTiersViewModel.Factory(preferenceHelper.getAppName(), activity, EnumScoreViewType.NormalView, null, partnerKey))
                .get(ScoreTiersViewModel.class)
                .getUiState()
                .observe((LifecycleOwner) activity, state -> {
                    // Success and Error decrement the counter; Loading leaves it unchanged.
                    if (state instanceof TiersUiState.Loading) {
                    } else if (state instanceof TiersUiState.Success) {
                        // The current tier is always stored on success. The partner tier is stored
                        // only when a partner key was given and the response includes one.
                        SingletonCurrentTier.INSTANCE.setEnumTiers(((TiersUiState.Success) state).getConfigs().getCurrentTier());
                        EnumTiers partnerTier = ((TiersUiState.Success) state).getConfigs().getPartnerTier();
                        if (partnerKey != null && partnerTier != null) {
                            SingletonCurrentTier.INSTANCE.setPartnerTier(partnerTier);
                        }
                        minimizeCounter();
                    } else if (state instanceof TiersUiState.Error) {
                        SingletonCurrentTier.INSTANCE.setEnumTiers(EnumTiers.NoTier);
                        LogHelper.error("Tiers Error", "Error in getting tiers");
                        minimizeCounter();
                    }
                });
    }

    /**
     * All view models are activity-scoped. The driver-info one needs a factory with the preference
     * helper, an API helper for the carrier app and a parse helper.
     */
    private void initializeViewModels() {
        //for static apis
        staticMethodsViewModel = ViewModelProviders.of(((FragmentActivity) activity)).get(StaticMethodsViewModel.class);
        //for getting driver info
        getDriverInfoViewModel = new ViewModelProvider(((FragmentActivity) activity), new GetDriverInfoViewModelFactory(
                preferenceHelper,
                new APIHelper(activity, EnumAppName.Carrier.name()),
                new BaseModelParseHelper()))
                .get(GetDriverInfoViewModel.class);

        getCurrentShipmentViewModel = ViewModelProviders.of((FragmentActivity) activity).get(GetCurrentShipmentViewModel.class);

    }

    private void initializeObservers() {
        // Driver info counts as one finished load when the terms are agreed. Otherwise the user is
        // sent to terms and conditions at once and the task is finished, without waiting for the
        // counter.
        getDriverInfoViewModel.getCarrierLiveData().observe(((FragmentActivity) activity), carrier -> {
            if (isTermsAgreed) {
                minimizeCounter();
            } else {
                navigationHelper.navigateToTermsAndConditions();
                activity.finishAffinity();
            }
        });

        // Only non-IO carriers start the tier load from the partner response, using the partner's
        // key. IO carriers and other users start it with null from the statics observer.
        if (Utilities.isCarrierUser(user) && !Utilities.isIOCarrier(user))
            getDriverInfoViewModel.getPartnerLiveData().observe(((FragmentActivity) activity), partner -> {
                getCurrentTiers(partner.getKey());
            });

        // Each driver-info failure sends the request again, with no retry limit here.
        getDriverInfoViewModel.getFailResponseLiveData().observe(((FragmentActivity) activity), integer -> {
            getDriverInfo();
        });
        // Statics success sets how many loads remain. From the starting 2, an IO carrier adds 3
        // for a total of 5: driver info, current shipment, GOS entities, tiers and vehicle
        // categories. Another carrier adds 1 for 3: driver info, vehicle categories, and tiers
        // through the partner. A non-carrier stays at 2: tiers and GOS entities.
        staticMethodsViewModel.getSuccessResponseLiveData().observe(((FragmentActivity) activity), aBoolean -> {
                    if (Utilities.isCarrierUser(user)) {
                        if(Utilities.isIOCarrier(user)){
                            numberOfApis = numberOfApis + 3;
                            getCurrentShipment();
                            getGOSEntities();
                            getCurrentTiers(null);
                        } else {
                            numberOfApis++;
                        }

                        getDriverInfo();
                    } else {
                        getCurrentTiers(null);
                        getGOSEntities();
                    }
                }
        );
        // Records whether a transaction is in progress for the final navigation, then counts this
        // load as done.
        getCurrentShipmentViewModel.getHasInProgressTransactionLiveData().observe(((FragmentActivity) activity), aBoolean -> {
            hasInProgressTransaction = aBoolean;
            minimizeCounter();
        });

        GetGOSEntitiesViewModel getGOSEntitiesViewModel = ViewModelProviders.of(((FragmentActivity) activity)).get(GetGOSEntitiesViewModel.class);
        getGOSEntitiesViewModel.getGosEntitiesMutableLiveData().observe(((FragmentActivity) activity), gosEntities -> {
            // Shippers are saved before the decrement, so they are stored by the time navigation
            // can run.
            preferenceHelper.putShippers(gosEntities);
            minimizeCounter();
        });

        // Retries the same way on failure; getCurrentShipment only sends the request for IO
        // carriers.
        getCurrentShipmentViewModel.getFailResponseLiveData().observe(((FragmentActivity) activity), integer -> {
            getCurrentShipment();
        });

        VehiclesCategoriesViewModel vehiclesCategoriesViewModel = ViewModelProviders.of(((FragmentActivity) activity)).get(VehiclesCategoriesViewModel.class);
        vehiclesCategoriesViewModel.getVehiclesCategoriesMutableLiveData().observe(((FragmentActivity) activity), vehiclesCategories -> {
            preferenceHelper.putVehiclesCategories(vehiclesCategories);
            minimizeCounter();
        });
        // A category failure sends the request again through the static module controller
        // directly.
        vehiclesCategoriesViewModel.getFailResponseLiveData().observe(((FragmentActivity) activity), integer -> {
            StaticModuleController.getInstance(activity, EnumAppName.Carrier.name()).getVehiclesCategories();
        });
    }

    /**
     * Called once for each finished load. It acts only on the step that lands exactly on zero; any
     * later decrement goes negative and triggers nothing.
     */
    private void minimizeCounter() {
        numberOfApis--;
        if (numberOfApis == 0) {
            if (isTermsAgreed) {
                // Passes the last in-progress value seen, which is true unless the shipment load
                // reported otherwise.
                iLoginModule.goToNextActivity(hasInProgressTransaction);
            } else {
                navigationHelper.navigateToTermsAndConditions();
                // finishAffinity closes this activity and those below it in the same task, so back
                // navigation cannot return to login.
                activity.finishAffinity();
            }
        }
    }

    private void getDriverInfo() {
        getDriverInfoViewModel.getDriverInfo(user);
    }

    private void getCurrentShipment() {
        // This check repeats the IO-carrier condition, so the retry path from the failure observer
        // also sends the request only for IO carriers.
        if(Utilities.isIOCarrier(user)){
            getCurrentShipmentViewModel.getCurrentTransactions();
        }
    }

    /**
     * Its result arrives through the GetGOSEntitiesViewModel observer registered in
     * initializeObservers.
     */
    void getGOSEntities() {
        IdentityModuleController.getInstance(activity, EnumAppName.Carrier.name()).makeGOSEntitiesRequest();
    }

}
