/*
 * Creates test loads on a freight transactions service through the AndroidNetworking client, then
 * assigns drivers and changes load statuses by transaction key. createNewLoad turns optional time
 * configurations into ISO timestamps in the user's country time zone, builds one address
 * controller per transaction kind, and lets getLoadsForType choose the address list that goes into
 * the request body. Each returned object is parsed into a Transaction, and the list goes to
 * successBlock. Results are delivered only through the callbacks, so a caller needs a new load's
 * key from createNewLoad's callback before it can call assignDriver. All three requests send the
 * same headers from getDefaultHeaders.
 */
package com.evdezo.qa.api

import android.content.Context
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONArrayRequestListener
import com.androidnetworking.interfaces.OkHttpResponseListener
import com.androidnetworking.interfaces.StringRequestListener
import com.evdezo.base_module.utilities.TimeZoneConverter
import com.evdezo.base_module.utilities.enums.EnumTransactionType
import com.evdezo.qa.models.QaPortalUser
import com.evdezo.qa.models.Transaction
import com.evdezo.qa.models.editors.JsonEditor
import com.evdezo.qa.models.statics.TestAddressController
import com.evdezo.qa.models.statics.TestAddresses
import com.evdezo.qa.utils.enums.Country
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

object QaApiBaseHelper {

    //region Transactions lifecycle

    @Throws(IOException::class, JSONException::class)
    fun createNewLoad(
        targetContext: Context,
        user: QaPortalUser,
        loadType: String,
        pickUpConfigurations: Array<Pair<Int, Int>>? = null,
        dropOffConfigurations: Array<Pair<Int, Int>>? = null,
        gateOutConfigurations: Array<Pair<Int, Int>>? = null,
        gateInConfigurations: Array<Pair<Int, Int>>? = null,
        borderPortConfigurations: Array<Pair<Int, Int>>? = null,
        enumLoadType: EnumTransactionType,
        successBlock: (List<Transaction>) -> Unit
    ) {
        // Each timestamp is null when its configuration array is null; otherwise the pairs are
        // spread as varargs into getIsoTimestamp, together with the user's country time zone.
        val pickUpTimeStamp = pickUpConfigurations?.let { TimeZoneConverter.getIsoTimestamp(user.country.timeZone, *it) }
        val dropOffTimeStamp = dropOffConfigurations?.let { TimeZoneConverter.getIsoTimestamp(user.country.timeZone, *it) }
        val gateOutTimeStamp = gateOutConfigurations?.let { TimeZoneConverter.getIsoTimestamp(user.country.timeZone, *it) }
        val gateInTimeStamp = gateInConfigurations?.let { TimeZoneConverter.getIsoTimestamp(user.country.timeZone, *it) }
        val borderPortTimeStamp =
            borderPortConfigurations?.let { TimeZoneConverter.getIsoTimestamp(user.country.timeZone, *it) }

        // All four controllers are built on every call, and getLoadsForType uses only one of them;
        // the domestic one gets only pickup and drop-off times.
        val domesticLoads = TestAddressController(
            convertedPickupTime = pickUpTimeStamp,
            convertedDropOffTime = dropOffTimeStamp
        )
        val exportLoads = TestAddressController(
            convertedGateInTime = gateInTimeStamp,
            convertedGateOutTime = gateOutTimeStamp,
            convertedDropOffTime = dropOffTimeStamp
        )
        // Built with the same arguments as exportLoads; the import and export address lists differ
        // only in what TestAddressController exposes as import and export.
        val importLoads = TestAddressController(
            convertedGateInTime = gateInTimeStamp,
            convertedGateOutTime = gateOutTimeStamp,
            convertedDropOffTime = dropOffTimeStamp
        )
        // The border port time is the second constructor argument
        val crossBorderLoads = TestAddressController(
            pickUpTimeStamp,
            borderPortTimeStamp,
            convertedDropOffTime = dropOffTimeStamp
        )

        // The loadType string goes into the body, while enumLoadType only chooses the address
        // list; nothing here checks that the two agree.
        AndroidNetworking
            .post("https://transactions.freight-portal.example/api/transactions/NewBulkCreation")
            .addHeaders(getDefaultHeaders(user))
            .addJSONArrayBody(
                JsonEditor.getNewLoadRequestBody(
                    targetContext,
                    user.country,
                    loadType,
                    getLoadsForType(enumLoadType, user, domesticLoads, exportLoads, importLoads, crossBorderLoads)
                )
            )
            .build()
            .getAsJSONArray(object : JSONArrayRequestListener {
                // Elements are parsed in response order, so the list order follows the server's
                // array; an empty array passes an empty list to successBlock.
                override fun onResponse(response: JSONArray) {
                    val transactions = ArrayList<Transaction>()
                    for (i in 0 until response.length()) {
                        transactions.add(parseNewTransaction(response.getJSONObject(i)))
                    }
                    successBlock(transactions)
                }

                override fun onError(error: ANError) {
                    // The request is asynchronous, so this throw happens on the thread that
                    // delivers the callback, not in createNewLoad's caller, and successBlock is
                    // not called.
                    throw error
                }
            })
    }

