/*
 * Each get method sends a request through apiHelper with its own API code. The reply comes back to
 * onSuccess or onFailure with that code, which decides what is parsed and which view model is
 * told. The statics reply is split into named arrays and stored in preferences. Countries are both
 * stored and published, while vehicle categories are only published. The companion caches one
 * controller, keyed by activity and app name.
 */
package com.evdezo.static_module

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.evdezo.apibasemodule.ViewAPIHelper
import com.evdezo.apibasemodule.base.BaseController
import com.evdezo.base_module.base.BaseViewModel
import com.evdezo.base_module.model.BaseModel
import com.evdezo.base_module.model.BaseModelWithList
import com.evdezo.static_module.controllers.StaticMethodsParseHelper
import com.evdezo.static_module.controllers.StaticMethodsViewModel
import com.evdezo.static_module.controllers.get_countries.GetCountriesViewModel
import com.evdezo.static_module.controllers.vehicles_categories.VehiclesCategoriesViewModel

/**
 * The statics module's entry: fetches the backend's static lists, named in the user's language,
 * keeps them in the app's preferences and reports to the view models of the activity it was made
 * for (StaticMethodsViewModel, VehiclesCategoriesViewModel, GetCountriesViewModel), on a
 * background thread.
 */
class StaticModuleController private constructor(activity: Activity, appName: String) :
    BaseController(activity, appName), ViewAPIHelper {
    /**
     * The provider is scoped to the activity, so the activity must be a FragmentActivity, or the
     * cast throws ClassCastException. The same view model instances are then returned to anything
     * else that asks that activity's provider.
     */
    private val viewModels = ViewModelProvider(activity as FragmentActivity)
    private val staticMethodsViewModel = viewModels[StaticMethodsViewModel::class.java]
    private val vehiclesCategoriesViewModel = viewModels[VehiclesCategoriesViewModel::class.java]
    private val getCountriesViewModel = viewModels[GetCountriesViewModel::class.java]
    private val parseHelper = StaticMethodsParseHelper()

    /** Countries, cities with their areas, vehicle types, accessories, languages, nationalities, deposits and commodities. */
    fun getStatics() = apiHelper.getData(STATIC_BASE + "statics/GetStatics", GET_STATICS, this)

    /**
     * The categories go only to vehiclesCategoriesViewModel; nothing is written to preferences.
     */
    fun getVehiclesCategories() = apiHelper.getData(STATIC_BASE + "statics/GetVehiclesCategories", GET_VEHICLES_CATEGORIES, this)

    fun getCountries() = apiHelper.getData(STATIC_BASE + "statics/GetCountries", GET_COUNTRIES, this)

    /**
     * An apiCode other than the three listed is ignored.
     */
    override fun onSuccess(response: String, apiCode: Int) {
        when (apiCode) {
            GET_STATICS -> {
                val statics = parseHelper.parseJsonObject(response)
                // list parses the named array as plain base models and serves the five simple
                // lists below.
                fun list(name: String) = parseHelper.parseBaseModelArrayList(statics.getAsJsonArray(name))
                with(preferenceHelper) {
                    putCountries(parseHelper.parseCountries(statics.getAsJsonArray("countries")))
                    putCities(parseHelper.parseCities(statics.getAsJsonArray("cities")))
                    // The vehicle list is parsed once and stored twice, as detailed models and as
                    // plain models.
                    val vehicleModels = ArrayList<BaseModel>(parseHelper.parseVehiclesList(statics.getAsJsonArray("vehicleModels")))
                    putDetailedVehicleModels(vehicleModels)
                    // The vehicle types as plain models, for the screens that list them by name.
                    putVehicles(vehicleModels.map { BaseModel(it) })
                    putAccessories(list("accessories"))
                    putSpokenLanguages(list("spokenLanguages"))
                    putNationalities(list("nationalities"))
                    putDeposits(list("deposits"))
                    putCommodities(list("commodities"))
                }
                // The view model is told only after every list is stored, so an observer that
                // reads preferences on success sees the new data.
                staticMethodsViewModel.setSuccessResponseLiveData(apiCode)
            }
            GET_VEHICLES_CATEGORIES -> vehiclesCategoriesViewModel.setVehiclesCategoriesMutableLiveData(
                parseHelper.parseJsonArray(response).mapTo(ArrayList()) { element ->
                    val category = element.asJsonObject
                    // Each array element must be a JSON object. Its key and name come from
                    // parseBaseModel, and its vehicles array fills baseModelArrayList.
                    BaseModelWithList().apply {
                        val model = parseHelper.parseBaseModel(category)
                        key = model.key
                        name = model.name
                        baseModelArrayList = parseHelper.parseVehicles(category.getAsJsonArray("vehicles"))
                    }
                }
            )
            GET_COUNTRIES -> {
                val countries = parseHelper.parseCountries(parseHelper.parseJsonArray(response))
                // Countries are stored before they are published, so both copies agree when
                // observers react.
                preferenceHelper.putCountries(countries)
                getCountriesViewModel.setCountriesMutableLiveData(countries)
            }
        }
    }

    override fun onFailure(errorCode: Int, apiCode: Int) {
        // Any apiCode other than the statics and categories codes, including the countries code,
        // is reported through getCountriesViewModel.
        val viewModel: BaseViewModel = when (apiCode) {
            GET_STATICS -> staticMethodsViewModel
            GET_VEHICLES_CATEGORIES -> vehiclesCategoriesViewModel
            else -> getCountriesViewModel
        }
        viewModel.setFailResponseErrorCode(errorCode)
        viewModel.setFailResponseLiveData(apiCode)
    }

    companion object {
        /**
         * Each endpoint path is appended to this base.
         */
        private const val STATIC_BASE = "https://static.services.example/api/"
        /**
         * These codes go out with each request and come back to route onSuccess and onFailure.
         */
        private const val GET_STATICS = 201
        private const val GET_VEHICLES_CATEGORIES = 202
        private const val GET_COUNTRIES = 203
        /**
         * Only one controller is cached at a time. Living in the companion, it keeps its activity
         * until it is replaced or cleared.
         */
        private var instance: StaticModuleController? = null

        /**
         * The same instance serves one activity and app name; another one replaces it.
         */
        @JvmStatic
        fun getInstance(activity: Activity, appName: String): StaticModuleController {
            // The cached controller is reused only for the identical activity object (===) and an
            // equal app name. A recreated activity is a new object, for example after rotation, so
            // it gets a new controller that replaces the old one.
            instance?.takeIf { it.activity === activity && it.appName == appName }?.let { return it }
            return StaticModuleController(activity, appName).also { instance = it }
        }

        /**
         * Drops the instance, and with it the activity it holds.
         */
        @JvmStatic
        fun clear() {
            instance = null
        }
    }
}
