/*
 * Turns Gson JSON arrays of static lookup data into model lists: cities with their areas, vehicle
 * entries, vehicle models and countries. Each parser first runs the inherited parseBaseModel on
 * every object to get key and name, then reads its own extra fields. Required fields are read
 * directly, so a missing key or wrong type throws and aborts the whole list. Optional fields are
 * checked with has and isJsonNull and otherwise keep the model's defaults.
 */
package com.evdezo.static_module.controllers

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.evdezo.base_module.model.BaseModel
import com.evdezo.base_module.model.BaseModelWithList
import com.evdezo.base_module.model.CountryModel
import com.evdezo.base_module.model.VehicleModel
import com.evdezo.base_module.model.VehicleSizeCategory
import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.base_module.utilities.enums.EnumCountryStatus
import com.evdezo.base_module.utilities.enums.EnumLocale
import com.evdezo.base_module.utilities.helper.BaseModelParseHelper

class StaticMethodsParseHelper : BaseModelParseHelper() {
    /**
     * Each element must be an object with an "areas" array, which is parsed into the city's list.
     */
    fun parseCities(jsonArray: JsonArray): ArrayList<BaseModelWithList> {

        val cities = ArrayList<BaseModelWithList>()
        for (element in jsonArray) {
            val city = BaseModelWithList()
            val cityJsonObject = element.asJsonObject
            val baseModel = parseBaseModel(cityJsonObject)
            city.key = baseModel.key
            city.name = baseModel.name
            val regionJsonArray = cityJsonObject.get("areas").asJsonArray
            city.baseModelArrayList = parseBaseModelArrayList(regionJsonArray)
            cities.add(city)
        }

        return cities


    }


    /**
     * Builds BaseModelWithList items but returns them as BaseModel. Here "mapIcon" is required,
     * unlike parseVehicleModel, which skips it when it is absent or null.
     */
    fun parseVehicles(jsonArray: JsonArray): ArrayList<BaseModel> {

        val classes = ArrayList<BaseModel>()
        for (element in jsonArray) {
            val vehicle = BaseModelWithList()
            val vehicleJsonObject = element.asJsonObject
            val baseModel = parseBaseModel(vehicleJsonObject)
            vehicle.key = baseModel.key
            vehicle.name = baseModel.name
            vehicle.icon = vehicleJsonObject.get("mapIcon").asString
            classes.add(vehicle)
        }

        return classes


    }

    fun parseVehiclesList(jsonArray: JsonArray): ArrayList<VehicleModel> {
        val vehiclesList = ArrayList<VehicleModel>()
        for (element in jsonArray) {
            val vehicleJsonObject = element.asJsonObject
            val vehicleModel = parseVehicleModel(vehicleJsonObject)
            vehiclesList.add(vehicleModel)
        }
        return vehiclesList
    }

    fun parseVehicleModel(jsonObject: JsonObject): VehicleModel {
        val vehicle = VehicleModel(parseBaseModel(jsonObject))
        if (jsonObject.has("mapIcon") && !jsonObject["mapIcon"].isJsonNull)
            vehicle.mapIcon = jsonObject["mapIcon"].asString
        if (jsonObject.has("vehicleSizeCategoryId") && !jsonObject["vehicleSizeCategoryId"].isJsonNull)
        // Only this assignment is guarded by the if above.
        vehicle.vehicleSizeCategory =
            VehicleSizeCategory.getVehicleCategory(jsonObject["vehicleSizeCategoryId"].asInt)
        return vehicle
    }

    /**
     * "status" and "mobileRegex" are required, while both language fields are optional.
     */
    fun parseCountries(jsonArray: JsonArray): ArrayList<CountryModel> {

        val countries = ArrayList<CountryModel>()

        for (element in jsonArray) {
            val countryJsonObject = element.asJsonObject
            val country = CountryModel(parseBaseModel(countryJsonObject))
            val status = countryJsonObject.get("status").asString
            country.enumCountryStatus = EnumCountryStatus.findByKey(status)

            if (countryJsonObject.has("defaultLanguage") && !countryJsonObject["defaultLanguage"].isJsonNull) {
                country.defaultLanguage =
                    EnumLocale.findByValue(countryJsonObject["defaultLanguage"].asString)
            }

            if (countryJsonObject.has("languages") && !(countryJsonObject["languages"].isJsonNull)) {
                countryJsonObject.getAsJsonArray("languages").forEach { language ->
                    country.supportedLanguages.add(EnumLocale.findByValue(language.asString))
                }
            }

            // Drops repeated locales and keeps first-seen order, so a language code listed twice
            // gives one entry. The default language is not added to this list.
            country.supportedLanguages = country.supportedLanguages.distinct().toMutableList()
            country.mobileRegex = countryJsonObject.get("mobileRegex").asString
            // The country enum comes from the base model's key, not from a separate field.
            country.enumCountry = EnumCountry.findByValue(country.key)
            countries.add(country)
        }
        return countries
    }
}
