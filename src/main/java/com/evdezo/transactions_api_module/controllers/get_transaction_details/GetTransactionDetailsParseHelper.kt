package com.evdezo.transactions_api_module.controllers.get_transaction_details

import com.evdezo.base_module.model.BaseModel
import com.evdezo.base_module.utilities.helper.BaseModelParseHelper
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.transactions_api_module.model.TransactionModel
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Reads the backend's loads. A load's JSON names are TransactionModel's fields; its truck type and
 * commodity take their names from the statics cached in the user's language when these know them.
 */
class GetTransactionDetailsParseHelper : BaseModelParseHelper() {

    fun parseTransaction(jsonObject: JsonObject, preferenceHelper: BaseModelPreferenceHelper): TransactionModel =
        Gson().fromJson(jsonObject, TransactionModel::class.java).apply {
            vehicleType = localized(vehicleType, preferenceHelper.vehicles)
            commodityModel = localized(commodityModel, preferenceHelper.commodities)
            timerMetadata?.parsedAt = System.currentTimeMillis()
        }

    fun parseTransactions(jsonArray: JsonArray, preferenceHelper: BaseModelPreferenceHelper): ArrayList<TransactionModel> =
        jsonArray.mapTo(ArrayList()) { parseTransaction(it.asJsonObject, preferenceHelper) }

    private fun localized(model: BaseModel?, statics: List<BaseModel>?): BaseModel? =
        statics?.firstOrNull { it.key == model?.key } ?: model
}
