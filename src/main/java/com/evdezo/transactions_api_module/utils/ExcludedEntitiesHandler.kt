/*
 * Reads the excluded_entities Remote Config value as a JSON array of strings and keeps the parsed
 * list in memory. getExcludedEntities returns the stored list when it has entries. Otherwise it
 * starts a fetch-and-activate and parses the value that is currently active.
 */
package com.evdezo.transactions_api_module.utils

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

object ExcludedEntitiesHandler {

    private const val RemoteConfigExcludedEntities = "excluded_entities"

    private var excludedEntitiesList: List<String> = emptyList()

    @JvmStatic
    fun getExcludedEntities(): List<String> {

        // An empty result is never kept as the cache, so each call re-reads Remote Config until a
        // non-empty list has been parsed.
        if (excludedEntitiesList.isNotEmpty()) {
            return excludedEntitiesList
        }

        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        firebaseRemoteConfig.fetchAndActivate()

        excludedEntitiesList =
            parseRemoteConfig(firebaseRemoteConfig.getString(RemoteConfigExcludedEntities))

        val remoteConfig = firebaseRemoteConfig.getString(RemoteConfigExcludedEntities)

        return parseRemoteConfig(remoteConfig)
    }

    private fun parseRemoteConfig(config: String): List<String> {
        val moshi: Moshi = Moshi.Builder().build()
        val type = Types.newParameterizedType(
            MutableList::class.java,
            String::class.java
        )
        val jsonAdapter: JsonAdapter<List<String>> = moshi.adapter(type)
        // A JSON null gives null here and becomes an empty list; input that is not a string array
        // makes Moshi throw.
        return jsonAdapter.fromJson(config) ?: emptyList()
    }

}
