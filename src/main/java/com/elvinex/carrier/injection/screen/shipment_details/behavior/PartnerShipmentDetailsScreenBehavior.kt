/*
 * Drives the shipment details screen for a partner account, turning a deep link, stored model or
 * reference-load extra into a loaded transaction and the set of fragments that display it. create
 * reads the launch input in getExtras, builds the view models and observers, then requests the
 * details. The transactionModel observer receives each loaded model, settles what kind of shipment
 * a deep link points to, rebuilds the view through initView and fillDetailsViews, and may close
 * the screen. Shared state is the transaction model, the display type, the deep-linking flags and
 * mode, and pendingJobDetails; onRefresh repeats the request and the observers finish the cycle.
 */
package com.elvinex.carrier.injection.screen.shipment_details.behavior

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.freshchat.consumer.sdk.Freshchat
import com.freshchat.consumer.sdk.FreshchatMessage
import com.freshchat.consumer.sdk.exception.MethodNotAllowedException
import com.google.android.gms.maps.MapsInitializer
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.elvinex.carrier.R
import com.elvinex.carrier.analytics.appendLoadRejectionDetails
import com.elvinex.carrier.databinding.ActivityShipmentDetailsBinding
import com.elvinex.carrier.ui.activities.PartnerMainActivity
import com.elvinex.carrier.ui.activities.shipment_details.ActivityShipmentDetails
import com.elvinex.carrier.ui.activities.shipment_details.ShipmentDetailsViewModel
import com.elvinex.carrier.ui.activities.shipment_details.shipment_details_fragments.assigned_carriers.FragmentAssignedCarriers
import com.elvinex.carrier.ui.activities.shipment_details.shipment_details_fragments.bidding.partner.FragmentPartnerShipmentDetailsBidding
import com.elvinex.carrier.ui.activities.shipment_details.shipment_details_fragments.comments.FragmentShipmentDetailsComments
import com.elvinex.carrier.ui.activities.shipment_details.shipment_details_fragments.documents.FragmentShipmentDetailsDocuments
import com.elvinex.carrier.utilities.helper.NavigationHelper
import com.elvinex.carrier.utilities.helper.PreferenceHelper
import com.elvinex.carrier.utilities.helper.UserTypeHelper
import com.evdezo.base_module.model.LocationModel
import com.evdezo.base_module.utilities.FreshchatAvailabilityHandler
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType
import com.evdezo.base_module.utilities.enums.EnumShipmentStatus
import com.evdezo.base_module.utilities.helper.LogHelper
import com.evdezo.base_module.utilities.helper.MixPanelLogHelper
import com.evdezo.base_module.utilities.utilities_helper.Utilities
import com.evdezo.base_module.utilities.utilities_helper.UtilitiesDates
import com.evdezo.design.fontAwesome.FontDrawable
import com.evdezo.transactions_api_module.controllers.get_transaction_details.GetTransactionDetailsViewModel
import com.evdezo.transactions_api_module.enums.EnumPaymentStatus
import com.evdezo.transactions_api_module.model.TransactionModel
import com.evdezo.transactions_api_module.model.TransactionReferenceModel
import com.evdezo.transactions_api_module.ui.activities.transaction_details.accessories.FragmentTransactionDetailsAccessories
import com.evdezo.transactions_api_module.ui.activities.transaction_details.addresses.FragmentTransactionDetailsAddresses
import com.evdezo.transactions_api_module.ui.activities.transaction_details.conversation.ConversationHandlerFactory
import com.evdezo.transactions_api_module.ui.activities.transaction_details.conversation.ConversationHandlerViewModel
import com.evdezo.transactions_api_module.ui.activities.transaction_details.conversation.ConversationHandlerViewModelFactory
import com.evdezo.transactions_api_module.ui.activities.transaction_details.deposits.FragmentShipmentDetailsDeposits
import com.evdezo.transactions_api_module.ui.activities.transaction_details.map.FragmentTransactionDetailsMap
import com.evdezo.transactions_api_module.ui.activities.transaction_details.price.FragmentTransactionDetailsPaymentStatus
import com.evdezo.transactions_api_module.ui.activities.transaction_details.price.FragmentTransactionDetailsPrice
import com.evdezo.transactions_api_module.ui.activities.transaction_details.return_load.Extensions
import com.evdezo.transactions_api_module.ui.activities.transaction_details.return_load.FragmentReferenceLoad
import com.evdezo.transactions_api_module.ui.activities.transaction_details.return_load.TutorialReturnLoad
import com.evdezo.transactions_api_module.ui.activities.transaction_details.title.FragmentShipmentDetailsTitle
import com.evdezo.transactions_api_module.ui.activities.transaction_details.transaction_info.FragmentTransactionDetailsInfo
import com.evdezo.transactions_api_module.utils.appendJobDetails
import com.evdezo.transactions_api_module.utils.TransactionModelDataStorage

