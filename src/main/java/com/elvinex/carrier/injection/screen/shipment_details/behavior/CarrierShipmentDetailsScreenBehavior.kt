/*
 * Runs a carrier's shipment details screen on top of a base screen-behavior class. create()
 * inflates the layout, works out which load to show from a deep-link URI or from intent extras,
 * and asks ShipmentDetailsViewModel to fetch the load's details. The fetched TransactionModel
 * comes back through a GetTransactionDetailsViewModel LiveData observer, which settles the
 * deep-link mode and then calls initView() and fillDetailsViews(); these swap detail fragments
 * into the layout's frame containers. The current model lives in the transactionModel property and
 * in TransactionModelDataStorage, and the display type decides which title, sections, price and
 * tutorial appear. A floating button opens Freshchat conversations, Mixpanel timers track time on
 * the page and in the tutorials, and finish() sends deep-linked sessions back to MainActivity.
 */
package com.elvinex.carrier.injection.screen.shipment_details.behavior

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.freshchat.consumer.sdk.Freshchat
import com.freshchat.consumer.sdk.FreshchatMessage
import com.freshchat.consumer.sdk.exception.MethodNotAllowedException
import com.google.android.gms.maps.MapsInitializer
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.elvinex.carrier.R
import com.elvinex.carrier.databinding.ActivityShipmentDetailsBinding
import com.elvinex.carrier.ui.activities.MainActivity
import com.elvinex.carrier.ui.activities.shipment_details.ActivityShipmentDetails
import com.elvinex.carrier.ui.activities.shipment_details.ShipmentDetailsViewModel
import com.elvinex.carrier.ui.activities.shipment_details.TutorialLoadDetails
import com.elvinex.carrier.ui.activities.shipment_details.shipment_details_fragments.bidding.FragmentShipmentDetailsBidding
import com.elvinex.carrier.ui.activities.shipment_details.shipment_details_fragments.comments.FragmentShipmentDetailsComments
import com.elvinex.carrier.ui.activities.shipment_details.shipment_details_fragments.documents.FragmentShipmentDetailsDocuments
import com.elvinex.carrier.utilities.helper.NavigationHelper
import com.elvinex.carrier.utilities.helper.PreferenceHelper
import com.evdezo.base_module.model.MixPanelEventRequest
import com.evdezo.base_module.utilities.FreshchatAvailabilityHandler
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType
import com.evdezo.base_module.utilities.enums.EnumShipmentStatus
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
import com.evdezo.transactions_api_module.ui.activities.transaction_details.return_load.FragmentReferenceLoad
import com.evdezo.transactions_api_module.ui.activities.transaction_details.return_load.TutorialReturnLoad
import com.evdezo.transactions_api_module.ui.activities.transaction_details.return_load.hasSeenReturnLoadTutorial
import com.evdezo.transactions_api_module.ui.activities.transaction_details.return_load.setHasSeenReturnLoadTutorial
import com.evdezo.transactions_api_module.ui.activities.transaction_details.title.FragmentShipmentDetailsTitle
import com.evdezo.transactions_api_module.ui.activities.transaction_details.transaction_info.FragmentTransactionDetailsInfo
import com.evdezo.transactions_api_module.utils.TransactionModelDataStorage
import com.evdezo.transactions_api_module.utils.canDisplayLoadPrice

/**
 * Carrier-side behavior for ActivityShipmentDetails. PreferenceHelper supplies the user, locale,
 * country and tutorial flags, NavigationHelper opens other screens, and isNoTier keeps users
 * without a tier out of marketplace loads.
 */
