package com.evdezo.base_module.utilities

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.base_module.utilities.enums.EnumTransactionType

object FreshchatAvailabilityHandler {

    private const val RemoteConfigFreshchatSupport = "freshchat_support"

    /**
     * Return true if freshchat support country
     * @param enumCountry
     * @return true if country support freshchat
     */
    @JvmStatic
    fun isFreshchatSupportEnabled(enumCountry: EnumCountry?): Boolean {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // The fetch runs asynchronously; the read below sees only values already activated, so
        // fresh values may apply on a later call.
        remoteConfig.fetchAndActivate()
        val config = remoteConfig.getString(RemoteConfigFreshchatSupport)
        val countryToVerticalMap = getCountryToVerticalMap(config)
        // Having the country key is enough here, even with an empty list.
        return countryToVerticalMap?.containsKey(enumCountry?.value) ?: false
    }

    /**
     * Return true if freshchat support country and transaction type
     * @param enumCountry
     * @param enumTransactionType
     * @return true if country support freshchat for the transaction type
     */
    @JvmStatic
    fun isFreshchatSupportEnabled(enumCountry: EnumCountry?, enumTransactionType: EnumTransactionType): Boolean {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.fetchAndActivate()
        val config = remoteConfig.getString(RemoteConfigFreshchatSupport)
        val countryToVerticalMap = getCountryToVerticalMap(config)
        // Unparsable config gives a null map, so both overloads return false instead of throwing.
        return if (countryToVerticalMap != null && countryToVerticalMap[enumCountry?.value] != null) {
            // Matches the enum constant's name, so list entries must equal that name exactly.
            countryToVerticalMap[enumCountry?.value]!!.contains(enumTransactionType.name)
        } else false
    }

    /**
     * Decode Json of A map from countryCode to Vertical
     * @param config
     * @return Map from countryCode to Vertical
     */

    private fun getCountryToVerticalMap(config: String): Map<String, List<String>>? {
        var countryToVerticalMap: Map<String, List<String>>?
        val parsedStringType = Types.newParameterizedType(Map::class.java, String::class.java, List::class.java)
        val adapter = Moshi.Builder().build().adapter<Map<String, List<String>>>(parsedStringType)
        try {
            countryToVerticalMap = adapter.fromJson(config)
        } catch (e: Exception) {
            countryToVerticalMap = null
        }

        return countryToVerticalMap
    }
}