    /**
     * The when is an expression over the enum, so adding a transaction type fails to compile until
     * a branch is added here.
     */
    private fun getLoadsForType(
        type: EnumTransactionType,
        user: QaPortalUser,
        domesticLoad: TestAddressController,
        exportLoad: TestAddressController,
        importLoad: TestAddressController,
        crossBordersLoad: TestAddressController
    ): List<TestAddresses> = when (type) {
        // Saudi users get the domesticSaudi list, and users in every other country get the generic
        // domestic list.
        EnumTransactionType.Domestic -> if (user.country == Country.SA) domesticLoad.domesticSaudi else domesticLoad.domestic
        EnumTransactionType.Export -> exportLoad.export
        EnumTransactionType.Import -> importLoad.import
        EnumTransactionType.CrossBorder -> crossBordersLoad.crossBorders
    }

    /**
     * getString throws JSONException if id or key is missing; for example, {"id":"7","key":"k1"}
     * becomes Transaction("7", "k1").
     */
    private fun parseNewTransaction(response: JSONObject): Transaction {
        val id = response.getString("id")
        val key = response.getString("key")
        return Transaction(id, key)
    }

    @Throws(IOException::class, JSONException::class)
    fun assignDriver(
        targetContext: Context, user: QaPortalUser, transactionKey: String, carrierID: String, successBlock: (String) -> Unit
    ) {
        AndroidNetworking
            .post("https://transactions.freight-portal.example/api/transactions/AssignDriver")
            .addHeaders(getDefaultHeaders(user))
            .addJSONObjectBody(JsonEditor.getAssignDriverRequestBody(targetContext, user.country, transactionKey, carrierID))
            .build()
            .getAsOkHttpResponse(object : OkHttpResponseListener {
                // The response body is ignored, and successBlock receives the key that was passed
                // in, so it can feed straight into changeLoadStatus.
                override fun onResponse(response: Response) {
                    successBlock(transactionKey)
                }

                override fun onError(error: ANError) {
                    throw error
                }
            })
    }

    @Throws(IOException::class, JSONException::class)
    fun changeLoadStatus(
        targetContext: Context,
        user: QaPortalUser,
        transactionKey: String, status: String, successBlock: (String) -> Unit
    ) {
        AndroidNetworking
            .post("https://transactions.freight-portal.example/api/transactions/ChangeTransactionStatus")
            .addHeaders(getDefaultHeaders(user))
            .addJSONObjectBody(JsonEditor.getChangeTransactionStateRequestBody(targetContext, user.country, transactionKey, status))
            .build()
            .getAsString(object : StringRequestListener {
                // The raw response text is passed on without parsing.
                override fun onResponse(response: String) {
                    successBlock(response)
                }

                override fun onError(error: ANError) {
                    throw error
                }
            })
    }
    //endregion

    fun getDefaultHeaders(user: QaPortalUser): Map<String, String> {
        val headers = mutableMapOf<String, String>()

        // Joins the enum constant names, so Language.EN with Country.SA gives "EN-SA".
        headers["x-sft-culture"] = "${user.language.name}-${user.country.name}"
        headers["x-sft-accountkey"] = user.accountKey
        // Per-user token that identifies the user in every request made by this helper.
        headers["x-trl-tst-token"] = user.token
        headers["Content-Type"] = "application/json"

        return headers
    }

}
