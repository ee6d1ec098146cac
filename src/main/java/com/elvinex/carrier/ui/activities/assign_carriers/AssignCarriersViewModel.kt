/*
 * Holds the screen state as a single AssignCarriersViewState in LiveData. Each call replaces it
 * with a copy that changes only the fields that call computes. The work itself is delegated to
 * AssignCarriersUseCase. Because value is set directly, these methods must run on the main thread.
 */
package com.elvinex.carrier.ui.activities.assign_carriers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evdezo.transactions_api_module.model.BiddingModel
import com.evdezo.transactions_api_module.model.SuggestedCarrierModel
import java.util.ArrayList

class AssignCarriersViewModel(
   private val assignCarriersUseCase: AssignCarriersUseCase
) : ViewModel() {

    private val viewStateImpl: MutableLiveData<AssignCarriersViewState>
    val viewState: LiveData<AssignCarriersViewState>
        get() = viewStateImpl

    private val currentState
        get() = viewStateImpl.value

    init {
        viewStateImpl = MutableLiveData()
        // Seeding a default state lets every later currentState?.copy produce a state instead of
        // null.
        viewStateImpl.value = AssignCarriersViewState()
    }

    /**
     * Only the full list is stored here; splitCarriersList must be called with the result for the
     * two sections to change.
     */
    fun getCarriersList(assignedCarriers: ArrayList<BiddingModel>) {
        viewStateImpl.value = currentState?.copy(
            suggestedCarriesModelArrayList = assignCarriersUseCase.getCarriersList(assignedCarriers)
        )
    }

    fun splitCarriersList(carriersList: ArrayList<SuggestedCarrierModel>) {
        val suggestedCarriersList = ArrayList<SuggestedCarrierModel>()
        val explicitCarriersList = ArrayList<SuggestedCarrierModel>()

        assignCarriersUseCase.getSuggestedCarriers(
            carriersList,
            suggestedCarriersList, explicitCarriersList
        )

        // Both sections are written in one copy, so observers get the two new lists in a single
        // update.
        viewStateImpl.value = currentState?.copy(
            suggestedCarriersList = suggestedCarriersList,
            explicitCarriersList = explicitCarriersList
        )
    }

    fun calculateNumOfSelectedCarriers(
        suggestedCarrierList: ArrayList<SuggestedCarrierModel>
    ) {

        val numOfSelectedCarriers = assignCarriersUseCase
            .calculateNumOfSelectedCarriers(suggestedCarrierList)

        viewStateImpl.value = currentState?.copy(
            numberOfSelectedCarriers = numOfSelectedCarriers
        )
    }
}
