package com.elvinex.carrier.utilities.helper;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evdezo.base_module.model.BaseModel;
import com.evdezo.base_module.model.BaseModelWithList;
import com.evdezo.base_module.utilities.enums.EnumShipmentStatus;
import com.evdezo.identity_module.helpers.IdentityModulePreferenceHelper;
import com.evdezo.transactions_api_module.model.CarrierBaseModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The carrier app's stored settings: the signed-in user, locale and country (from the identity and
 * base preferences under the "Carrier" name), and the app's own keys on top of them.
 */
public class PreferenceHelper extends IdentityModulePreferenceHelper {
    private static final String SHIPPERS = "shippers";
    private static final String TRANSACTION_KEY = "transaction_key";
    private static final String SHIFT_STATUS = "shift_status";
    private static final String FIRST_TIME = "first_time";
    private static final String ON_BOARDED = "on_boarded";
    private static final String CARRIER = "carrier";
    private static final String VEHICLES_CATEGORIES = "vehicles_categories";
    private static final String SEEN_MARKETPLACE_TUTORIAL = "seen_marketplace_tutorial";
    private static final String SEEN_LOAD_DETAILS_TUTORIAL = "seen_load_details_tutorial";
    private static final String SEEN_POD_PAST_SHIPMENTS_TUTORIAL = "seen_pod_past_shipments_tutorial";
    private static final String PREFERENCES_VERSION = "preferences_version";

    private final Gson gson = new Gson();
    private final Context context;

    public PreferenceHelper(Context context) {
        super(context, "Carrier");
        this.context = context;
    }

    /**
     * The version the stored preferences were stamped with; 0 before any stamp.
     */
    public int getPreferencesVersion() {
        return sharedPreferences.getInt(PREFERENCES_VERSION, 0);
    }

    public void putPreferencesVersion(int version) {
        sharedPreferences.edit().putInt(PREFERENCES_VERSION, version).apply();
    }

    /**
     * Removes everything the app stored in its preferences.
     */
    public void clearPreferences() {
        sharedPreferences.edit().clear().apply();
    }

    /**
     * The shippers the signed-in account works for; null when none were stored.
     */
    public ArrayList<BaseModel> getShippers() {
        return read(SHIPPERS, new TypeToken<ArrayList<BaseModel>>() {}.getType());
    }

    /** Keeps the shippers (GOS entities) fetched at login or start, whose loads "my shippers" lists. */
    public void putShippers(ArrayList<BaseModel> shippers) {
        write(SHIPPERS, shippers);
    }

    /**
     * The load whose trip is in progress, or null.
     */
    public String getTransactionKey() {
        return sharedPreferences.getString(TRANSACTION_KEY, null);
    }

    public void putTransactionKey(String transactionKey) {
        sharedPreferences.edit().putString(TRANSACTION_KEY, transactionKey).apply();
    }

    public EnumShipmentStatus getShiftStatus() {
        return read(SHIFT_STATUS, EnumShipmentStatus.class);
    }

    public void putShiftStatus(EnumShipmentStatus shiftStatus) {
        write(SHIFT_STATUS, shiftStatus);
    }

    /**
     * True until the splash screen has run once.
     */
    public boolean isFirstTime() {
        return sharedPreferences.getBoolean(FIRST_TIME, true);
    }

    public void setFirstTime(boolean firstTime) {
        putKeyValuePairBoolean(FIRST_TIME, firstTime);
    }

    public boolean isOnBoarded() {
        return getBooleanValue(ON_BOARDED);
    }

    public void putIsOnBoarded(boolean onBoarded) {
        putKeyValuePairBoolean(ON_BOARDED, onBoarded);
    }

    /**
     * The carrier a partner last picked, or null.
     */
    public CarrierBaseModel getCarrier() {
        return read(CARRIER, CarrierBaseModel.class);
    }

    public void putCarrierModel(CarrierBaseModel carrier) {
        write(CARRIER, carrier);
    }

    /**
     * Each vehicle category with its vehicle types; empty until the statics are fetched.
     */
    public ArrayList<BaseModelWithList> getVehiclesCategories() {
        ArrayList<BaseModelWithList> list = read(VEHICLES_CATEGORIES, new TypeToken<ArrayList<BaseModelWithList>>() {}.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public void putVehiclesCategories(List<BaseModelWithList> vehiclesCategories) {
        write(VEHICLES_CATEGORIES, vehiclesCategories);
    }

    /**
     * The cities of the stored country, each with its areas.
     */
    public ArrayList<BaseModelWithList> getCountryCities() {
        return getCities();
    }

    /**
     * The installed app's version name, or null when the package manager does not know it.
     */
    public String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public boolean hasSeenMarketplaceTutorial() {
        return getBooleanValue(SEEN_MARKETPLACE_TUTORIAL);
    }

    /**
     * The same flag as hasSeenMarketplaceTutorial(), for callers that use it as a property.
     */
    public boolean getHasSeenMarketplaceTutorial() {
        return hasSeenMarketplaceTutorial();
    }

    public void setHasSeenMarketplaceTutorial(boolean seen) {
        putKeyValuePairBoolean(SEEN_MARKETPLACE_TUTORIAL, seen);
    }

    public boolean hasSeenLoadDetailsTutorial() {
        return getBooleanValue(SEEN_LOAD_DETAILS_TUTORIAL);
    }

    public void setHasSeenLoadDetailsTutorial(boolean seen) {
        putKeyValuePairBoolean(SEEN_LOAD_DETAILS_TUTORIAL, seen);
    }

    public boolean hasSeenPodPastShipmentsTutorial() {
        return getBooleanValue(SEEN_POD_PAST_SHIPMENTS_TUTORIAL);
    }

    /**
     * Signs the user out of this device.
     */
    public void removeUser() {
        putUser(null);
    }

    private void write(String key, Object value) {
        sharedPreferences.edit().putString(key, value == null ? null : gson.toJson(value)).apply();
    }

    private <T> T read(String key, Type type) {
        String json = sharedPreferences.getString(key, null);
        return json == null ? null : gson.fromJson(json, type);
    }
}
