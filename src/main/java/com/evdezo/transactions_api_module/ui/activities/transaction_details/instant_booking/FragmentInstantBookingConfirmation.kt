package com.evdezo.transactions_api_module.ui.activities.transaction_details.instant_booking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evdezo.transactions_api_module.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

fun interface InstantBookingConfirmationListener {
    fun onInstantBookConfirmClicked()
}

/**
 * A sheet asking the user to confirm booking a load instantly, without bidding. A sheet that the
 * system recreates has no listener, so confirming only closes it.
 */
class FragmentInstantBookingConfirmation() : BottomSheetDialogFragment() {

    private var listener: InstantBookingConfirmationListener? = null

    constructor(listener: InstantBookingConfirmationListener) : this() {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_instant_booking_confirmation, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.btn_confirm_instant_booking).setOnClickListener {
            dismiss()
            listener?.onInstantBookConfirmClicked()
        }
        view.findViewById<View>(R.id.btn_dismiss).setOnClickListener { dismiss() }
    }
}
