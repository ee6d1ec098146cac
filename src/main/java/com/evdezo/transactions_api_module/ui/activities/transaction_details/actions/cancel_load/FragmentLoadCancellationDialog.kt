/*
 * Dialog for cancelling or rejecting a load, built on FragmentLoadActionDialog. The no-argument
 * constructor lets Android recreate the fragment. The other constructor passes the transaction
 * key, the dialog type picked by LoadCancellationInjection and the app name to the base class. The
 * view model is shared with the host activity and receives persona-specific use cases. The wording
 * resources switch on isIOCarrier, and submit forwards the user's choice to the view model with
 * the stored dialogType.
 */
package com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.cancel_load

import androidx.fragment.app.activityViewModels
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.utilities_helper.isIOCarrier
import com.evdezo.transactions_api_module.R
import com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.FragmentLoadActionDialog

class FragmentLoadCancellationDialog : FragmentLoadActionDialog {

    constructor() : super()

    constructor(
        enumAppName: EnumAppName,
        transactionKey: String,
    ) : super(transactionKey, LoadCancellationInjection.injectDialogType(enumAppName), enumAppName)

    /**
     * activityViewModels builds the view model lazily on first access, so this factory lambda runs
     * only when the activity has none yet; either use case may be null for personas other than
     * carrier or partner.
     */
    override val viewModel: LoadCancellationViewModel by activityViewModels {

        val gscruc = LoadCancellationInjection.injectGetCancellationReasons(requireActivity(), enumAppName)
        val cluc = LoadCancellationInjection.injectCancelLoad(requireActivity(), enumAppName)
        LoadCancellationViewModelFactory(
            gscruc,
            cluc
        )
    }
    /**
     * A getter, so the key is looked up again from the current enumAppName on every access.
     */
    override val reasonOtherKey: String get() = LoadCancellationInjection.injectReasonOtherKey(enumAppName)
    override val titleText: Int get() = R.string.dialog_cancellation_reason_title
    override val subTitleText: Int
        get() {
            // When isIOCarrier is true the dialog uses cancellation wording; otherwise it uses the
            // rejection variants, and the two getters below follow the same split.
            val id: Int = if (isIOCarrier(enumAppName))
                R.string.dialog_cancellation_reason_info
            else
                R.string.dialog_cancellation_reason_info_for_fp_carrier
            return id
        }
    override val noteHint: Int
        get() {
            val id: Int = if (isIOCarrier(enumAppName))
                R.string.cancellation_note
            else
                R.string.rejection_note
            return id
        }
    override val submitButtonText: Int
        get() {
            val id: Int = if (isIOCarrier(enumAppName))
                R.string.cancel_load
            else
                R.string.reject_load
            return id
        }

    override fun initObservers() {
        // The non-null assertion throws if the LiveData emits null, so the view model must publish
        // a non-null reasons list.
        viewModel.cancellationReasons.observe(this) { fillReasonsGroup(it!!) }
    }

    override fun submit(
        transactionKey: String,
        reasonKey: String,
        note: String?,
    ) {
        // The note may be null; dialogType is passed so the view model can tell a cancellation
        // from a rejection.
        viewModel.requestLoadCancellation(transactionKey, reasonKey, note, dialogType)
    }
}
