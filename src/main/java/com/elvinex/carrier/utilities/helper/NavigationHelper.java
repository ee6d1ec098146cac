/*
 * Builds and launches this app's screen transitions from a host Activity kept in one field. Each
 * method creates an Intent for a target screen, attaches the extras that screen reads, and starts
 * it in one of three ways: directly, for a result with a fixed request code, or through an
 * ActivityResultLauncher. No TransactionModel is ever put into an Intent here. Methods that take
 * one first write it into TransactionModelDataStorage against the application context, so the
 * target can only reach it through that storage. When the host Activity changes,
 * invalidateNavigationHelper must be called, because most methods use the stored Activity both as
 * Context and as the launcher.
 */
package com.elvinex.carrier.utilities.helper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import com.elvinex.carrier.CarrierApplication;
import com.elvinex.carrier.R;
import com.elvinex.carrier.ui.activities.MainActivity;
import com.elvinex.carrier.ui.activities.PartnerMainActivity;
import com.elvinex.carrier.ui.activities.assign_carriers.ActivityAssignCarriers;
import com.elvinex.carrier.ui.activities.bidding.ActivityBidding;
import com.elvinex.carrier.ui.activities.bidding.ActivityPartnerBidding;
import com.elvinex.carrier.ui.activities.change_language.ActivityChangeLanguage;
import com.elvinex.carrier.ui.activities.data_consumption.ActivityDataConsumption;
import com.elvinex.carrier.ui.activities.filter_shipments.ActivityFilterShipments;
import com.elvinex.carrier.ui.activities.filter_shipments.ActivityMarketplaceFilters;
import com.elvinex.carrier.ui.activities.filter_shipments.ActivityNotificationSettings;
import com.elvinex.carrier.ui.activities.filter_shipments.EnumShipmentTime;
import com.elvinex.carrier.ui.activities.fleet.trucks.ui.ActivityTruckProfile;
import com.elvinex.carrier.ui.activities.fleet.trucks.ui.creation.ActivityCreateTruck;
import com.elvinex.carrier.ui.activities.gallery_view.ActivityGallery;
import com.elvinex.carrier.ui.activities.home.ActivityHome;
import com.elvinex.carrier.ui.activities.intro_localization.ActivityIntroLocalization;
import com.elvinex.carrier.ui.activities.landing.ActivityLanding;
import com.elvinex.carrier.ui.activities.locationpermission.ActivityLocationPermission;
import com.elvinex.carrier.ui.activities.login.ActivityLoginComponent;
import com.elvinex.carrier.ui.activities.mobile_validation.ActivityMobileValidation;
import com.elvinex.carrier.ui.activities.on_boarding.ActivityOnBoarding;
import com.elvinex.carrier.ui.activities.pending_approval.ActivityPendingApproval;
import com.elvinex.carrier.ui.activities.shipment_details.ActivityShipmentDetails;
import com.elvinex.carrier.ui.activities.shipment_details.ActivityShipmentDetailsWithActions;
import com.elvinex.carrier.ui.activities.splash.ActivitySplash;
import com.elvinex.carrier.ui.activities.terms_and_conditions.TermsAndConditionActivity;
import com.elvinex.carrier.ui.activities.update_profile_password.ActivityUpdateProfilePassword;
import com.elvinex.carrier.utilities.chaching.RemoteConfigStaticValues;
import com.evdezo.addcarrier.vehicleinfo.vehicleslist.ActivityRegisterVehiclesList;
import com.evdezo.base_module.model.BaseModel;
import com.evdezo.base_module.ui.ActivityImagePicker;
import com.evdezo.base_module.utilities.enums.EnumAppName;
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType;
import com.evdezo.base_module.utilities.enums.EnumPersonaType;
import com.evdezo.base_module.utilities.enums.EnumTransactionType;
import com.evdezo.scoring.scoring_dashboard.ui.ActivityScoreDashboard;
import com.evdezo.tcash.ui.display_loans.ActivityDisplayLoans;
import com.evdezo.transactions_api_module.model.BiddingModel;
import com.evdezo.transactions_api_module.model.CarrierBaseModel;
import com.evdezo.transactions_api_module.model.DocumentModel;
import com.evdezo.transactions_api_module.model.ShipmentsFilterModel;
import com.evdezo.transactions_api_module.model.TransactionModel;
import com.evdezo.transactions_api_module.model.TransactionReferenceModel;
import com.evdezo.transactions_api_module.modules.bidding_module.EnumBidType;
import com.evdezo.transactions_api_module.ui.filter.state.CompositeFilterState;
import com.evdezo.transactions_api_module.utils.TransactionModelDataStorage;
import com.evdezo.trucks.presentation.model.TruckUiModel;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Stateless apart from the host reference, so one instance can serve many calls as long as that
 * reference stays current.
 */
