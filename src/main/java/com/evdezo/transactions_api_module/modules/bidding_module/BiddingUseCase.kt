package com.evdezo.transactions_api_module.modules.bidding_module

import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.transactions_api_module.TransactionApiModuleController

/**
 * What the bidding screens ask of the backend, and the user's settings they read.
 */
class BiddingUseCase(
    private val controller: TransactionApiModuleController,
    val preferenceHelper: BaseModelPreferenceHelper
) {
    /**
     * Reports whether the backend recorded the bids.
     */
    fun bid(request: BidRequest, onResult: (Boolean) -> Unit) = controller.placeBids(request) { onResult(it in 200..299) }

    fun assignCarriers(transactionKey: String, carriersKeys: List<String>, price: Int, onResult: (Boolean) -> Unit) =
        controller.assignCarriers(transactionKey, carriersKeys, price) { onResult(it in 200..299) }
}