/**
 * Screen behavior for the shipment details activity when the user is a partner. Also serves as the
 * pull-to-refresh listener. The store supplies the user, locale, country and shippers. isNoTier
 * turns away marketplace loads as soon as the extras are read.
 */
class PartnerShipmentDetailsScreenBehavior(
    private val store: PreferenceHelper,
    private val mixpanelAPI: MixpanelAPI,
    private val navigationHelper: NavigationHelper,
    client: ActivityShipmentDetails,
    private val isNoTier: Boolean,
) :
    ShipmentDetailsScreenBehavior(client), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Sets up the screen in a fixed order. Binding first, because every later step touches it.
     * Extras next, because they decide the display type and model key. Then view models before
     * observers, because the observers dereference both view models. The details request comes
     * last, after the observers are registered.
     */
    override fun create() {
        binding = ActivityShipmentDetailsBinding.inflate(activity.layoutInflater)
        activity.setContentView(binding.root)
        activity.setSupportActionBar(binding.toolbar)
        // Shows the toolbar's up arrow only when the support action bar exists.
        if (activity.supportActionBar != null) activity.supportActionBar!!.setDisplayHomeAsUpEnabled(
            true
        )
        // This behavior is the swipe listener, so a pull calls onRefresh below.
        binding.shipmentDetailsContent.srlRoot.setOnRefreshListener(this)
        MapsInitializer.initialize(activity.applicationContext)

        // The FAB icon is set here in its collapsed look. changeFabAction switches it from then
        // on.
        setFabIcon()
        getExtras()

        // Runs after getExtras, so it catches both an AvailableShipment extra and a deep link that
        // carried only the "m" parameter. The mode is stored before finishing so that
        // navigateToParentActivity, if it runs for a deep link, targets the marketplace.
        if (isNoTier && enumDisplayTransactionsType == EnumDisplayTransactionsType.AvailableShipment) {
            deepLinkingMode = EnumDeepLinkingMode.MARKETPLACE
            activity.finish()
            return
        }

        // Must run before initializeObservers, which uses shipmentDetailsViewModel and
        // conversationHandlerViewModel with non-null assertions.
        initializeValues()

        // For a reference load or a deep link the model holds only a key here. The view is built
        // later, inside the transactionModel observer, once the full model has loaded.
        if (!isViewingReferenceLoad && !isDeepLinking) {
            initView()
        }

        initializeObservers()

        // The progress dialog for deep links is hidden by the observers, on success or failure.
        if (isDeepLinking)
            activity.showProgress(activity.getString(R.string.loading))

        // The four marketplace and requested types are loaded with the partner pricing rule; all
        // other types use the plain details call. onRefresh repeats this same choice, so the two
        // must be changed together.
        when (enumDisplayTransactionsType) {
            EnumDisplayTransactionsType.AvailableShipment,
            EnumDisplayTransactionsType.FilteredAvailableShipment,
            EnumDisplayTransactionsType.CarrierRequestedShipments,
            EnumDisplayTransactionsType.PartnerRequestedShipments -> shipmentDetailsViewModel!!.getShipmentDetailsWithPartnerPricingRule(
                activity,
                transactionModel!!.key,
                transactionModel
            )
            else -> shipmentDetailsViewModel!!.getShipmentDetails(
                activity,
                transactionModel!!.key,
                transactionModel
            )
        }

        // Tapping the dimmed background behind the expanded FAB collapses it.
        binding.fabBgBackground.setOnClickListener {
            binding.fabFreshchatMessages.isExpanded = false
            changeFabAction()
        }
        // Flips the expanded state first, then lets changeFabAction draw the new state.
        binding.fabFreshchatMessages.setOnClickListener {
            binding.fabFreshchatMessages.isExpanded = !binding.fabFreshchatMessages.isExpanded
            changeFabAction()
        }
        // Shows a loading state and asks whether a conversation already exists for this
        // transaction id. The isPreviousConversationFound observer clears the loading state and
        // opens the chat.
        binding.llInquiryAboutThisLoad.setOnClickListener {
            binding.llInquiryAboutThisLoad.setLoading(true, R.string.fa_truck, R.color.colorAccent)
            conversationHandlerViewModel?.checkForOpenConversation(transactionModel!!.id)
        }
        // Opens the chat without sending the prefilled load inquiry.
        binding.llOtherInquiry.setOnClickListener {
            openFreshchat(false)
        }
    }

    /**
     * Draws whatever isExpanded already says; callers flip the flag before calling. Rotation is
     * relative (+90 when opening, −90 when closing). A balanced open/close pair returns the FAB to
     * its start angle, so it must run exactly once per state change. While expanded, the close
     * icon shows and the background overlay is visible to catch outside taps.
     */
    private fun changeFabAction() {
        val drawable: FontDrawable
        if (binding.fabFreshchatMessages.isExpanded) {
            binding.fabFreshchatMessages.animate().rotationBy(90.0f)
            drawable =
                FontDrawable(activity as Context, R.string.fa_close, true, false)
            binding.fabBgBackground.visibility = View.VISIBLE
        } else {
            binding.fabFreshchatMessages.animate().rotationBy(-90.0f)
            drawable =
                FontDrawable(activity as Context, R.string.fa_freshchat_messages, true, false)
            binding.fabBgBackground.visibility = View.GONE
        }
        // The drawable is colored after it is attached. It is the same object, so the white text
        // color still takes effect.
        binding.fabFreshchatMessages.setImageDrawable(drawable)
        binding.fabFreshchatMessages.isClickable = true
        drawable.setTextColor(
            ContextCompat.getColor(
                activity as Context,
                android.R.color.white
            )
        )
    }

    /**
     * Each time, it identifies the chat user by account key and stored restore id before showing
     * conversations. A MethodNotAllowedException is rethrown unchecked as a RuntimeException, so
     * that failure is not handled here. With isSendInquiryMessage true, a message tagged with the
     * transaction id and built from freshchat_load_inquiry is sent first. An expanded FAB is then
     * collapsed, which keeps its rotation in step.
     */
    private fun openFreshchat(isSendInquiryMessage: Boolean) {
        Freshchat.notifyAppLocaleChange(activity.applicationContext)
        try {
            val restoreId = Freshchat.getInstance(activity.applicationContext).user.restoreId
            Freshchat.getInstance(activity.applicationContext)
                .identifyUser(store.user.accountKey, restoreId)
        } catch (e: MethodNotAllowedException) {
            throw RuntimeException(e)
        }
        if (isSendInquiryMessage) {
            val message = FreshchatMessage().setTag(transactionModel!!.id)
                .setMessage(
                    activity.getString(
                        R.string.freshchat_load_inquiry,
                        transactionModel!!.id
                    )
                )
            Freshchat.sendMessage(activity.applicationContext, message)
        }
        Freshchat.showConversations(activity.applicationContext)
        if (binding.fabFreshchatMessages.isExpanded) {
            binding.fabFreshchatMessages.isExpanded = !binding.fabFreshchatMessages.isExpanded
            changeFabAction()
        }
    }

    /**
     * Sets the collapsed-state chat icon in white.
     */
    private fun setFabIcon() {
        val drawable =
            FontDrawable(activity as Context, R.string.fa_freshchat_messages, true, false)
        drawable.setTextColor(
            ContextCompat.getColor(
                activity as Context,
                android.R.color.white
            )
        )
        binding.fabFreshchatMessages.setImageDrawable(drawable)
    }

    /**
     * Sets the title and fragments from the current model, then logs the open event. It is called
     * again on each refresh and from the observer, so the analytics event is logged each time.
     */
    override fun initView() {
        setTitle()
        fillView()

        generateMixpanelEvents()
    }

    /**
     * Any result other than RESULT_OK is ignored. An OK result for request code 8 reloads the
     * details.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode != Activity.RESULT_OK) return

        if (requestCode == 8) onRefresh()
    }

    /**
     * Starts from the default event properties for the user's mobile number and adds details that
     * depend on the display type. Marketplace types add job details, partner types add load
     * rejection details, and carrier types add nothing extra. The same event name goes to
     * LogHelper; only the Mixpanel call carries the property list.
     */
    private fun generateMixpanelEvents() {
        val eventsList =
            MixPanelLogHelper.getDefaultMixPanelEvents(store.user.mobileNumber)
        val eventName: String

        if (enumDisplayTransactionsType == EnumDisplayTransactionsType.AvailableShipment
            || enumDisplayTransactionsType == EnumDisplayTransactionsType.FilteredAvailableShipment
        ) {
            eventsList.appendJobDetails(transactionModel!!)
            eventName = "Open Marketplace Shipment Details Page"
        } else {
            eventName = when (enumDisplayTransactionsType) {
                EnumDisplayTransactionsType.CarrierShipment,
                EnumDisplayTransactionsType.FilteredCarrierShipment -> {
                    "Open Carrier Shipment Details Screen"
                }
                EnumDisplayTransactionsType.PartnerShipment,
                EnumDisplayTransactionsType.FilteredPartnerShipment,
                EnumDisplayTransactionsType.PartnerRequiredActionShipment -> {
                    eventsList.appendLoadRejectionDetails(transactionModel!!)
                    "Open Partner Shipment Details Screen"
                }
                else -> {
                    "Open Shipment Details Page"
                }
            }
        }
        LogHelper.fabricAndFacebookEvents(activity, eventName)
        MixPanelLogHelper.mixPanelEvents(mixpanelAPI, eventName, eventsList)
    }

    /**
     * Two launch paths. With intent data this is a deep link: a "k" parameter sets
     * CarrierShipment, otherwise the key comes from "m" and the type is AvailableShipment. If
     * neither parameter is present, the key stays null. Without data, the model comes from
     * TransactionModelDataStorage and the type from a required extra; the non-null cast fails when
     * that extra is missing.
     */
    override fun getExtras() {
        val intent = activity.intent

        if (intent.data != null) {
            var nodeKey: String? = intent.data!!.getQueryParameter("k")
            enumDisplayTransactionsType = EnumDisplayTransactionsType.CarrierShipment
            if (nodeKey == null) {
                nodeKey = intent.data!!.getQueryParameter("m")
                enumDisplayTransactionsType = EnumDisplayTransactionsType.AvailableShipment
            }

            // A deep link starts with a model holding only the key. The observer fills in the
            // rest.
            transactionModel = TransactionModel()
            transactionModel!!.key = nodeKey
            isDeepLinking = true
        } else {
            transactionModel =
                TransactionModelDataStorage.getTransactionModel(activity.applicationContext)
            enumDisplayTransactionsType =
                intent.getSerializableExtra("ENUM_DISPLAY_TRANSACTIONS_TYPE") as EnumDisplayTransactionsType
            // A reference-load extra replaces the stored model with a key-only model. The display
            // type from the extra is kept.
            if (intent.hasExtra("Transaction Reference Model")) {
                val transactionReferenceModel =
                    intent.getParcelableExtra<TransactionReferenceModel>("Transaction Reference Model")
                transactionModel = TransactionModel()
                transactionModel!!.key = transactionReferenceModel!!.key
                isViewingReferenceLoad = true
            }
        }
    }

    /**
     * Both view models are scoped to the activity, so they outlive this behavior across
     * configuration changes. The carrier list is requested here, ahead of the details.
     */
    private fun initializeValues() {
        shipmentDetailsViewModel =
            ViewModelProvider(
                activity,
                activity.defaultViewModelProviderFactory
            ).get(
                ShipmentDetailsViewModel::class.java
            )
        shipmentDetailsViewModel!!.getCarriers(store)
        // The conversation handler is created for the Carrier app through its own factory.
        conversationHandlerViewModel =
            ViewModelProviders.of(
                activity as FragmentActivity,
                ConversationHandlerViewModelFactory(
                    ConversationHandlerFactory.create(
                        activity as Context,
                        EnumAppName.Carrier
                    )
                )
            )[ConversationHandlerViewModel::class.java]
        // Resets the inquiry button to its idle state.
        binding.llInquiryAboutThisLoad.setLoading(false, R.string.fa_truck, R.color.colorAccent)
    }

    /**
     * Owned shipment types show the shipment id, with its digits converted for the user's locale,
     * inside the shipment_append string. Marketplace and requested types show the generic details
     * title.
     */
    private fun setTitle() {
        when (enumDisplayTransactionsType) {
            EnumDisplayTransactionsType.CarrierShipment,
            EnumDisplayTransactionsType.FilteredCarrierShipment,
            EnumDisplayTransactionsType.PartnerShipment,
            EnumDisplayTransactionsType.FilteredPartnerShipment,
            EnumDisplayTransactionsType.PartnerRequiredActionShipment -> activity.title =
                Utilities.formatStrings(
                    activity,
                    R.string.shipment_append,
                    Utilities.convertNumbersToArabic(
                        transactionModel!!.id,
                        store.locale
                    )
                )
            else -> activity.setTitle(R.string.title_activity_shipment_details)
        }
    }

    /**
     * Registers three observers on the activity's lifecycle. Loaded transaction details rebuild or
     * redirect the screen. Load failures stop the refresh and close a deep-linked screen. The
     * conversation lookup opens the chat.
     */
    private fun initializeObservers() {
        val getTransactionDetailsViewModel =
            ViewModelProvider(
                activity,
                activity.defaultViewModelProviderFactory
            ).get(
                GetTransactionDetailsViewModel::class.java
            )

        // Every emission ends the refresh spinner and replaces the held model. A null emission
        // fails the non-null assertion.
        getTransactionDetailsViewModel.transactionModel.observe(
            activity as LifecycleOwner,
            { t: TransactionModel? ->
                binding.shipmentDetailsContent.srlRoot.isRefreshing = false
                transactionModel = t!!

                // A reference load only needs the view built, now that the full model exists.
                if (isViewingReferenceLoad) {
                    initView()
                } else if (isDeepLinking) {
                    // An empty partnerKey means the linked load has no partner, so it is shown as
                    // a marketplace load. On the first emission the mode is still NONE, so job
                    // details are requested and the view waits (pendingJobDetails). On a later
                    // emission the mode is already MARKETPLACE, so the wait ends and the view is
                    // built.
                    if (t.partnerKey.isEmpty()) {
                        if (deepLinkingMode == EnumDeepLinkingMode.NONE) {
                            pendingJobDetails = true
                            shipmentDetailsViewModel!!.getJobDetails(
                                activity,
                                transactionModel!!
                            )
                        } else {
                            activity.hideProgress()
                            pendingJobDetails = false
                        }

                        // Type and mode are set on both passes. That is why the second emission
                        // takes the else branch above.
                        enumDisplayTransactionsType =
                            EnumDisplayTransactionsType.AvailableShipment
                        deepLinkingMode = EnumDeepLinkingMode.MARKETPLACE
                        if (!pendingJobDetails) {
                            initView()
                        }
                    } else {
                        // The load belongs to a partner. Only the matching account, compared
                        // ignoring case, may view it. Anyone else gets an error toast and is sent
                        // to the partner marketplace. The return skips fillDetailsViews.
                        if (!store.user.accountKey.equals(transactionModel!!.partnerKey, true)) {
                            activity.hideProgress()
                            Utilities.showToast(
                                activity,
                                activity.getString(R.string.something_went_wrong)
                            )
                            navigationHelper.goToPartnerMainActivity(
                                EnumDisplayTransactionsType.AvailableShipment,
                                null
                            )
                            activity.finish()
                            return@observe
                        } else {
                            activity.hideProgress()
                            enumDisplayTransactionsType =
                                EnumDisplayTransactionsType.PartnerShipment
                            deepLinkingMode = EnumDeepLinkingMode.MY_LOADS
                            initView()
                        }
                    }

                    // Once a marketplace load is fully shown, a count of zero or fewer available
                    // transactions means nothing is left to book, so an error toast is shown and
                    // the screen closes. Example: a count of 0 with pendingJobDetails false closes
                    // the screen.
                    if (deepLinkingMode == EnumDeepLinkingMode.MARKETPLACE &&
                        !pendingJobDetails &&
                        transactionModel!!.numberOfAvailableTransactions <= 0
                    ) {
                        Utilities.showToast(
                            activity,
                            activity.getString(R.string.something_went_wrong)
                        )
                        activity.finish()
                    }
                }
                // While job details are pending, the detail fragments wait for the next emission.
                if (!pendingJobDetails) {
                    fillDetailsViews(t)
                }
            })

        // A failure always ends the spinner. Only a deep-linked screen, which has nothing else to
        // show, redirects to the marketplace and closes.
        getTransactionDetailsViewModel.failResponseLiveData.observe(
            activity as LifecycleOwner,
            { failCode: Int? ->
                binding.shipmentDetailsContent.srlRoot.isRefreshing = false
                if (isDeepLinking) {
                    activity.hideProgress()
                    Utilities.showToast(
                        activity,
                        activity.getString(R.string.something_went_wrong)
                    )
                    navigationHelper.goToPartnerMainActivity(
                        EnumDisplayTransactionsType.AvailableShipment,
                        null
                    )
                    activity.finish()
                }
            })

        // The loading state is cleared, then the chat opens. The inquiry message is sent only when
        // no earlier conversation exists, so repeated taps do not resend it.
        conversationHandlerViewModel!!.isPreviousConversationFound.observe(
            activity as LifecycleOwner,
            { isFound: Boolean ->
                binding.llInquiryAboutThisLoad.setLoading(
                    false,
                    R.string.fa_truck,
                    R.color.colorAccent
                )
                openFreshchat(!isFound)
            })
    }

    /**
     * Adds the fragments that need only the display type, locale or key. The model is written to
     * TransactionModelDataStorage before any fragment is added, because several fragments get no
     * model argument. commitAllowingStateLoss lets these commits run even after the activity has
     * saved its state, for example from a late observer callback.
     */
    private fun fillView() {
        val fragmentManager = activity.supportFragmentManager
        TransactionModelDataStorage.setTransactionModel(
            activity as Context,
            transactionModel
        )

        fragmentManager.beginTransaction()
            .replace(
                R.id.fl_map,
                FragmentTransactionDetailsMap.newInstance() as Fragment
            )
            .setCustomAnimations(
                android.R.animator.fade_in,
                android.R.animator.fade_out
            )
            .commitAllowingStateLoss()

        fragmentManager.beginTransaction()
            .replace(
                R.id.fl_title,
                FragmentShipmentDetailsTitle.newInstance(
                    enumDisplayTransactionsType,
                    store.locale,
                    EnumAppName.Carrier
                ) as Fragment
            )
            .setCustomAnimations(
                android.R.animator.fade_in,
                android.R.animator.fade_out
            )
            .commitAllowingStateLoss()

        //Payment status
        if ((store.country == EnumCountry.Egypt || store.country == EnumCountry.Pakistan) && (
                    enumDisplayTransactionsType == EnumDisplayTransactionsType.CarrierShipment
                            || enumDisplayTransactionsType == EnumDisplayTransactionsType.FilteredCarrierShipment
                            || enumDisplayTransactionsType == EnumDisplayTransactionsType.PartnerShipment
                            || enumDisplayTransactionsType == EnumDisplayTransactionsType.FilteredPartnerShipment
                            || enumDisplayTransactionsType == EnumDisplayTransactionsType.PartnerRequiredActionShipment)
        ) {
            // The payment status section appears only in Egypt or Pakistan, for owned shipment
            // types whose status is COMPLETED. Statuses other than PENDING_PAYMENT_CYCLE and
            // DECLINED show the status alone. DECLINED passes an empty date with the locale.
            // PENDING_PAYMENT_CYCLE passes no date when paydayDate is empty, and otherwise the
            // payday date with the locale.
            if (transactionModel!!.enumShiftStatus == EnumShipmentStatus.COMPLETED) {
                if (transactionModel!!.enumPaymentStatus !== EnumPaymentStatus.PENDING_PAYMENT_CYCLE
                    && transactionModel!!.enumPaymentStatus !== EnumPaymentStatus.DECLINED
                ) {
                    fragmentManager.beginTransaction()
                        .replace(
                            R.id.fl_payment_status, FragmentTransactionDetailsPaymentStatus
                                .newInstance(
                                    transactionModel!!.enumPaymentStatus,
                                    null,
                                    null
                                ) as Fragment
                        )
                        .setCustomAnimations(
                            android.R.animator.fade_in,
                            android.R.animator.fade_out
                        )
                        .commitAllowingStateLoss()
                } else if (transactionModel!!.enumPaymentStatus === EnumPaymentStatus.DECLINED) {
                    fragmentManager.beginTransaction()
                        .replace(
                            R.id.fl_payment_status, FragmentTransactionDetailsPaymentStatus
                                .newInstance(
                                    transactionModel!!.enumPaymentStatus, "", store.locale
                                ) as Fragment
                        )
                        .setCustomAnimations(
                            android.R.animator.fade_in,
                            android.R.animator.fade_out
                        )
                        .commitAllowingStateLoss()
                } else if (transactionModel!!.paydayDate.isEmpty()) {
                    fragmentManager.beginTransaction()
                        .replace(
                            R.id.fl_payment_status, FragmentTransactionDetailsPaymentStatus
                                .newInstance(
                                    transactionModel!!.enumPaymentStatus,
                                    null,
                                    null
                                ) as Fragment
                        )
                        .setCustomAnimations(
                            android.R.animator.fade_in,
                            android.R.animator.fade_out
                        )
                        .commitAllowingStateLoss()
                } else {
                    fragmentManager.beginTransaction()
                        .replace(
                            R.id.fl_payment_status, FragmentTransactionDetailsPaymentStatus
                                .newInstance(
                                    transactionModel!!.enumPaymentStatus,
                                    transactionModel!!.paydayDate,
                                    store.locale
                                ) as Fragment
                        )
                        .setCustomAnimations(
                            android.R.animator.fade_in,
                            android.R.animator.fade_out
                        )
                        .commitAllowingStateLoss()
                }
            }
        }

        fragmentManager.beginTransaction()
            .replace(
                R.id.fl_addresses,
                FragmentTransactionDetailsAddresses.newInstance(
                    enumDisplayTransactionsType, store.locale
                ) as Fragment
            )
            .setCustomAnimations(
                android.R.animator.fade_in,
                android.R.animator.fade_out
            )
            .commitAllowingStateLoss()


        fragmentManager.beginTransaction()
            .replace(
                R.id.fl_info,
                FragmentTransactionDetailsInfo.newInstance(
                    enumDisplayTransactionsType,
                    store.locale,
                    EnumAppName.Carrier
                ) as Fragment
            )
            .setCustomAnimations(
                android.R.animator.fade_in,
                android.R.animator.fade_out
            )
            .commitAllowingStateLoss()


        // The price fragment depends on the first address date and the prime check in
        // showFinancialSection.
        if (showFinancialSection()) {
            fragmentManager.beginTransaction()
                .replace(
                    R.id.fl_price,
                    FragmentTransactionDetailsPrice.newInstance(
                        enumDisplayTransactionsType!!,
                        EnumAppName.Carrier
                    ) as Fragment
                )
                .setCustomAnimations(
                    android.R.animator.fade_in,
                    android.R.animator.fade_out
                )
                .commitAllowingStateLoss()
        }

        // Documents and deposits are shown only for owned shipment types and are looked up by
        // transaction key.
        if (enumDisplayTransactionsType == EnumDisplayTransactionsType.CarrierShipment
            || enumDisplayTransactionsType == EnumDisplayTransactionsType.FilteredCarrierShipment
            || enumDisplayTransactionsType == EnumDisplayTransactionsType.PartnerShipment
            || enumDisplayTransactionsType == EnumDisplayTransactionsType.FilteredPartnerShipment
            || enumDisplayTransactionsType == EnumDisplayTransactionsType.PartnerRequiredActionShipment
        ) {

            fragmentManager.beginTransaction()
                .replace(
                    R.id.fl_documents,
                    FragmentShipmentDetailsDocuments.newInstance(transactionModel!!.key) as Fragment
                )
                .setCustomAnimations(
                    android.R.animator.fade_in,
                    android.R.animator.fade_out
                )
                .commitAllowingStateLoss()

            fragmentManager.beginTransaction()
                .replace(
                    R.id.fl_deposits,
                    FragmentShipmentDetailsDeposits.newInstance(
                        EnumAppName.Carrier,
                        transactionModel!!.key
                    ) as Fragment
                )
                .setCustomAnimations(
                    android.R.animator.fade_in,
                    android.R.animator.fade_out
                )
                .commitAllowingStateLoss()
        }

        // For prime users neither branch runs, so the FAB visibility and the comments container
        // are left as they were.
        if (!isPrime()) {
            // When chat support is enabled for this country and transaction type, the FAB replaces
            // in-app comments. Bottom padding keeps the last fragment clear of the FAB. Otherwise
            // the FAB is hidden and the comments fragment is used instead.
            if (binding.let {
                    FreshchatAvailabilityHandler.isFreshchatSupportEnabled(
                        store.country,
                        transactionModel!!.enumTransactionType
                    )
                }) {
                binding.fabFreshchatMessages.visibility = View.VISIBLE
                binding.shipmentDetailsContent.llFragmentsContainer.setPadding(
                    0,
                    0,
                    0,
                    Utilities.convertDpToPixel(activity.resources.getDimension(R.dimen._28sdp))
                )
            } else {
                binding.fabFreshchatMessages.visibility = View.GONE
                fragmentManager.beginTransaction()
                    .replace(
                        R.id.fl_comments,
                        FragmentShipmentDetailsComments.newInstance(transactionModel!!.key) as Fragment
                    )
                    .setCustomAnimations(
                        android.R.animator.fade_in,
                        android.R.animator.fade_out
                    )
                    .commitAllowingStateLoss()
            }
        }
    }

    /**
     * Called with each fully loaded model. It updates the held model and the storage, then adds
     * the sections that depend on loaded data. Each section is only ever replaced, never removed.
     * If a condition turns false on a later load, a fragment added earlier stays in place.
     */
    private fun fillDetailsViews(transactionModel: TransactionModel) {
        val fragmentManager = activity.supportFragmentManager
        this.transactionModel = transactionModel
        TransactionModelDataStorage.setTransactionModel(
            activity as Context,
            transactionModel
        )

        // Bidding uses the job key, so it appears only for marketplace types.
        if (enumDisplayTransactionsType == EnumDisplayTransactionsType.AvailableShipment
            || enumDisplayTransactionsType == EnumDisplayTransactionsType.FilteredAvailableShipment
        ) {
            fragmentManager.beginTransaction()
                .replace(
                    R.id.fl_bids,
                    FragmentPartnerShipmentDetailsBidding.newInstance(transactionModel.jobKey) as Fragment
                )
                .setCustomAnimations(
                    android.R.animator.fade_in,
                    android.R.animator.fade_out
                )
                .commitAllowingStateLoss()
        }

        // Assigned carriers appear only for partner types, and only when at least one carrier key
        // exists.
        if (enumDisplayTransactionsType == EnumDisplayTransactionsType.PartnerShipment
            || enumDisplayTransactionsType == EnumDisplayTransactionsType.FilteredPartnerShipment
            || enumDisplayTransactionsType == EnumDisplayTransactionsType.PartnerRequiredActionShipment
        ) {
            if (transactionModel.carriersKeys.isNotEmpty()) {
                fragmentManager.beginTransaction()
                    .replace(
                        R.id.fl_assigned_carriers,
                        FragmentAssignedCarriers.newInstance(
                            transactionModel.carriersKeys,
                            transactionModel.enumShiftStatus
                        ) as Fragment
                    )
                    .setCustomAnimations(
                        android.R.animator.fade_in,
                        android.R.animator.fade_out
                    )
                    .commitAllowingStateLoss()
            }
        }

        // The accessories section is added only when the list has at least one entry.
        if (transactionModel.accessoriesList.size > 0) {
            fragmentManager.beginTransaction()
                .replace(
                    R.id.fl_accessories,
                    FragmentTransactionDetailsAccessories.newInstance(transactionModel.accessoriesList) as Fragment
                )
                .setCustomAnimations(
                    android.R.animator.fade_in,
                    android.R.animator.fade_out
                )
                .commitAllowingStateLoss()
        }

        // The return-load badge gets a white repeat icon at its start edge. It is hidden for other
        // loads.
        if (transactionModel.isReturnLoad) {
            val drawable = FontDrawable(
                activity as Context,
                R.string.fa_repeat, false, false
            )
            drawable.setTextColor(
                ContextCompat.getColor(
                    activity as Context,
                    R.color.white
                )
            )
            binding.lblReturn.setCompoundDrawablesRelativeWithIntrinsicBounds(
                drawable,
                null,
                null,
                null
            )
            binding.lblReturn.visibility = View.VISIBLE
        } else {
            binding.lblReturn.visibility = View.GONE
        }

        // A linked reference load gets its own card. The card's button opens that load's details,
        // and the return-load tutorial may be shown.
        if (transactionModel.transactionReferenceModel != null) {
            fragmentManager.beginTransaction()
                .replace(
                    R.id.fl_reference_load,
                    FragmentReferenceLoad.newInstance(
                        EnumAppName.Carrier,
                        transactionModel.getTransactionReferenceModel(),
                        listener = object :
                            FragmentReferenceLoad.IReferenceLoadInteractionListener {
                            override fun onViewLoadClicked() {
                                goToReferenceLoadDetails()
                            }
                        }) as Fragment
                )
                .setCustomAnimations(
                    android.R.animator.fade_in,
                    android.R.animator.fade_out
                )
                .commitAllowingStateLoss()

            // Runs after the reference-load fragment commit has been queued, so the tutorial
            // targets a filled container.
            checkReturnLoadTutorial()
        }
    }

    /**
     * Opens details for the linked load, using the reference model and the current display type.
     */
    private fun goToReferenceLoadDetails() {
        navigationHelper.navigateToShipmentDetails(
            transactionModel!!.transactionReferenceModel, enumDisplayTransactionsType
        )
    }

    /**
     * Prime status is derived from the stored shippers and country.
     */
    private fun isPrime(): Boolean {
        return UserTypeHelper.isPrimeUser(
            store.shippers as kotlin.collections.MutableList<com.evdezo.base_module.model.BaseModel?>?,
            store.country as com.evdezo.base_module.utilities.enums.EnumCountry?
        )
    }

    /**
     * The financial section shows only when the first address's date is strictly later than the
     * date in the remote config key date_of_financial_visibility, and the user is not prime.
     * Example: a first-address date one day after the config date shows it; an equal date hides
     * it. It reads addressesList[0], so the model needs at least one address.
     */
    private fun showFinancialSection(): Boolean {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val financialVisibilityRestrictionDate =
            firebaseRemoteConfig.getString("date_of_financial_visibility")
        val dateAtMillis =
            UtilitiesDates.convertStringToDefaultDate((transactionModel!!.addressesList[0] as LocationModel).dateTime)
                .compareTo(
                    UtilitiesDates.convertStringToDefaultDate(financialVisibilityRestrictionDate)
                ) > 0

        return dateAtMillis && !isPrime()
    }

    /**
     * Shows the return-load tutorial once per user. It is posted to the container so it runs on a
     * later main-thread pass instead of during fillDetailsViews.
     */
    private fun checkReturnLoadTutorial() {
        if (!Extensions.hasSeenReturnLoadTutorial(store)) {
            binding.shipmentDetailsContent.flReferenceLoad.post { showReturnLoadTutorial() }
        }
    }

    /**
     * The screen is locked while the tutorial runs. The seen flag is stored, and the screen
     * unlocked, only in onTutorialFinished. A tutorial left unfinished is shown again on a later
     * visit.
     */
    private fun showReturnLoadTutorial() {
        enableScreenInteractions(false)

        TutorialReturnLoad(
            activity as Activity,
            binding.shipmentDetailsContent.flReferenceLoad,
            binding.shipmentDetailsContent.scrollView,
            object : TutorialReturnLoad.TutorialInteractionListener {
                override fun onTutorialFinished() {
                    Extensions.setHasSeenReturnLoadTutorial(store, true)
                    enableScreenInteractions(true)
                }
            }
        )
    }

    /**
     * Starts PartnerMainActivity with a "Destination" extra: the marketplace or my-loads deep-link
     * string, chosen by deepLinkingMode. For NONE the extra is null.
     */
    private fun navigateToParentActivity() {
        val intent = Intent(activity, PartnerMainActivity::class.java)
        var destination: String? = null
        when (deepLinkingMode) {
            EnumDeepLinkingMode.MARKETPLACE -> destination =
                activity.getString(R.string.deep_link_marketplace)
            EnumDeepLinkingMode.MY_LOADS -> destination =
                activity.getString(R.string.deep_link_my_loads)
            EnumDeepLinkingMode.NONE -> Unit
        }
        intent.putExtra("Destination", destination)
        activity.startActivity(intent)
    }

    /**
     * Only deep-linked screens launch the parent activity, so the user does not end up outside the
     * app. Other launches return to whatever opened them.
     */
    override fun finish() {
        if (isDeepLinking) navigateToParentActivity()
    }

    /**
     * The spinner is set here and cleared by the transactionModel or failure observer, whichever
     * fires.
     */
    override fun onRefresh() {
        binding.shipmentDetailsContent.srlRoot.isRefreshing = true
        // For reference loads and deep links, the transactionModel observer rebuilds the view.
        if (!isViewingReferenceLoad && !isDeepLinking) {
            initView()
        }

        // Uses the same request choice as create.
        when (enumDisplayTransactionsType) {
            EnumDisplayTransactionsType.AvailableShipment,
            EnumDisplayTransactionsType.FilteredAvailableShipment,
            EnumDisplayTransactionsType.CarrierRequestedShipments,
            EnumDisplayTransactionsType.PartnerRequestedShipments -> shipmentDetailsViewModel!!.getShipmentDetailsWithPartnerPricingRule(
                activity,
                transactionModel!!.key,
                transactionModel
            )
            else -> shipmentDetailsViewModel!!.getShipmentDetails(
                activity,
                transactionModel!!.key,
                transactionModel
            )
        }
    }
}
