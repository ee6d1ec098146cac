package com.evdezo.transactions_api_module.modules.bidding_module

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.base_module.utilities.enums.EnumTransactionType
import com.evdezo.transactions_api_module.R
import com.evdezo.transactions_api_module.model.SuggestedCarrierModel
import com.evdezo.transactions_api_module.model.TransactionModel

/**
 * The bidding screens: a carrier bids for itself, a partner bids for or assigns its carriers.
 * Every change shows in viewState.
 */
class BiddingViewModel(private val useCase: BiddingUseCase) : ViewModel() {
    private val state = MutableLiveData(BiddingViewState())
    private var current = BiddingViewState()

    val viewState: LiveData<BiddingViewState> get() = state

    /**
     * Each change builds on the one before, even while earlier posts are still pending.
     */
    @Synchronized
    private fun update(change: (BiddingViewState) -> BiddingViewState) {
        current = change(current)
        state.postValue(current)
    }

    /**
     * A carrier's own bid (ownerId is the bidder).
     */
    fun bidForTransaction(
        ownerId: String, legType: String?, bidPrice: Int, jobKey: String, accountLocation: Location? = null,
        bidType: EnumBidType = EnumBidType.Custom, isEligibleForInstantBooking: Boolean = false
    ) = bid(BidRequest(listOf(CarrierBidRequest(ownerId, legType, bidPrice)), jobKey, "", accountLocation, bidType, isEligibleForInstantBooking))

    /**
     * A partner's bid for one of its carriers (a carrier's own bid without a partner key).
     */
    fun bidForTransaction(
        carrierKey: String, legType: String?, bidPrice: Int, jobKey: String, partnerKey: String = "",
        location: Location? = null, enumBidType: EnumBidType = EnumBidType.Custom, isEligibleForInstantBooking: Boolean = false
    ) = bid(BidRequest(listOf(CarrierBidRequest(carrierKey, legType, bidPrice)), jobKey, partnerKey, location, enumBidType, isEligibleForInstantBooking))

    /**
     * A partner's bid for the carriers it picked.
     */
    fun bidForTransaction(
        carriers: List<SuggestedCarrierModel>, legType: String?, bidPrice: Int, jobKey: String, partnerKey: String,
        location: Location? = null, enumBidType: EnumBidType = EnumBidType.Custom, isEligibleForInstantBooking: Boolean = false
    ) = bid(BidRequest(carriers.filter { it.isSelected }.map { CarrierBidRequest(it.key, legType, bidPrice) }, jobKey, partnerKey,
        location, enumBidType, isEligibleForInstantBooking))

    private fun bid(request: BidRequest) {
        update { it.copy(isLoading = true, biddingStatus = BiddingStatus()) }
        useCase.bid(request) { success -> update { it.copy(isLoading = false, biddingStatus = BiddingStatus(true, success)) } }
    }

    /**
     * Gives the partner's own load to one of its carriers; only a refusal shows as a bid outcome,
     * the assignment itself reaches the AssignCarriersViewModel.
     */
    fun assignCarrier(carrierKey: String, legType: String?, price: Int, transactionKey: String, partnerKey: String) {
        update { it.copy(isLoading = true, biddingStatus = BiddingStatus()) }
        useCase.assignCarriers(transactionKey, listOf(carrierKey), price) { success ->
            update { it.copy(isLoading = false, biddingStatus = if (success) BiddingStatus() else BiddingStatus(true, false)) }
        }
    }

    /**
     * The load's own price may be offered when it has one.
     */
    fun canShowEvdezoPrice(transactionModel: TransactionModel, country: EnumCountry?) =
        update { it.copy(canShowEvdezoPrice = transactionModel.price + transactionModel.bonus > 0) }

    /**
     * In the carrier app, whether the load asks for another truck type than the carrier's.
     */
    fun checkIsDifferentVehicle(transactionModel: TransactionModel, appName: EnumAppName) = update {
        val own = useCase.preferenceHelper.vehicleType?.key
        it.copy(isDifferentVehicleType = appName == EnumAppName.Carrier && own != null && own != transactionModel.vehicleType?.key)
    }

    fun getCurrency() = update { it.copy(currencyResource = EnumCountry.getCurrency(useCase.preferenceHelper.country)) }

    fun getTransactionTypeResources(type: EnumTransactionType) = update {
        it.copy(transactionTypeResources = TransactionTypeResources(
            if (type == EnumTransactionType.Import || type == EnumTransactionType.Export) R.string.fa_container_storage else R.string.fa_vehicle_type,
            EnumTransactionType.getEnumTransactionTypeString(type),
            when (type) {
                EnumTransactionType.Domestic -> R.color.green
                EnumTransactionType.CrossBorder -> R.color.blue
                else -> R.color.orange_highlighted
            }
        ))
    }
}
