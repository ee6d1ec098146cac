/*
 * Shows a shipment's details with a carrier action panel, and closes with RESULT_OK once the load
 * is assigned or its cancellation is confirmed. onCreate places FragmentShipmentActions in the
 * panel container. The default view model factory holds action arguments built from the current
 * load, and those arguments wire the panel's buttons back to onAcceptAction and onRejectAction.
 * Accepting opens carrier assignment for a result. Rejecting opens a cancellation dialog and waits
 * for its fragment result. Either success ends in finishWithResult.
 */
package com.elvinex.carrier.ui.activities.shipment_details

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.elvinex.carrier.R
import com.evdezo.base_module.components.text_views.timer.injection.TimerArgs
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.helper.MixPanelLogHelper
import com.evdezo.transactions_api_module.modules.bidding_module.EnumBidType
import com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.actions_fragment.FragmentShipmentActions
import com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.actions_fragment.PartnerActions
import com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.actions_fragment.ShipmentActionsViewModelFactory
import com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.cancel_load.FragmentLoadCancellationDialog

class ActivityShipmentDetailsWithActions : ActivityShipmentDetails() {
    /**
     * This is registered as a field initializer so the launcher exists before the activity reaches
     * STARTED, as the Activity Result API requires; each result is routed to
     * onCarrierAssignmentResult.
     */
    private val onCarrierAssignedCallback =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onCarrierAssignmentResult)

    /**
     * Evaluated once, when first asked for after onCreate has read the load, so transactionModel
     * must be non-null then. The rejected or prime action set is fixed for this activity's lifetime.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory by lazy {
        if (behavior.transactionModel!!.isCarrierCancellationRequested)
            ShipmentDetailsViewModelFactory(
                rejectedLoadActions
            )
        else ShipmentDetailsViewModelFactory(primeActions)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs on every creation, including recreation, so the panel is replaced with a fresh
        // fragment instance each time.
        setActionsFragment()
    }

    private fun setActionsFragment() {
        // commitAllowingStateLoss lets the transaction run even after state was saved, at the cost
        // of losing it if that saved state is restored.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_prime_load_actions, FragmentShipmentActions.newInstance())
            .setCustomAnimations(
                android.R.animator.fade_in,
                android.R.animator.fade_out
            )
            .commitAllowingStateLoss()
    }

    fun onAcceptAction() {
        // The load is passed with an empty list, zero and the Evdezo bid type; the outcome arrives
        // in onCarrierAssignmentResult through the launcher.
        navigationHelper.goToAssignCarriersForResult(
            behavior.transactionModel,
            arrayListOf(),
            0,
            EnumBidType.Evdezo,
            onCarrierAssignedCallback
        )
        // The event is logged as soon as the launch is requested, whatever the assignment later
        // returns.
        logEvent("Clicked on Accept")
    }

    fun onRejectAction() {
        // Registering again for the same key replaces the earlier listener, so repeated taps do
        // not stack callbacks; because the listener is tied to this activity's lifecycle, it is
        // dropped on destroy.
        supportFragmentManager.setFragmentResultListener(
            "ActionResultKey",
            this
        ) { requestKey, _ ->
            when (requestKey) {
                "ActionResultKey" -> {
                    // Any result posted under the key closes the screen as a success, and the
                    // bundle is ignored.
                    finishWithResult(Activity.RESULT_OK)
                }

                else -> {
                    // Do nothing
                }
            }
        }
        val supportFragmentManager = supportFragmentManager
        // This throws if the load is absent; the load's key is handed to the dialog.
        val it = behavior.transactionModel!!
        FragmentLoadCancellationDialog(EnumAppName.Carrier, it.key).show(
            supportFragmentManager,
            "LoadActionDialog"
        )
    }

    private fun onCarrierAssignmentResult(activityResult: ActivityResult) {
        // Only RESULT_OK closes the screen; a cancelled or other result leaves the user on the
        // details page.
        when (activityResult.resultCode) {
            Activity.RESULT_OK -> {
                finishWithResult(Activity.RESULT_OK)
            }
        }
    }

    private fun finishWithResult(result: Int) {
        // The empty Intent carries no extras, so the caller can read only the result code.
        setResult(result, Intent())
        finish()
    }

    /**
     * The getter is recomputed on each read but is read once, through the lazy factory; the timer
     * is null when the load has no timerMetadata.
     */
    private val primeActions: ShipmentActionsViewModelFactory.ViewModelArg.Arguments
        get() {
            val infoDescription = getString(R.string.load_action_info_description)
            val acceptAction = PartnerActions.AcceptTransaction(
                getString(R.string.accept), action = ::onAcceptAction
            )
            val rejectAction = PartnerActions.RejectTransaction(getString(R.string.reject),
                action = ::onRejectAction)
            // The load itself is passed as the expirable object, alongside the metadata's times.
            val timerArgs = behavior.transactionModel!!.timerMetadata?.let {
                TimerArgs.RemoteRemainingArgs(
                    originTime = it.originTime,
                    parsedAt = it.parsedAt,
                    expirable = behavior.transactionModel!!
                )
            }
            val dialogDescription = getString(R.string.expired_load_info_description)
            return ShipmentActionsViewModelFactory.ViewModelArg.Arguments(
                infoDescription,
                acceptAction,
                rejectAction,
                timerArgs = timerArgs,
                expiredActionsDescription = dialogDescription
            )
        }

    /**
     * This set is used when carrier cancellation was requested: there is no reject action, and the
     * accept button is relabelled to reassign but still runs onAcceptAction.
     */
    private val rejectedLoadActions: ShipmentActionsViewModelFactory.ViewModelArg.Arguments
        get() {
            val infoDescription =
                getString(R.string.rejected_load_action_info_description)
            val acceptAction = PartnerActions.AcceptTransaction(
                getString(R.string.reassign),
                action = ::onAcceptAction
            )
            val timerArgs = behavior.transactionModel!!.timerMetadata?.let {
                TimerArgs.RemoteRemainingArgs(
                    originTime = it.originTime,
                    parsedAt = it.parsedAt,
                    expirable = behavior.transactionModel!!
                )
            }

            val dialogDescription = getString(R.string.expired_load_info_description)
            return ShipmentActionsViewModelFactory.ViewModelArg.Arguments(
                infoDescription,
                acceptAction,
                timerArgs = timerArgs,
                expiredActionsDescription = dialogDescription
            )
        }

    /**
     * This throws if no user is set; the default event properties are built from the user's mobile
     * number.
     */
    private fun logEvent(event: String) {
        MixPanelLogHelper.mixPanelEvents(
            mixPanel,
            event,
            MixPanelLogHelper.getDefaultMixPanelEvents(user!!.mobileNumber)
        )
    }
}