class CarrierShipmentDetailsScreenBehavior(
    private val store: PreferenceHelper
    , private val mixpanelAPI: MixpanelAPI
    , private val navigationHelper: NavigationHelper
    , client: ActivityShipmentDetails
    , private val isNoTier: Boolean
) : ShipmentDetailsScreenBehavior(client) {

    /**
     * True from the moment the load-details tutorial is built until it is skipped or finished. It
     * stops checkTutorial, which runs on every fragment resume, from stacking a second tutorial
     * over the first.
     */
    private var isTutorialVisible = false
    /**
     * Starts true and is cleared by setTitle for a carrier's or partner's own loads, so the
     * load-details tutorial only appears for loads the carrier is viewing from outside.
     */
    private var canShowTutorial = true

    /**
     * The order below matters. getExtras must run before the no-tier check and the fetch because
     * it sets enumDisplayTransactionsType, transactionModel and isDeepLinking. initializeValues
     * must run before initializeObservers, which dereferences conversationHandlerViewModel.
     */
    override fun create() {
        val activity = this.activity

        binding = ActivityShipmentDetailsBinding.inflate(activity.layoutInflater)
        activity.setContentView(binding.root)

        activity.setSupportActionBar(binding.toolbar)
        val supportActionBar = activity.supportActionBar
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The swipe-refresh root is turned off, so a pull gesture on the details content never
        // triggers a refresh.
        binding.shipmentDetailsContent.srlRoot.isEnabled = false

        MapsInitializer.initialize((activity).applicationContext)
        isDeepLinking = false

        // The FAB icon is drawn before getExtras, so the button looks correct even when the screen
        // finishes early for a no-tier user.
        setFabIcon()
        getExtras()

        // a user without a tier that opens a marketplace load is sent back to the marketplace
        if (isNoTier && enumDisplayTransactionsType == EnumDisplayTransactionsType.AvailableShipment) {
            // The mode is set before finishing so that navigateToParentActivity, which reads
            // deepLinkingMode, can pick the marketplace destination when the screen was opened
            // from a deep link.
            deepLinkingMode = EnumDeepLinkingMode.MARKETPLACE
            activity.finish()
            return
        }

        initializeValues()
        // Deep links and reference loads arrive holding only a key, so drawing the view now would
        // show an empty model. For these cases the transaction observer builds the view once the
        // details arrive.
        if (!isDeepLinking && !isViewingReferenceLoad)
            initView()

        initializeObservers()

        if (isDeepLinking)
            // The progress dialog opened here is closed by the observers in initializeObservers,
            // either when details arrive or when the request fails.
            activity.showProgress(activity.getString(R.string.loading))

        // Marketplace and requested loads are fetched with the partner pricing rule variant, and
        // every other display type uses the plain details call. Both calls receive the key and the
        // current model, which for a deep link is a fresh model holding only the key.
        if (enumDisplayTransactionsType == EnumDisplayTransactionsType.AvailableShipment
                || enumDisplayTransactionsType == EnumDisplayTransactionsType.FilteredAvailableShipment
                || enumDisplayTransactionsType == EnumDisplayTransactionsType.CarrierRequestedShipments
                || enumDisplayTransactionsType == EnumDisplayTransactionsType.PartnerRequestedShipments) {
            shipmentDetailsViewModel!!.getShipmentDetailsWithPartnerPricingRule(activity, transactionModel!!.key, transactionModel)
        } else {
            shipmentDetailsViewModel!!.getShipmentDetails(activity, transactionModel!!.key, transactionModel)
        }

        // The dimmed background is visible only while the FAB is expanded, so tapping it collapses
        // the menu, and changeFabAction rotates the icon back.
        binding.fabBgBackground.setOnClickListener {
            binding.fabFreshchatMessages.isExpanded = false
            changeFabAction()
        }
        binding.fabFreshchatMessages.setOnClickListener {
            binding.fabFreshchatMessages.isExpanded = !binding.fabFreshchatMessages.isExpanded
            changeFabAction()
        }
        // The inquiry button shows a spinner until the isPreviousConversationFound observer clears
        // it and opens Freshchat.
        binding.llInquiryAboutThisLoad.setOnClickListener {
            binding.llInquiryAboutThisLoad.setLoading(true, R.string.fa_truck, R.color.colorAccent)
            conversationHandlerViewModel?.checkForOpenConversation(transactionModel!!.id)
        }
        binding.llOtherInquiry.setOnClickListener {
            openFreshchat(false)
        }
    }

    /**
     * Reflects the FAB's current isExpanded state. When expanded, the icon turns +90° into a close
     * glyph and the background dim is shown; when collapsed, it turns −90° back to the messages
     * glyph and the dim is hidden. Because each call rotates relative to the current angle, it
     * must be called exactly once per state change to keep the icon upright.
     */
    private fun changeFabAction() {
        val ibFreshchat = binding.fabFreshchatMessages
        val font: FontDrawable
        if (binding.fabFreshchatMessages.isExpanded) {
            ibFreshchat.animate().rotationBy(90f)
            font = FontDrawable(activity, R.string.fa_close, true, false)
            binding.fabBgBackground.visibility = View.VISIBLE
        } else {
            ibFreshchat.animate().rotationBy(-90f)
            font = FontDrawable(activity, R.string.fa_freshchat_messages, true, false)
            binding.fabBgBackground.visibility = View.GONE
        }
        ibFreshchat.setImageDrawable(font)
        ibFreshchat.isClickable = true
        font.setTextColor(ContextCompat.getColor(activity, android.R.color.white))
    }

    /**
     * Identifies the Freshchat user by the stored account key plus the restore id already held by
     * the Freshchat SDK. If asked, it posts an inquiry message about the current load, then opens
     * the conversation list.
     */
    private fun openFreshchat(isSendInquiryMessage: Boolean) {
        val activity = this.activity
        Freshchat.notifyAppLocaleChange(activity.applicationContext)

        try {
            // A MethodNotAllowedException from the SDK is wrapped in an unchecked
            // RuntimeException, so it propagates out of the click handler and is not swallowed
            // here.
            val restoreId = Freshchat.getInstance(activity.applicationContext).user.restoreId
            Freshchat.getInstance(activity.applicationContext).identifyUser(store.user.accountKey, restoreId)
        } catch (e: MethodNotAllowedException) {
            throw RuntimeException(e)
        }
        if (isSendInquiryMessage) {
            // The message is tagged with the transaction id and its text is built from the same
            // id, so the conversation can be linked to this load.
            val messageEntered = FreshchatMessage()
                    .setTag(transactionModel!!.id)
                    .setMessage(activity.getString(R.string.freshchat_load_inquiry, transactionModel!!.id))
            Freshchat.sendMessage(activity.applicationContext, messageEntered)
        }
        Freshchat.showConversations(activity.applicationContext)

        // The menu is collapsed after the chat opens, so the FAB is back in its resting state when
        // the user returns to this screen.
        val ibFreshchat = binding.fabFreshchatMessages
        if (ibFreshchat.isExpanded) {
            ibFreshchat.isExpanded = !ibFreshchat.isExpanded
            changeFabAction()
        }
    }

    /**
     * Sets the collapsed-state icon once at start-up, with the same glyph and white tint that
     * changeFabAction uses for the collapsed state.
     */
    private fun setFabIcon() {
        val activity = this.activity
        val fontDrawable = FontDrawable(activity, R.string.fa_freshchat_messages, true, false)
        fontDrawable.setTextColor(ContextCompat.getColor(activity, android.R.color.white))
        binding.fabFreshchatMessages.setImageDrawable(fontDrawable)
    }

    /**
     * setTitle runs before fillView so canShowTutorial is already settled. logEvents starts the
     * page timer that destroy() stops.
     */
    override fun initView() {
        setTitle()
        fillView()
        logEvents()
    }

    /**
     * Runs on every fragment resume, so the tutorial check repeats each time the screen comes back
     * to the foreground. The flags in checkTutorial stop it from showing more than once.
     */
    override fun onResumeFragments() {
        super.onResumeFragments()
        checkTutorial()
    }

    override fun destroy() {
        MixPanelLogHelper.stopEventTimer(mixpanelAPI, "Time on Shipment Page")
    }

    /**
     * A URI on the intent means a deep link. If the "k" query parameter is present, the link is
     * treated as a CarrierShipment; if not, the key is read from "m" and the link is treated as an
     * AvailableShipment. Otherwise the model is read from TransactionModelDataStorage and the
     * display type from the "ENUM_DISPLAY_TRANSACTIONS_TYPE" parcelable extra.
     */
    override fun getExtras() {
        val activity = this.activity
        if (activity.intent.data != null) {
            //deep linking
            var transactionKey: String? = activity.intent.data!!.getQueryParameter("k")
            enumDisplayTransactionsType = EnumDisplayTransactionsType.CarrierShipment

            // If neither parameter is present, the key stays null and the fetch in create() is
            // made with a null key.
            if (transactionKey == null) {
                transactionKey = activity.intent.data!!.getQueryParameter("m")
                enumDisplayTransactionsType = EnumDisplayTransactionsType.AvailableShipment
            }
            // an own load's title (which turns the tutorial off) is set only once its details arrive
            canShowTutorial = enumDisplayTransactionsType == EnumDisplayTransactionsType.AvailableShipment

            transactionModel = TransactionModel()
            transactionModel!!.key = transactionKey
            isDeepLinking = true
        } else {
            transactionModel = TransactionModelDataStorage.getTransactionModel(activity.applicationContext)
            enumDisplayTransactionsType = activity.intent.getParcelableExtra<EnumDisplayTransactionsType>("ENUM_DISPLAY_TRANSACTIONS_TYPE")

            // A reference-model extra replaces the stored model with a new one that carries only
            // the reference key. isViewingReferenceLoad then delays the view until the observer
            // receives the full details.
            if (activity.intent.hasExtra("Transaction Reference Model")) {
                val transactionReferenceModel = activity.intent.getParcelableExtra<TransactionReferenceModel>("Transaction Reference Model")
                if (transactionReferenceModel != null) {
                    transactionModel = TransactionModel()
                    transactionModel!!.key = transactionReferenceModel.key
                    isViewingReferenceLoad = true
                }
            }
        }
    }

    /**
     * Both view models are scoped to the activity, so fragments and observers that ask the same
     * provider share these instances. The conversation view model needs a factory because its
     * handler is built for the carrier app.
     */
    private fun initializeValues() {
        shipmentDetailsViewModel = ViewModelProvider(activity)
                .get(ShipmentDetailsViewModel::class.java)

        conversationHandlerViewModel = ViewModelProviders.of(activity,
                ConversationHandlerViewModelFactory(
                        ConversationHandlerFactory.create(activity, EnumAppName.Carrier)
                )).get(ConversationHandlerViewModel::class.java)

        binding.llInquiryAboutThisLoad.setLoading(false, R.string.fa_truck, R.color.colorAccent)
    }

    /**
     * Own and partner loads get a title built from the shipment id, with digits passed through
     * convertNumbersToArabic for the stored locale, and they turn off the load-details tutorial. A
     * load without an id, and every other display type, gets the generic title.
     */
    private fun setTitle() {
        if (enumDisplayTransactionsType == EnumDisplayTransactionsType.CarrierShipment
                || enumDisplayTransactionsType == EnumDisplayTransactionsType.PartnerShipment
                || enumDisplayTransactionsType == EnumDisplayTransactionsType.FilteredPartnerShipment
                || enumDisplayTransactionsType == EnumDisplayTransactionsType.FilteredCarrierShipment) {

            canShowTutorial = false
            if (transactionModel!!.id != null) {
                activity.setTitle(Utilities.formatStrings(activity, R.string.shipment_append, Utilities.convertNumbersToArabic(transactionModel!!.id, store.locale)))
            } else {
                activity.setTitle(R.string.title_activity_shipment_details)
            }
        } else {
            activity.setTitle(R.string.title_activity_shipment_details)
        }
    }

    /**
     * Three observers tie the fetch results back to this screen. The transaction observer decides
     * the deep-link mode and fills the views, the failure observer closes deep-link screens, and
     * the conversation observer opens Freshchat.
     */
    private fun initializeObservers() {
        val transactionDetailsViewModel = ViewModelProvider(activity)
                .get(GetTransactionDetailsViewModel::class.java)

        transactionDetailsViewModel.transactionModel.observe(this.activity, Observer<TransactionModel> { transactionModel ->
            if (isViewingReferenceLoad) {
                activity.hideProgress()
                this.transactionModel = transactionModel
                initView()
            } else if (isDeepLinking) {
                // An empty carriersKeys list means no carrier is assigned yet, so the load is
                // treated as a marketplace load. On the first emission, when the mode is still
                // NONE, job details are requested and drawing waits. A later emission, with the
                // mode already MARKETPLACE, closes the progress dialog, clears pendingJobDetails
                // and draws the view.
                if (transactionModel.carriersKeys.isEmpty()) {
                    if (deepLinkingMode == EnumDeepLinkingMode.NONE) {
                        pendingJobDetails = true
                        shipmentDetailsViewModel!!.getJobDetails(activity, transactionModel)

                    } else {
                        activity.hideProgress()
                        pendingJobDetails = false
                    }

                    enumDisplayTransactionsType = EnumDisplayTransactionsType.AvailableShipment
                    deepLinkingMode = EnumDeepLinkingMode.MARKETPLACE

                    if (!pendingJobDetails) {
                        initView()
                    }
                } else {
                    // Only the first entry of carriersKeys is compared, ignoring case. If it
                    // matches the signed-in account, the load opens as the user's own shipment in
                    // MY_LOADS mode. Any other carrier's load sends the user home, and the early
                    // return skips fillDetailsViews.
                    if (store.user.accountKey.equals(transactionModel.carriersKeys[0], ignoreCase = true)) {
                        activity.hideProgress()
                        enumDisplayTransactionsType = EnumDisplayTransactionsType.CarrierShipment
                        deepLinkingMode = EnumDeepLinkingMode.MY_LOADS

                        initView()
                    } else {
                        activity.hideProgress()
                        Utilities.showToast(
                                activity, activity.getString(R.string.something_went_wrong)
                        )
                        navigationHelper.goToMainActivityAtHome()
                        activity.finish()
                        return@Observer
                    }
                }

                // A marketplace load with zero or fewer available transactions closes the screen
                // with an error toast. There is no return here, so fillDetailsViews below still
                // runs on the finishing activity.
                if (deepLinkingMode == EnumDeepLinkingMode.MARKETPLACE && !pendingJobDetails
                        && transactionModel.numberOfAvailableTransactions <= 0) {
                    Utilities.showToast(
                            activity, activity.getString(R.string.something_went_wrong)
                    )
                    activity.finish()
                }
            }

            // While job details are pending, the sections are not filled, so an emission that only
            // carries the partial model is never drawn.
            if (!pendingJobDetails)
                this@CarrierShipmentDetailsScreenBehavior.fillDetailsViews(transactionModel)

        })

        // Failures are acted on only for deep links, which have no stored model to fall back on.
        // For a screen opened from a list, the failure is ignored and the views already drawn stay
        // in place.
        transactionDetailsViewModel.failResponseLiveData.observe(this.activity, Observer<Int?> {
            val activity = this.activity
            if (isDeepLinking) {
                activity.hideProgress()
                Utilities.showToast(activity, activity.getString(R.string.something_went_wrong))
                activity.finish()
            }
        })

        // The emitted Boolean says whether an earlier conversation exists. The inquiry message is
        // sent only when none is found, so a load never gets a second automatic inquiry.
        conversationHandlerViewModel!!.isPreviousConversationFound().observe(activity, Observer {
            binding.llInquiryAboutThisLoad.setLoading(false, R.string.fa_truck, R.color.colorAccent)
            openFreshchat(!it)
        })
    }

    /**
     * All three conditions must hold: the user has not seen the tutorial, the load is not the
     * user's own, and no tutorial is on screen. Posting to the map container defers showTutorial
     * until the view has been laid out.
     */
    private fun checkTutorial() {
        if (!store.hasSeenLoadDetailsTutorial() && canShowTutorial && !isTutorialVisible) {
            binding.shipmentDetailsContent.flMap.post(Runnable { showTutorial() })
        }
    }

    /**
     * Screen interactions are turned off while the spotlight runs and turned back on in both
     * listener callbacks. Skipping and finishing both mark the tutorial as seen and stop the
     * tutorial timer that logSpotlightEvent started.
     */
    private fun showTutorial() {
        enableScreenInteractions(false)
        logSpotlightEvent("Launch request load tutorial", "time on request load tutorial")
        TutorialLoadDetails(activity, object : TutorialLoadDetails.TutorialInteractionListener {
            override fun onTutorialSkipped(currentSpotlightIndex: Int) {
                isTutorialVisible = false
                markLoadDetailsTutorialAsSeen()
                enableScreenInteractions(true)
                logSpotlightSkipEvent(currentSpotlightIndex)
            }

            override fun onTutorialFinished() {
                isTutorialVisible = false
                markLoadDetailsTutorialAsSeen()
                enableScreenInteractions(true)
                stopSpotlightTimerEvent("time on request load tutorial")
            }
        })
        // The flag is raised only after the tutorial object has been built, and the listener
        // callbacks lower it again.
        isTutorialVisible = true
    }

    private fun markLoadDetailsTutorialAsSeen() {
        store.setHasSeenLoadDetailsTutorial(true)
    }

    /**
     * The page timer is started only for marketplace display types. destroy() stops it for every
     * type, and for any other type there is no running timer to stop.
     */
    private fun logEvents() {
        if (enumDisplayTransactionsType == EnumDisplayTransactionsType.AvailableShipment
                || enumDisplayTransactionsType == EnumDisplayTransactionsType.FilteredAvailableShipment)
            MixPanelLogHelper.startEventTimer(mixpanelAPI, "Time on Shipment Page")
    }

    /**
     * Each section is swapped into its frame with replace, so a second call, for example from
     * fillDetailsViews for a deep link, overwrites the earlier fragments instead of stacking new
     * ones. commitAllowingStateLoss lets these commits run from a LiveData callback even after the
     * activity state has been saved.
     */
    private fun fillView() {
        val fragmentManager = activity.supportFragmentManager
        // The model is stored before any fragment below is created. getExtras reads the same
        // storage when the screen opens without a deep link.
        TransactionModelDataStorage.setTransactionModel(activity, transactionModel)

        fragmentManager.beginTransaction()
                .replace(R.id.fl_map, FragmentTransactionDetailsMap.newInstance())
                .setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
                .commitAllowingStateLoss()

        fragmentManager.beginTransaction()
                .replace(R.id.fl_title, FragmentShipmentDetailsTitle.newInstance(enumDisplayTransactionsType, store.locale, EnumAppName.Carrier))
                .setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
                .commitAllowingStateLoss()

        // The payment status card appears only for IO carriers in Egypt or Pakistan, on own or
        // partner loads that are COMPLETED.
        if ((store.country === EnumCountry.Egypt || store.country === EnumCountry.Pakistan)
                && com.elvinex.carrier.utilities.Utilities.isIOCarrier(store.user) && (
                        enumDisplayTransactionsType == EnumDisplayTransactionsType.CarrierShipment
                                || enumDisplayTransactionsType == EnumDisplayTransactionsType.FilteredCarrierShipment
                                || enumDisplayTransactionsType == EnumDisplayTransactionsType.PartnerShipment
                                || enumDisplayTransactionsType == EnumDisplayTransactionsType.FilteredPartnerShipment)
                && transactionModel!!.enumShiftStatus == EnumShipmentStatus.COMPLETED) {
            // Any status other than pending payment cycle or declined is shown without a payday date.
            if (transactionModel!!.enumPaymentStatus != EnumPaymentStatus.PENDING_PAYMENT_CYCLE
                    && transactionModel!!.enumPaymentStatus !== EnumPaymentStatus.DECLINED) {
                fragmentManager.beginTransaction()
                    .replace(R.id.fl_payment_status
                        , FragmentTransactionDetailsPaymentStatus.newInstance(
                            transactionModel!!.enumPaymentStatus, null, null))
                    .setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
                    .commitAllowingStateLoss()
            } else if (transactionModel!!.enumPaymentStatus === EnumPaymentStatus.DECLINED) {
                fragmentManager.beginTransaction()
                    .replace(R.id.fl_payment_status
                        , FragmentTransactionDetailsPaymentStatus.newInstance(
                            transactionModel!!.enumPaymentStatus, "", store.locale))
                    .setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
                    .commitAllowingStateLoss()
            } else {
                if (transactionModel!!.paydayDate.isEmpty()) {
                    fragmentManager.beginTransaction()
                        .replace(R.id.fl_payment_status
                            , FragmentTransactionDetailsPaymentStatus.newInstance(
                                transactionModel!!.enumPaymentStatus, null, null))
                        .setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
                        .commitAllowingStateLoss()
                } else {
                    fragmentManager.beginTransaction()
                        .replace(R.id.fl_payment_status, FragmentTransactionDetailsPaymentStatus.newInstance(
                            transactionModel!!.enumPaymentStatus, transactionModel!!.paydayDate, store.locale))
                        .setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
                        .commitAllowingStateLoss()
                }
            }
        }

        fragmentManager.beginTransaction()
                .replace(R.id.fl_addresses, FragmentTransactionDetailsAddresses.newInstance(enumDisplayTransactionsType, store.locale))
                .setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
                .commitAllowingStateLoss()

        fragmentManager.beginTransaction()
                .replace(R.id.fl_info, FragmentTransactionDetailsInfo.newInstance(enumDisplayTransactionsType, store.locale, EnumAppName.Carrier))
                .setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
                .commitAllowingStateLoss()

        // Deep links skip the price here because fillDetailsViews adds it once the details arrive.
        // showFinancialSection and canDisplayLoadPrice must both allow it.
        if (!isDeepLinking && com.elvinex.carrier.utilities.Utilities.isIOCarrier(store.user) && showFinancialSection() && canDisplayLoadPrice()) {
            fragmentManager.beginTransaction()
                    .replace(R.id.fl_price, FragmentTransactionDetailsPrice.newInstance(enumDisplayTransactionsType!!, EnumAppName.Carrier))
                    .setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
                    .commitAllowingStateLoss()
        }

        // Documents and deposits are shown only on own and partner loads and are keyed by the
        // transaction key.
        if (enumDisplayTransactionsType == EnumDisplayTransactionsType.CarrierShipment
                || enumDisplayTransactionsType == EnumDisplayTransactionsType.FilteredCarrierShipment
                || enumDisplayTransactionsType == EnumDisplayTransactionsType.PartnerShipment
                || enumDisplayTransactionsType == EnumDisplayTransactionsType.FilteredPartnerShipment) {
            fragmentManager.beginTransaction()
                    .replace(R.id.fl_documents, FragmentShipmentDetailsDocuments.newInstance(transactionModel!!.key, transactionModel!!.enumTransactionType))
                    .setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
                    .commitAllowingStateLoss()

            fragmentManager.beginTransaction()
                    .replace(R.id.fl_deposits, FragmentShipmentDetailsDeposits.newInstance(EnumAppName.Carrier, transactionModel!!.key))
                    .setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
                    .commitAllowingStateLoss()
        }

        // For a requested load, comments appear only while no carrier is assigned or when this
        // user is one of the assigned carriers. Every other display type always gets the comments
        // section.
        if (enumDisplayTransactionsType == EnumDisplayTransactionsType.CarrierRequestedShipments) {
            if (transactionModel!!.carriersKeys.isEmpty() || Utilities.isCarrierAssignedToLoad(store.user.accountKey, transactionModel!!.carriersKeys)) {
                inflateCommentsSection(fragmentManager)
            }
        } else {
            inflateCommentsSection(fragmentManager)
        }
    }

    /**
     * The load uses either Freshchat or the in-app comments fragment, never both. When Freshchat
     * support is enabled for the store's country and the transaction type, the container gets
     * bottom padding of the _28sdp dimension run through convertDpToPixel, and the FAB is shown;
     * otherwise the FAB is hidden and the comments fragment is added.
     */
    private fun inflateCommentsSection(fragmentManager: FragmentManager) {
        if (FreshchatAvailabilityHandler.isFreshchatSupportEnabled(store.country, transactionModel!!.enumTransactionType)
                && isEvdezoFlavor()
        ) {
            binding.shipmentDetailsContent.llFragmentsContainer.setPadding(0, 0, 0,
                    Utilities.convertDpToPixel(activity.resources.getDimension(R.dimen._28sdp))
            )
            binding.fabFreshchatMessages.visibility = View.VISIBLE
        } else {
            binding.fabFreshchatMessages.visibility = View.GONE

            fragmentManager.beginTransaction()
                    .replace(R.id.fl_comments, FragmentShipmentDetailsComments.newInstance(transactionModel!!.key))
                    .setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
                    .commitAllowingStateLoss()
        }
    }

    /**
     * Called with each model the observer receives. It replaces the current model, draws the base
     * sections for deep links and reference loads, and then adds the sections that depend on
     * fetched fields.
     */
    private fun fillDetailsViews(transactionModel: TransactionModel) {
        val fragmentManager = activity.supportFragmentManager
        this.transactionModel = transactionModel

        if (isDeepLinking || isViewingReferenceLoad) {
            fillView()
        }
        // The model is stored again after fillView, so later readers of
        // TransactionModelDataStorage see the fetched details and not the key-only model.
        TransactionModelDataStorage.setTransactionModel(activity, transactionModel)

        if (enumDisplayTransactionsType == EnumDisplayTransactionsType.AvailableShipment
                || enumDisplayTransactionsType == EnumDisplayTransactionsType.FilteredAvailableShipment) {
            this.transactionModel!!.enumLegTypes = transactionModel.enumLegTypes
            // Marketplace loads get the bidding section, keyed by the job key and not by the
            // transaction key.
            fragmentManager.beginTransaction()
                .replace(R.id.fl_bids,
                    FragmentShipmentDetailsBidding.newInstance(this.transactionModel!!.jobKey))
                .setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
                .commitAllowingStateLoss()
        }

        // The accessories section is added only when the list has at least one entry; with an
        // empty list the frame is left untouched.
        if (transactionModel.accessoriesList.size > 0) {
            fragmentManager.beginTransaction()
                    .replace(R.id.fl_accessories, FragmentTransactionDetailsAccessories.newInstance(transactionModel.accessoriesList))
                    .setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
                    .commitAllowingStateLoss()
        }

        if (com.elvinex.carrier.utilities.Utilities.isIOCarrier(store.user)) {
            this.transactionModel!!.returnPrice = transactionModel.returnPrice

            // For IO carriers the price section is replaced here on every emission, so a screen
            // opened from a list redraws the price that fillView already added.
            if (showFinancialSection() && canDisplayLoadPrice()) {
                fragmentManager.beginTransaction()
                        .replace(R.id.fl_price, FragmentTransactionDetailsPrice.newInstance(enumDisplayTransactionsType!!, EnumAppName.Carrier))
                        .setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
                        .commitAllowingStateLoss()
            }
        }

        // The return label shows the repeat glyph in white, placed at the start of the text, and
        // is hidden for loads that are not returns.
        if (transactionModel.isReturnLoad) {
            val returnFontDrawable = FontDrawable(activity, R.string.fa_repeat, false, false)
            returnFontDrawable.setTextColor(ContextCompat.getColor(activity, R.color.white))
            binding.lblReturn.setCompoundDrawablesRelativeWithIntrinsicBounds(returnFontDrawable, null, null, null)
            binding.lblReturn.visibility = View.VISIBLE
        } else {
            binding.lblReturn.visibility = View.GONE
        }

        // When the load has a linked reference load, a card is shown whose "view load" action
        // opens that load's details, and the return-load tutorial is offered once.
        if (transactionModel.transactionReferenceModel != null) {
            fragmentManager.beginTransaction()
                    .replace(R.id.fl_reference_load, FragmentReferenceLoad.newInstance(EnumAppName.Carrier, this.transactionModel!!.transactionReferenceModel, canDisplayLoadPrice(), object : FragmentReferenceLoad.IReferenceLoadInteractionListener {
                        override fun onViewLoadClicked() {
                            goToReferenceLoadDetails()
                        }
                    }))
                    .setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
                    .commitAllowingStateLoss()

            checkReturnLoadTutorial()
        }
    }

    /**
     * Opens the linked load with the same display type. Its screen then starts with
     * isViewingReferenceLoad set by getExtras.
     */
    private fun goToReferenceLoadDetails() {
        navigationHelper.navigateToShipmentDetails(
                transactionModel!!.transactionReferenceModel,
                enumDisplayTransactionsType
        )
    }

    /**
     * The skip event carries the index of the spotlight step the user left on as "last viewed
     * screen", along with the vehicle type when one is stored.
     */
    private fun logSpotlightSkipEvent(currentSpotlightIndex: Int) {
        stopSpotlightTimerEvent("time on request load tutorial")

        val mixPanelEventRequests = MixPanelLogHelper.getDefaultMixPanelEvents(store.user.mobileNumber)
        if (store.vehicleType != null)
            mixPanelEventRequests.add(MixPanelEventRequest("vehicle type", store.vehicleType.name))

        mixPanelEventRequests.add(MixPanelEventRequest("last viewed screen", currentSpotlightIndex.toString()))
        MixPanelLogHelper.mixPanelEvents(
                mixpanelAPI, "Skips request load tutorial", mixPanelEventRequests)
    }

    /**
     * Sends the launch event with the default properties and the optional vehicle type, then
     * starts the named timer that skipping or finishing stops.
     */
    private fun logSpotlightEvent(event: String, eventTimer: String) {
        val mixPanelEventRequests = MixPanelLogHelper.getDefaultMixPanelEvents(store.user.mobileNumber)
        if (store.vehicleType != null)
            mixPanelEventRequests.add(MixPanelEventRequest("vehicle type", store.vehicleType.name))

        MixPanelLogHelper.mixPanelEvents(mixpanelAPI, event, mixPanelEventRequests)
        MixPanelLogHelper.startEventTimer(mixpanelAPI, eventTimer)
    }

    private fun stopSpotlightTimerEvent(eventTimer: String) {
        MixPanelLogHelper.stopEventTimer(mixpanelAPI, eventTimer)
    }

    /**
     * Delegates to the shared top-level rule for the carrier app. It requires
     * enumDisplayTransactionsType to be set, while a null model passes a null fulfilledBy.
     */
    private fun canDisplayLoadPrice(): Boolean {
        return canDisplayLoadPrice(
                EnumAppName.Carrier,
                enumDisplayTransactionsType!!,
                transactionModel?.fulfilledBy
        )
    }

    /**
     * Financial data is visible only when the date of the first address is strictly later than the
     * date held in the "date_of_financial_visibility" remote config value. A load on that exact
     * date returns false. addressesList must hold at least one entry.
     */
    private fun showFinancialSection(): Boolean {
        val defaultCalendar = UtilitiesDates.convertStringToDefaultDate(transactionModel!!.addressesList[0].dateTime)
        val today = UtilitiesDates.convertStringToDefaultDate(
                FirebaseRemoteConfig.getInstance().getString("date_of_financial_visibility")
        )

        return defaultCalendar.compareTo(today) > 0
    }

    /**
     * Posting to the reference-load frame defers the tutorial until that frame is laid out,
     * because the tutorial highlights it inside the scroll view.
     */
    private fun checkReturnLoadTutorial() {
        if (!hasSeenReturnLoadTutorial(store)) {
            binding.shipmentDetailsContent.flReferenceLoad.post(Runnable { showReturnLoadTutorial() })
        }
    }

    /**
     * Screen interactions stay off until the tutorial finishes, and only then is the return-load
     * tutorial marked as seen.
     */
    private fun showReturnLoadTutorial() {
        enableScreenInteractions(false)
        TutorialReturnLoad(activity, binding.shipmentDetailsContent.flReferenceLoad, binding.shipmentDetailsContent.scrollView, object : TutorialReturnLoad.TutorialInteractionListener {
            override fun onTutorialFinished() {
                setHasSeenReturnLoadTutorial(store, true)
                enableScreenInteractions(true)
            }
        })
    }

    /**
     * Deep-linked sessions have no screen behind them, so MainActivity is started first, before
     * the base class finishes this one.
     */
    override fun finish() {
        if (isDeepLinking)
            navigateToParentActivity()

        super.finish()
    }

    /**
     * The destination extra follows the final deep-link mode. In MARKETPLACE or MY_LOADS mode it
     * is the matching deep-link string resource; in any other mode, including NONE, it is null.
     */
    private fun navigateToParentActivity() {
        val activity = this.activity
        val intent = Intent(activity, MainActivity::class.java)

        val dest: String? = when (deepLinkingMode) {
            EnumDeepLinkingMode.MARKETPLACE -> activity.getString(R.string.deep_link_marketplace)
            EnumDeepLinkingMode.MY_LOADS -> activity.getString(R.string.deep_link_my_loads)
            else -> null
        }

        intent.putExtra("Destination", dest)
        activity.startActivity(intent)
    }

    private fun isEvdezoFlavor(): Boolean {
        return true
    }
}
