/*
 * Loads JSON files from the app's assets and turns them into user models or API request bodies.
 * Every public method reads the whole asset through one private reader. The two user readers and
 * the load reader log the raw text under the tag "data". After that, the text is either mapped
 * with Gson or parsed with org.json and has chosen fields overwritten. Payload templates sit in a
 * per-country folder, so one call can build bodies for different countries.
 */
package com.evdezo.qa.models.editors

import android.content.Context
import com.google.gson.Gson
import com.evdezo.base_module.utilities.helper.LogHelper
import com.evdezo.qa.models.Address
import com.evdezo.qa.models.QaPortalUser
import com.evdezo.qa.models.QaUser
import com.evdezo.qa.models.statics.TestAddresses
import com.evdezo.qa.models.toJsonArray
import com.evdezo.qa.utils.enums.Country
import java.io.IOException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object JsonEditor {

    @Throws(IOException::class)
    private fun getJsonDataFromAssetFile(context: Context, fileName: String): String {
        try {
            return context.resources.assets.open(fileName).bufferedReader(Charsets.UTF_8)
                .use {
                    it.readText()
                }
        } catch (ioException: IOException) {
            ioException.printStackTrace()
            throw ioException
        }
    }

    @Throws(IOException::class)
    fun getPortalUser(fileName: String, context: Context): QaPortalUser = getJsonDataFromAssetFile(
        context,
        fileName
    ).also {
        LogHelper.info("data", it)
    }.let {
        // Gson maps JSON fields by name onto QaPortalUser, and a new Gson is created on every
        // call.
        return@let Gson().fromJson(it, QaPortalUser::class.java)
    }

    @Throws(IOException::class)
    fun getUserJsonDataObject(fileName: String, context: Context): QaUser = getJsonDataFromAssetFile(
        context,
        fileName
    ).also {
        LogHelper.info("data", it)
    }.let {
        return@let Gson().fromJson(it, QaUser::class.java)
    }

    /**
     * The path is "json/<countryKey as string>/Payloads/<fileName>.json", so pass fileName without
     * an extension; for example, "newLoad" reads json/<country>/Payloads/newLoad.json.
     */
    @Throws(IOException::class, JSONException::class)
    fun getNewLoadRequestBody(
        context: Context,
        countryKey: Country,
        fileName: String,
        addresses:List<TestAddresses>
    ): JSONArray = getJsonDataFromAssetFile(
        context,
        "json/${countryKey}/Payloads/$fileName.json"
    ).also { data ->
        LogHelper.info("data", data)
    }.let { data ->
        JSONArray(data).also { list ->
            list.getJSONObject(0).apply {
                // Only the first array element is changed. Its "addresses" is replaced by one
                // entry per stop, in list order, built from key, order, type and cutOff. An empty
                // template array makes getJSONObject(0) throw JSONException.
                this.put("addresses", addresses.map { Address(it.addressKey, it.order, it.type, it.cutOff) }.toJsonArray())
            }
        }
    }

    @Throws(IOException::class, JSONException::class)
    fun getAssignDriverRequestBody(
        context: Context,
        countryKey: Country,
        transactionKey:String,
        carrierID:String,
    ) = getJsonDataFromAssetFile(
        context,
        "json/${countryKey}/Payloads/assignDriver.json"
    ).let { data ->
        JSONObject(data).apply{
            put("transactionKey",transactionKey)
            // entities becomes a one-element array holding carrierID, replacing whatever the
            // template had.
            put("entities", JSONArray().put(carrierID))
        }
    }

    @Throws(IOException::class, JSONException::class)
    fun getChangeTransactionStateRequestBody(
        context: Context,
        countryKey: Country,
        transactionKey:String,
        status:String
    ) = getJsonDataFromAssetFile(
        context,
        "json/${countryKey}/Payloads/ChangeTransactionState.json"
    ).let { data ->
        JSONObject(data).apply{
            // key and status overwrite the template's values, and all other fields pass through
            // unchanged.
            put("key",transactionKey)
            put("status",status)
        }
    }
}