public class NavigationHelper {
    /**
     * Used as the Intent Context, as the caller of startActivity and startActivityForResult, and
     * for string resources. A null here makes most methods throw.
     */
    private Activity activity;

    public NavigationHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Replaces the host used by every later call with whatever is passed, null included, so the
     * assignment before it has no lasting effect.
     */
    public void invalidateNavigationHelper(Activity activity) {
        this.activity = null;
        this.activity = activity;
    }


    @Deprecated
    public void navigateToHome() {
        // Starts ActivityHome on top of the current task with no extras or flags.
        Intent intent = new Intent(activity, ActivityHome.class);
        // deprecated
        activity.startActivity(intent);
    }

    public void navigateToLandingActivity() {
        // A remote-config flag picks the entry screen: ActivityMobileValidation when OTP login is
        // on, otherwise ActivityLanding.
        Class landingActivity = RemoteConfigStaticValues.isLoginOTP() ? ActivityMobileValidation.class : ActivityLanding.class;
        Intent intent = new Intent(activity, landingActivity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        // The flags alone do not close the current screens. finishAffinity then finishes this
        // activity and those below it with the same affinity, so Back cannot return to any of
        // them.
        activity.finishAffinity();
    }

    public void navigateToLogin() {
        Intent loginIntent = new Intent(activity, ActivityLoginComponent.class);
        activity.startActivity(loginIntent);
    }

    public void navigateToSplashScreen() {
        Intent intent = new Intent(activity, ActivitySplash.class);
        // Uses the same flags as the landing route but has no finishAffinity, so the calling
        // activity is not explicitly finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    public void goToGalleryView(ArrayList<DocumentModel> documents, int position) {
        Intent intent = new Intent(activity, ActivityGallery.class);
        // An ArrayList matches only the putExtra(String, Serializable) overload, so each
        // DocumentModel must be serializable. POSITION is the index of the document to show first.
        intent.putExtra("DOCUMENTS_LIST", documents);
        intent.putExtra("POSITION", position);
        activity.startActivity(intent);
    }

    public void navigateToScoreDashboard(EnumPersonaType appName, String mixpanelToken) {
        Intent intent = new Intent(activity, ActivityScoreDashboard.class);
        // The cast selects the Parcelable overload. An enum that also implements Parcelable
        // matches both that and the Serializable overload, and neither is more specific, so the
        // call would not compile without it.
        intent.putExtra("AppName", (Parcelable) appName);
        intent.putExtra("MIX_PANEL_TOKEN_KEY", mixpanelToken);
        // Always passes a freshly constructed, empty BaseModel rather than any caller data.
        intent.putExtra("CARRIER_MODEL", (Parcelable) new BaseModel());
        activity.startActivity(intent);
    }

    public void navigateToChangePassword() {
        Intent intent = new Intent(activity, ActivityUpdateProfilePassword.class);
        activity.startActivity(intent);
    }

    public void navigateToChangeLanguageModeIntro(boolean isFirstTime) {
        Intent intent = new Intent(activity, ActivityChangeLanguage.class);
        // The receiving screen sees only this exact text, so "first time from Splash" and "from
        // intro" must match what it compares against, character for character.
        if (isFirstTime)
            intent.putExtra("mode", "first time from Splash");
        else
            intent.putExtra("mode", "from intro");
        activity.startActivity(intent);
    }

    public void navigateToChangeLanguageModeSettings() {
        Intent intent = new Intent(activity, ActivityChangeLanguage.class);
        // A third mode value for the same screen, used when it is opened from settings instead of
        // the intro flow.
        intent.putExtra("mode", "from settings");
        activity.startActivity(intent);
    }

    public void navigateToOnBoarding() {
        Intent intent = new Intent(activity, ActivityOnBoarding.class);
        activity.startActivity(intent);
    }

    public void navigateToTermsAndConditions() {
        Intent intent = new Intent(activity, TermsAndConditionActivity.class);
        activity.startActivity(intent);
    }

    public void navigateToActivityImagePicker(int requestCode, Boolean hasDocType, EnumAppName enumAppName) {
        Intent intent = new Intent(activity, ActivityImagePicker.class);
        // A boxed Boolean goes through the Serializable overload by widening rather than unboxing,
        // so a null hasDocType is stored as null instead of throwing.
        intent.putExtra("hasDocType", hasDocType);
        intent.putExtra("enumAppName", (Parcelable) enumAppName);
        // The result comes back to the host activity's onActivityResult, tagged with the
        // requestCode given here.
        activity.startActivityForResult(intent, requestCode);
    }

    public void navigateToActivityImagePicker(Fragment fragment, int requestCode, Boolean hasDocType, EnumAppName enumAppName, String shipmentKey, EnumTransactionType enumTransactionType) {
        // Takes its Context from the fragment, not the held activity, and starts from the fragment
        // so the result is delivered to that fragment's onActivityResult.
        Intent intent = new Intent(fragment.getContext(), ActivityImagePicker.class);
        intent.putExtra("hasDocType", hasDocType);
        intent.putExtra("enumAppName", (Parcelable) enumAppName);
        intent.putExtra("SHIPMENT_KEY", shipmentKey);
        intent.putExtra("ENUM_TRANSACTION_TYPE", (Parcelable) enumTransactionType);
        fragment.startActivityForResult(intent, requestCode);
    }

    public void navigateToPendingApproval() {
        Intent intent = new Intent(activity, ActivityPendingApproval.class);
        activity.startActivity(intent);
    }

    public void navigateToVehiclesListScreen(int requestCode, BaseModel model, String appToken) {
        Intent intent = new Intent(activity, ActivityRegisterVehiclesList.class);
        // The model is stored under vehicle_model, and the appToken argument under the key
        // mobile_number.
        intent.putExtra("vehicle_model", (Parcelable) model);
        intent.putExtra("mobile_number", appToken);
        activity.startActivityForResult(intent, requestCode);
    }

    public void navigateToVehiclesListScreen(Fragment fragment, int requestCode, BaseModel model, String appToken) {
        // Builds from the held activity but launches from the fragment, so the fragment receives
        // the result. Unlike the activity overload, it also adds AppName and MIX_PANEL_TOKEN_KEY.
        Intent intent = new Intent(activity, ActivityRegisterVehiclesList.class);
        intent.putExtra("vehicle_model", (Parcelable) model);
        intent.putExtra("mobile_number", appToken);
        intent.putExtra("AppName", (Parcelable) EnumAppName.Carrier);
        intent.putExtra("MIX_PANEL_TOKEN_KEY", "YOUR_MIXPANEL_TOKEN");
        fragment.startActivityForResult(intent, requestCode);
    }

    public void navigateToBiddingActivity(String key, TransactionModel transactionModel) {
        // Storage is written before startActivity because the Intent carries only JOB_KEY.
        // requireNonNull throws NullPointerException if the application context is not yet
        // available.
        TransactionModelDataStorage.INSTANCE.setTransactionModel(Objects.requireNonNull(CarrierApplication.getAppContext()), transactionModel);
        Intent intent = new Intent(activity, ActivityBidding.class);
        intent.putExtra("JOB_KEY", key);
        activity.startActivity(intent);
    }

    public void navigateToPartnerBiddingActivity(String key, TransactionModel transactionModel, ArrayList<BiddingModel> list) {
        // Same storage handoff as the bidding route. ASSIGNED_CARRIERS is an ArrayList, so it
        // travels through the Serializable overload.
        TransactionModelDataStorage.INSTANCE.setTransactionModel(Objects.requireNonNull(CarrierApplication.getAppContext()), transactionModel);
        Intent intent = new Intent(activity, ActivityPartnerBidding.class);
        intent.putExtra("JOB_KEY", key);
        intent.putExtra("ASSIGNED_CARRIERS", list);
        activity.startActivity(intent);
    }

    public void navigateToShipmentDetails(TransactionModel transactionModel, EnumDisplayTransactionsType type) {
        Intent intent = new Intent(activity, ActivityShipmentDetails.class);
        // Storage is written before launch; creating the Intent first has no effect on that. The
        // display type travels as a Parcelable extra.
        TransactionModelDataStorage.INSTANCE.setTransactionModel(Objects.requireNonNull(CarrierApplication.getAppContext()), transactionModel);
        intent.putExtra("ENUM_DISPLAY_TRANSACTIONS_TYPE", (Parcelable) type);
        activity.startActivity(intent);
    }

    public void navigateToShipmentDetails(TransactionReferenceModel transactionModel, EnumDisplayTransactionsType type) {
        Intent intent = new Intent(activity, ActivityShipmentDetails.class);
        // This overload passes the reference model inside the Intent and never touches
        // TransactionModelDataStorage, so whatever model was stored earlier is left in place.
        intent.putExtra("Transaction Reference Model", transactionModel);
        intent.putExtra("ENUM_DISPLAY_TRANSACTIONS_TYPE", (Parcelable) type);
        activity.startActivity(intent);
    }

    public void navigateToShipmentDetailsWithActionsForResult(TransactionModel transactionModel, EnumDisplayTransactionsType type, ActivityResultLauncher<Intent> activityResultLauncher) {
        // The launcher must already be registered by its owner, which Android requires before the
        // owner is started. The result arrives in the launcher's callback, not in
        // onActivityResult.
        TransactionModelDataStorage.INSTANCE.setTransactionModel(Objects.requireNonNull(CarrierApplication.getAppContext()), transactionModel);
        Intent intent = new Intent(activity, ActivityShipmentDetailsWithActions.class);
        intent.putExtra("ENUM_DISPLAY_TRANSACTIONS_TYPE", (Parcelable) type);
        activityResultLauncher.launch(intent);
    }

    public void goToMarketplace() {
        Intent intent = new Intent(activity, MainActivity.class);
        // MainActivity reads Destination to pick its start screen. This value comes from a string
        // resource, while goToMainActivityAtProfile passes a literal.
        intent.putExtra("Destination", activity.getString(R.string.deep_link_marketplace));
        // CLEAR_TASK with NEW_TASK removes every activity in the target task, so MainActivity
        // becomes its root and Back leaves the app instead of returning here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    public void goToFilterShipmentsScreen(Fragment fragment, EnumDisplayTransactionsType enumDisplayTransactionsType, EnumShipmentTime enumShipmentTime, ShipmentsFilterModel filterModel) {
        Intent intent = new Intent(activity, ActivityFilterShipments.class);
        intent.putExtra("ENUM_DISPLAY_TRANSACTIONS_TYPE", (Parcelable) enumDisplayTransactionsType);
        // No cast is used, so EnumShipmentTime goes through the Serializable overload.
        intent.putExtra("ENUM_SHIPMENT_TIME", enumShipmentTime);
        intent.putExtra("filteredModel", filterModel);
        // Request code 4 is shared with the other filter overload and goToMarketplaceFilters. A
        // fragment using more than one of them cannot tell their results apart by code alone.
        fragment.startActivityForResult(intent, 4);
    }

    public void goToFilterShipmentsScreen(Fragment fragment, EnumDisplayTransactionsType enumDisplayTransactionsType, EnumShipmentTime enumShipmentTime, ShipmentsFilterModel filterModel, CarrierBaseModel carrierBaseModel) {
        Intent intent = new Intent(activity, ActivityFilterShipments.class);
        intent.putExtra("ENUM_DISPLAY_TRANSACTIONS_TYPE", (Parcelable) enumDisplayTransactionsType);
        intent.putExtra("ENUM_SHIPMENT_TIME", enumShipmentTime);
        // Identical to the overload above except that it adds CARRIER_MODEL, so the filter screen
        // can tell the two cases apart by whether that extra is present.
        intent.putExtra("CARRIER_MODEL", carrierBaseModel);
        intent.putExtra("filteredModel", filterModel);
        fragment.startActivityForResult(intent, 4);
    }

    public void goToEditAssignedCarriers(TransactionModel transactionModel, ArrayList<BiddingModel> assignedCarriers, int bidValue, EnumBidType enumBidType) {
        TransactionModelDataStorage.INSTANCE.setTransactionModel(Objects.requireNonNull(CarrierApplication.getAppContext()), transactionModel);
        Intent intent = new Intent(activity, ActivityAssignCarriers.class);
        // The display type is fixed to PartnerShipment whatever the transaction is.
        // goToAssignCarriers uses AvailableShipment with the same request code, 8.
        intent.putExtra("ENUM_DISPLAY_TRANSACTIONS_TYPE", (Parcelable) EnumDisplayTransactionsType.PartnerShipment);
        intent.putExtra("ASSIGNED_CARRIERS", assignedCarriers);
        // bidValue is stored as an int extra and EnumBidType through the Serializable overload.
        intent.putExtra("BIDDING_VALUE", bidValue);
        intent.putExtra("EnumBidType", enumBidType);
        activity.startActivityForResult(intent, 8);
    }
    public void goToMarketplaceFilters(Fragment fragment, CompositeFilterState filterState) {
        // The Intent and its extras come from ActivityMarketplaceFilters.getIntent, always with
        // EnumAppName.Carrier.
        fragment.startActivityForResult(ActivityMarketplaceFilters.getIntent(activity, EnumAppName.Carrier, filterState), 4);
    }

    public void goToNotificationSettings() {
        Intent intent = new Intent(activity, ActivityNotificationSettings.class);
        activity.startActivity(intent);
    }

    /**
     * Same Destination as goToMarketplace but without task flags, so MainActivity is stacked on
     * the current screens and Back returns to them.
     */
    public void goToMainActivityAtMarketplace() {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("Destination", activity.getString(R.string.deep_link_marketplace));
        activity.startActivity(intent);
    }


    public void goToPartnerMainActivity(EnumDisplayTransactionsType carrierType, CarrierBaseModel carrierBaseModel) {
        Intent intent = new Intent(activity, PartnerMainActivity.class);
        intent.putExtra("ENUM_DISPLAY_TRANSACTIONS_TYPE", (Parcelable) carrierType);
        // Only CarrierShipment gets CARRIER_MODEL; every other type sends the display type alone.
        // A null carrierType throws NullPointerException at the switch.
        switch (carrierType) {
            case CarrierShipment:
                intent.putExtra("CARRIER_MODEL", carrierBaseModel);
                break;
            default:
                break;
        }
        activity.startActivity(intent);
    }

    public void goToMainActivityAtHome() {

        // Has no Destination extra, so MainActivity falls back to whatever it shows when that
        // extra is absent.
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Navigates inside the current navigation graph rather than starting an activity. The held
     * Activity is not used, so this works with any NavController whose graph contains
     * navigation_fragmentMyLoads.
     */
    public void gotoDisplayShipments(NavController navController, EnumDisplayTransactionsType transactionsType, CarrierBaseModel carrierBaseModel) {
        Bundle bundle = new Bundle();
        // The fragment reads these from its arguments Bundle, so the keys must stay in step with
        // the activity extras of the same names.
        bundle.putSerializable("ENUM_DISPLAY_TRANSACTIONS_TYPE", transactionsType);
        bundle.putParcelable("CARRIER_MODEL", carrierBaseModel);
        navController.navigate(R.id.navigation_fragmentMyLoads, bundle);
    }

    public void goToChooseCountry(Boolean isFirstTime) {
        Intent intent = new Intent(activity, ActivityIntroLocalization.class);
        // Unboxing the Boolean here means a null isFirstTime throws NullPointerException before
        // any Intent is sent.
        if (isFirstTime)
            intent.putExtra("mode", "first time to choose country");
        else
            intent.putExtra("mode", "choose country from intro");
        // Same flags as the splash route, and the calling activity is not finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    public void goToMainActivityAtProfile() {
        Intent intent;
        intent = new Intent(activity, MainActivity.class);
        // Uses the literal "Profile" as the destination, unlike the resource-based marketplace
        // value.
        intent.putExtra("Destination", "Profile");
        activity.startActivity(intent);
    }

    public void navigateToRequestLocationPermission() {
        Intent intent = new Intent(activity, ActivityLocationPermission.class);
        activity.startActivity(intent);
    }

    public void goToDisplayLoans(ArrayList<String> borrowersList, String mixpanelBorrowerToken) {
        Intent loansIntent = new Intent(activity, ActivityDisplayLoans.class);
        // The loans screen is told the app is Carrier. The borrower key list goes through the
        // Serializable overload as an ArrayList of strings.
        loansIntent.putExtra("enumAppName", (Parcelable) EnumAppName.Carrier);
        loansIntent.putExtra("BorrowersListKeys", borrowersList);
        loansIntent.putExtra("MixpanelToken", mixpanelBorrowerToken);
        activity.startActivity(loansIntent);
    }

    public void goToDataConsumption() {
        Intent intent = new Intent(activity, ActivityDataConsumption.class);
        activity.startActivity(intent);
    }

    public void goToDeviceSettingsDataUsage() {
        Intent intent = new Intent();
        // An explicit component in the system Settings package. If a device has no such activity,
        // startActivity throws ActivityNotFoundException, which nothing here catches.
        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
        activity.startActivity(intent);
    }

    public void goToCreateTruck(ActivityResultLauncher<Intent> activityResultLauncher) {
        // Carries no extras; the outcome of creating a truck is returned through the launcher's
        // callback.
        activityResultLauncher.launch(new Intent(activity, ActivityCreateTruck.class));
    }

    public void goToTruckProfile(TruckUiModel uiModel, ActivityResultLauncher<Intent> activityResultLauncher) {
        Intent intent = new Intent(activity, ActivityTruckProfile.class);
        // The truck UI model is stored under the key "truck". AppName is fixed to Carrier, cast to
        // Parcelable for the same overload reason as above.
        intent.putExtra("truck", uiModel);
        intent.putExtra("AppName", (Parcelable) EnumAppName.Carrier);
        activityResultLauncher.launch(intent);
    }

    public void goToSelectVehiclesList(Fragment fragment, BaseModel baseModel, String baseURL) {
        // Same extras as the fragment vehicle-list overload, with the baseURL argument under
        // mobile_number. It always uses request code 7, so the fragment matches on 7.
        Intent intent = new Intent(activity, ActivityRegisterVehiclesList.class);
        intent.putExtra("vehicle_model", (Parcelable) baseModel);
        intent.putExtra("mobile_number", baseURL);
        intent.putExtra("AppName", (Parcelable) EnumAppName.Carrier);
        intent.putExtra("MIX_PANEL_TOKEN_KEY", "YOUR_MIXPANEL_TOKEN");
        fragment.startActivityForResult(intent, 7);
    }

    public void goToAssignCarriersForResult(TransactionModel transactionModel, ArrayList<BiddingModel> selectedCarriers, int bidValue, EnumBidType bidType, ActivityResultLauncher<Intent> activityResultLauncher) {
        // Same storage handoff as goToEditAssignedCarriers, also with PartnerShipment, but the
        // result returns through the launcher instead of request code 8.
        TransactionModelDataStorage.INSTANCE.setTransactionModel(Objects.requireNonNull(CarrierApplication.getAppContext()), transactionModel);
        Intent intent = new Intent(activity, ActivityAssignCarriers.class);
        intent.putExtra("ENUM_DISPLAY_TRANSACTIONS_TYPE", (Parcelable) EnumDisplayTransactionsType.PartnerShipment);
        intent.putExtra("ASSIGNED_CARRIERS", selectedCarriers);
        intent.putExtra("BIDDING_VALUE", bidValue);
        intent.putExtra("EnumBidType", bidType);
        activityResultLauncher.launch(intent);
    }

    public void goToAssignCarriers(TransactionModel transaction, ArrayList<BiddingModel> selectedCarriers, int bidValue, EnumBidType bidType) {
        // Stores the transaction first, then opens the assign screen as AvailableShipment. The
        // result reaches the host activity with request code 8, the same code
        // goToEditAssignedCarriers uses.
        TransactionModelDataStorage.INSTANCE.setTransactionModel(Objects.requireNonNull(CarrierApplication.getAppContext()), transaction);
        Intent intent = new Intent(activity, ActivityAssignCarriers.class);
        intent.putExtra("ENUM_DISPLAY_TRANSACTIONS_TYPE", (Parcelable) EnumDisplayTransactionsType.AvailableShipment);
        intent.putExtra("ASSIGNED_CARRIERS", selectedCarriers);
        intent.putExtra("BIDDING_VALUE", bidValue);
        intent.putExtra("EnumBidType", bidType);
        activity.startActivityForResult(intent, 8);

    }
}
