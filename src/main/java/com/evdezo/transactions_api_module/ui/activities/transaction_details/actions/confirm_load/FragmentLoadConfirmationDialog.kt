/*
 * Makes the shared load-action dialog confirm a load. It supplies the title, subtitle, note hint
 * and button string resources, and a view model held by the host activity. Reasons come through
 * the view model's confirmationReasons and go to fillReasonsGroup once initObservers registers the
 * observer. Submitting passes the transaction key, chosen reason key and optional note to
 * requestLoadConfirmation. LoadConfirmationFactory builds the two use cases behind the view model
 * for the dialog's app name.
 */
package com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.confirm_load

import androidx.fragment.app.activityViewModels
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.transactions_api_module.R
import com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.FragmentLoadActionDialog
import com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.LoadActionDialogType

class FragmentLoadConfirmationDialog : FragmentLoadActionDialog {

    /**
     * The no-argument constructor is what Android uses when it recreates the fragment.
     */
    constructor() : super()

    constructor(enumAppName: EnumAppName, transactionKey: String) :
        super(
            transactionKey, LoadActionDialogType.CONFIRMATION_DIALOG, enumAppName
        )

    /**
     * Scoped to the activity, so the same instance outlives this dialog; the factory is used only
     * when none exists yet.
     */
    override val viewModel: LoadConfirmationViewModel by activityViewModels {
        val gcruc = LoadConfirmationFactory.createGetConfirmationReasons(
            requireActivity(),
            enumAppName
        )
        val cluc = LoadConfirmationFactory.createConfirmLoad(requireActivity(), enumAppName)
        LoadConfirmationViewModelFactory(gcruc, cluc)
    }

    override val titleText: Int get() {
        return R.string.confirm_load
    }

    override val subTitleText: Int get() {
        return R.string.dialog_confirmation_reason_info
    }

    override val noteHint: Int get() {
        return R.string.confirmation_note
    }

    override val submitButtonText: Int get() {
        return R.string.confirm_load
    }

    override fun initObservers() {
        // Uses the fragment as lifecycle owner, so reasons are delivered only while it is started
        // and the observer is removed when it is destroyed.
        viewModel.confirmationReasons.observe(this) {
            fillReasonsGroup(it)
        }
    }

    override val reasonOtherKey = "rsfcbe30fd414292d5"

    override fun submit(transactionKey: String, reasonKey: String, note: String?) {
        viewModel.requestLoadConfirmation(transactionKey, reasonKey, note)
    }
}
