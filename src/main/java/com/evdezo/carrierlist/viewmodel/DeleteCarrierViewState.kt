package com.evdezo.carrierlist.viewmodel

/**
 * DeleteCarrierViewState is a sealed class that list all possible states for carrier deletion UI status
 */
sealed class DeleteCarrierViewState {
    /**
     * payload defaults to false; SUCCESS alone doesn't imply anything was deleted.
     */
    class SUCCESS(val payload: Boolean = false) : DeleteCarrierViewState()

    object IDLE : DeleteCarrierViewState()

    object LOADING : DeleteCarrierViewState()

    class ERROR(val errorMessage: String? = null) : DeleteCarrierViewState()
}
