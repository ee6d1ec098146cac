/*
 * Stores each app's local state in a private SharedPreferences file chosen at construction, which
 * also fixes the EnumAppName used for defaults. Simple values go in as strings or booleans.
 * Objects and lists go through write, which turns them into JSON with one shared Gson, and come
 * back through read or readList with a TypeToken naming the element type. Single objects and
 * getCountries return null when absent, while the other list getters return an empty list. Every
 * put uses apply(), so later reads see the value at once and it is saved to disk in the
 * background.
 */
package com.evdezo.base_module.utilities.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdezo.base_module.model.BaseAuthorization;
import com.evdezo.base_module.model.BaseModel;
import com.evdezo.base_module.model.BaseModelWithList;
import com.evdezo.base_module.model.CountryModel;
import com.evdezo.base_module.model.VehicleModel;
import com.evdezo.base_module.utilities.enums.EnumAppName;
import com.evdezo.base_module.utilities.enums.EnumCountry;
import com.evdezo.base_module.utilities.enums.EnumLocale;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * What each app keeps on the device, in one preferences file per app (named by
 * EnumAppName.getPrefName): the signed-in account, language and country, the device token, the
 * backend's static lists and a few flags. Objects and lists are kept as JSON.
 */
public class BaseModelPreferenceHelper {
    /**
     * These are the stored entries' key names; a value saved under a renamed key is no longer
     * read.
     */
    private static final String LOCALE = "locale";
    private static final String COUNTRY = "country";
    private static final String BASE_AUTHORIZATION = "base_authorization";
    private static final String DEVICE_TOKEN = "device_token";
    private static final String CARRIER_USER = "carrier_user";
    private static final String VEHICLE_TYPE = "vehicle_type";
    private static final String CITIES = "cities";
    private static final String COUNTRIES = "countries";
    private static final String VEHICLES = "vehicles";
    private static final String ACCESSORIES = "accessories";
    private static final String DETAILED_VEHICLE_MODELS = "detailed_vehicle_models";
    private static final String SPOKEN_LANGUAGES = "spoken_languages";
    private static final String NATIONALITIES = "nationalities";
    private static final String DEPOSITS = "deposits";
    private static final String COMMODITIES = "commodities";
    private static final String SHOULD_SHOW_CROPPING_TUTORIAL = "should_show_cropping_tutorial";
    private static final String SHOULD_REFRESH_CACHED_CARRIERS_LIST = "should_refresh_cached_carriers_list";

    /**
     * Protected, so subclasses can reach the same file for keys of their own.
     */
    protected final SharedPreferences sharedPreferences;
    private final EnumAppName appName;
    /**
     * One Gson instance turns every stored object and list into JSON and back.
     */
    private final Gson gson = new Gson();

    public BaseModelPreferenceHelper(Context context, EnumAppName appName) {
        // Resolves the app's preferences name, and the String constructor then turns that name
        // back into the EnumAppName.
        this(context, EnumAppName.getPrefName(appName));
    }

    /**
     * prefName is an app's preferences name, which is also its EnumAppName constant's name.
     */
    public BaseModelPreferenceHelper(Context context, String prefName) {
        sharedPreferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // valueOf throws IllegalArgumentException when prefName is not exactly a constant's name;
        // the preferences file has already been fetched by then.
        appName = EnumAppName.valueOf(prefName);
    }

    public EnumAppName getAppName() {
        return appName;
    }

    /**
     * Before a language is chosen, the app's default language.
     */
    public EnumLocale getLocale() {
        String value = sharedPreferences.getString(LOCALE, null);
        // Only the constant's value text is stored (see putLocale), and findByValue maps it back
        // to the constant.
        return value == null ? EnumLocale.getDefaultLanguage(appName) : EnumLocale.findByValue(value);
    }

    public void putLocale(EnumLocale locale) {
        sharedPreferences.edit().putString(LOCALE, locale.value).apply();
    }

    public EnumCountry getCountry() {
        // No default is given here: a missing entry passes null to EnumCountry.findByValue, which
        // decides the result.
        return EnumCountry.findByValue(sharedPreferences.getString(COUNTRY, null));
    }

    public void putCountry(EnumCountry country) {
        sharedPreferences.edit().putString(COUNTRY, country.value).apply();
    }

    /**
     * Null while nobody is signed in.
     */
    public BaseAuthorization getBaseAuthorization() {
        // Gson rebuilds the object from its saved JSON; after a put of null the entry is removed
        // (see write) and this returns null again.
        return read(BASE_AUTHORIZATION, BaseAuthorization.class);
    }

    public void putBaseAuthorization(BaseAuthorization baseAuthorization) {
        write(BASE_AUTHORIZATION, baseAuthorization);
    }

    public String getDeviceToken() {
        return sharedPreferences.getString(DEVICE_TOKEN, null);
    }

    public void putDeviceToken(String deviceToken) {
        sharedPreferences.edit().putString(DEVICE_TOKEN, deviceToken).apply();
    }

    /**
     * The signed-up carrier's profile as JSON, or null.
     */
    public String getCarrierUser() {
        return sharedPreferences.getString(CARRIER_USER, null);
    }

