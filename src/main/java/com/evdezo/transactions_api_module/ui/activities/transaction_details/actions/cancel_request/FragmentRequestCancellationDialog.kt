/*
 * Shows a modal dialog that sends a cancellation request for one transaction. The app name and
 * transaction key live in the fragment arguments, and the getters read them back on each access,
 * so both fail if arguments are missing. The view model belongs to the host activity and is built
 * from two use cases made for that app name. Submit asks the view model to cancel and then closes
 * the dialog; the other button only closes it.
 */
package com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.cancel_request

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.transactions_api_module.R
import com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.cancel_load.LoadCancellationInjection
import com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.cancel_load.LoadCancellationViewModel
import com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.cancel_load.LoadCancellationViewModelFactory

class FragmentRequestCancellationDialog() : DialogFragment() {

    /**
     * Both are kept in the arguments, so a dialog that the system recreates has them.
     */
    constructor(enumAppName: EnumAppName, transactionKey: String) : this() {
        arguments = bundleOf(APP_NAME to enumAppName, TRANSACTION_KEY to transactionKey)
    }

    private val enumAppName get() = requireArguments().getSerializable(APP_NAME) as EnumAppName
    /**
     * The !! throws if the key was never stored, as when the no-argument constructor was used
     * alone.
     */
    private val transactionKey get() = requireArguments().getString(TRANSACTION_KEY)!!

    /**
     * The factory lambda runs only when the activity has no view model of this class yet;
     * otherwise the existing one, with its original use cases, is returned.
     */
    private val viewModel: LoadCancellationViewModel by activityViewModels {
        val gscruc = LoadCancellationInjection.injectGetCancellationReasons(
            requireActivity(),
            enumAppName
        )
        val cluc = LoadCancellationInjection.injectCancelRequest(requireActivity(), enumAppName)
        LoadCancellationViewModelFactory(gscruc, cluc)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = layoutInflater.inflate(R.layout.fragment_request_cancel_dialog, null)
        view.findViewById<Button>(R.id.btn_submit).setOnClickListener {
            viewModel.requestCancelLoadRequests(transactionKey)
            // Closes the dialog even if the activity's state has already been saved, where a plain
            // dismiss would throw.
            dismissAllowingStateLoss()
        }
        view.findViewById<Button>(R.id.btn_dismiss).setOnClickListener {
            dismissAllowingStateLoss()
        }

        // Since the dialog is not cancelable, back presses and outside touches leave it open, so
        // only the two buttons close it.
        return AlertDialog.Builder(requireActivity()).setView(view).setCancelable(false).create()
    }

    private companion object {
        const val APP_NAME = "ENUM_APPNAME"
        const val TRANSACTION_KEY = "TRANSACTION_KEY"
    }
}
