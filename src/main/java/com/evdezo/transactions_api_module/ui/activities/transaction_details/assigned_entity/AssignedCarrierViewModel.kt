package com.evdezo.transactions_api_module.ui.activities.transaction_details.assigned_entity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The keys of the carriers just assigned to the load, shared by the screens of one activity. */
class AssignedCarrierViewModel : ViewModel() {
    val assignedCarrierLiveData = MutableLiveData<List<String>>()
}