    public void putCarrierUser(String carrierUserJson) {
        sharedPreferences.edit().putString(CARRIER_USER, carrierUserJson).apply();
    }

    public BaseModel getVehicleType() {
        return read(VEHICLE_TYPE, BaseModel.class);
    }

    public void putVehicleType(BaseModel vehicleType) {
        write(VEHICLE_TYPE, vehicleType);
    }

    public ArrayList<BaseModelWithList> getCities() {
        // readList turns a missing entry into an empty list; each call parses the stored JSON
        // again, so edits to the returned list are kept only after putCities.
        return readList(CITIES, new TypeToken<ArrayList<BaseModelWithList>>() {}.getType());
    }

    /** The cities of the user's country: the statics hold only that country's. */
    public ArrayList<BaseModelWithList> getCountryCities() {
        return getCities();
    }

    public void putCities(List<BaseModelWithList> cities) {
        write(CITIES, cities);
    }

    /**
     * Null until the countries are put: the intro screen fetches them then.
     */
    public ArrayList<CountryModel> getCountries() {
        // Uses read, not readList, so a missing entry gives null rather than an empty list.
        return read(COUNTRIES, new TypeToken<ArrayList<CountryModel>>() {}.getType());
    }

    public void putCountries(List<CountryModel> countries) {
        write(COUNTRIES, countries);
    }

    public ArrayList<BaseModel> getVehicles() {
        return readBaseModels(VEHICLES);
    }

    public void putVehicles(List<BaseModel> vehicles) {
        write(VEHICLES, vehicles);
    }

    public ArrayList<BaseModel> getAccessories() {
        return readBaseModels(ACCESSORIES);
    }

    public void putAccessories(List<BaseModel> accessories) {
        write(ACCESSORIES, accessories);
    }

    /** The vehicle types with their size categories. */
    public ArrayList<VehicleModel> getDetailedVehicleModels() {
        return readList(DETAILED_VEHICLE_MODELS, new TypeToken<ArrayList<VehicleModel>>() {}.getType());
    }

    public void putDetailedVehicleModels(List<BaseModel> detailedVehicleModels) {
        write(DETAILED_VEHICLE_MODELS, detailedVehicleModels);
    }

    public ArrayList<BaseModel> getSpokenLanguages() {
        return readBaseModels(SPOKEN_LANGUAGES);
    }

    public void putSpokenLanguages(List<BaseModel> spokenLanguages) {
        write(SPOKEN_LANGUAGES, spokenLanguages);
    }

    public ArrayList<BaseModel> getNationalities() {
        return readBaseModels(NATIONALITIES);
    }

    public void putNationalities(List<BaseModel> nationalities) {
        write(NATIONALITIES, nationalities);
    }

    public ArrayList<BaseModel> getDeposits() {
        return readBaseModels(DEPOSITS);
    }

    public void putDeposits(List<BaseModel> deposits) {
        write(DEPOSITS, deposits);
    }

    public ArrayList<BaseModel> getCommodities() {
        return readBaseModels(COMMODITIES);
    }

    public void putCommodities(List<BaseModel> commodities) {
        write(COMMODITIES, commodities);
    }

    /**
     * False for a key never put.
     */
    public boolean getBooleanValue(String key) {
        // Reads any boolean key, including ones this class has no constant for; its default of
        // false differs from shouldShowCroppingTutorial's true.
        return sharedPreferences.getBoolean(key, false);
    }

    public void putKeyValuePairBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * The cropping tutorial shows until it has been seen once.
     */
    public boolean shouldShowCroppingTutorial() {
        // Defaults to true, so a fresh install shows the tutorial until
        // setShouldShowCroppingTutorial(false) is called.
        return sharedPreferences.getBoolean(SHOULD_SHOW_CROPPING_TUTORIAL, true);
    }

    public void setShouldShowCroppingTutorial(boolean value) {
        putKeyValuePairBoolean(SHOULD_SHOW_CROPPING_TUTORIAL, value);
    }

    public void setShouldRefreshCachedCarriersList(boolean value) {
        putKeyValuePairBoolean(SHOULD_REFRESH_CACHED_CARRIERS_LIST, value);
    }

    private void write(String key, Object value) {
        // A null value passes null to putString, which removes the key, so the next read finds
        // nothing and returns null or an empty list.
        sharedPreferences.edit().putString(key, value == null ? null : gson.toJson(value)).apply();
    }

    private <T> T read(String key, Type type) {
        String json = sharedPreferences.getString(key, null);
        // Malformed JSON makes fromJson throw JsonSyntaxException, which is not caught here.
        return json == null ? null : gson.fromJson(json, type);
    }

    private ArrayList<BaseModel> readBaseModels(String key) {
        // The anonymous TypeToken subclass keeps the generic element type, which Gson needs to
        // build BaseModel items rather than maps.
        return readList(key, new TypeToken<ArrayList<BaseModel>>() {}.getType());
    }

    /**
     * An empty list for a list never put.
     */
    private <T> ArrayList<T> readList(String key, Type type) {
        ArrayList<T> list = read(key, type);
        // For example, getVehicles before putVehicles finds no string, read returns null, and the
        // caller gets a new empty ArrayList.
        return list == null ? new ArrayList<>() : list;
    }
}
