/*
 * Holds the state and helpers shared by shipment details behaviors, whose subclasses implement
 * create, initView and getExtras. The activity is held only through a weak reference and reached
 * via the activity property, which throws once the activity has been collected. Binding,
 * transaction model, view models and deep-linking flags start empty or false and are filled in by
 * subclasses. Because binding is lateinit, enableScreenInteractions must run only after a subclass
 * assigns it. The remaining lifecycle hooks do nothing by default.
 */
package com.elvinex.carrier.injection.screen.shipment_details.behavior

import android.content.Intent

import com.elvinex.carrier.databinding.ActivityShipmentDetailsBinding
import com.elvinex.carrier.ui.activities.shipment_details.ActivityShipmentDetails
import com.elvinex.carrier.ui.activities.shipment_details.ShipmentDetailsViewModel
import com.elvinex.carrier.utilities.ViewUtils
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType
import com.evdezo.transactions_api_module.model.TransactionModel
import com.evdezo.transactions_api_module.ui.activities.transaction_details.conversation.ConversationHandlerViewModel

import java.lang.ref.WeakReference

abstract class ShipmentDetailsScreenBehavior(client: ActivityShipmentDetails) {

    /**
     * Held weakly so this behavior does not keep the activity alive after it is gone.
     */
    private val mClient: WeakReference<ActivityShipmentDetails> = WeakReference(client)

    var transactionModel: TransactionModel? = null

    protected lateinit var binding: ActivityShipmentDetailsBinding

    protected var isViewingReferenceLoad: Boolean = false

    protected var pendingJobDetails: Boolean = false

    protected var enumDisplayTransactionsType: EnumDisplayTransactionsType? = null

    protected var shipmentDetailsViewModel: ShipmentDetailsViewModel? = null

    protected var isDeepLinking = false

    protected var conversationHandlerViewModel: ConversationHandlerViewModel? = null

    /**
     * Starts at NONE until a subclass changes it.
     */
    protected var deepLinkingMode: EnumDeepLinkingMode = EnumDeepLinkingMode.NONE

    protected val activity: ActivityShipmentDetails
        get() {
            val activityShipmentDetails = mClient.get()
            // Throws instead of returning null, so any use after the activity is disposed fails at
            // once.
            return activityShipmentDetails ?: throw NullPointerException("Activity disposed")
        }

    abstract fun create()

    abstract fun initView()

    protected abstract fun getExtras()

    protected fun enableScreenInteractions(isEnabled: Boolean) {
        // Swallows touches on the scroll view while interactions are disabled
        binding.shipmentDetailsContent.scrollView.setOnTouchListener { _, _ -> !isEnabled }
        // Also sets the enabled state of the fragments container and all its children, so touch
        // scrolling and child views both follow isEnabled.
        ViewUtils.setViewAndChildrenEnabled(
            binding.shipmentDetailsContent.llFragmentsContainer,
            isEnabled
        )
    }

    /**
     * These hooks are empty so that a subclass overrides only the callbacks it needs.
     */
    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    open fun onNewIntent(intent: Intent) {}

    open fun destroy() {}

    open fun onResumeFragments() {}

    open fun finish() {}

    protected enum class EnumDeepLinkingMode {
        NONE, MARKETPLACE, MY_LOADS
    }
}
