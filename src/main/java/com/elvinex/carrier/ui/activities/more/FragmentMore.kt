package com.elvinex.carrier.ui.activities.more

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnLayoutChangeListener
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import com.freshchat.consumer.sdk.Freshchat
import com.freshchat.consumer.sdk.exception.MethodNotAllowedException
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import com.elvinex.carrier.CarrierApplication
import com.elvinex.carrier.R
import com.elvinex.carrier.databinding.FragmentMoreBinding
import com.elvinex.carrier.injection.screen.home.more.MoreScreenBehavior
import com.elvinex.carrier.model.MoreModel
import com.elvinex.carrier.ui.activities.MainActivity
import com.elvinex.carrier.ui.activities.base.ActivityBase
import com.elvinex.carrier.ui.fragments.FragmentBaseNavigation
import com.evdezo.base_module.components.text_views.FaIcon
import com.evdezo.base_module.components.tutorial.ITutorialInterAction
import com.evdezo.base_module.components.tutorial.TargetView
import com.evdezo.base_module.components.tutorial.Tutorial
import com.evdezo.base_module.components.tutorial.TutorialShape
import com.evdezo.base_module.utilities.CustomWebTab
import com.evdezo.base_module.utilities.setGone
import com.evdezo.base_module.utilities.setVisible
import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.base_module.utilities.helper.MixPanelLogHelper

class FragmentMore : FragmentBaseNavigation(), ITutorialInterAction {

    private var _binding: FragmentMoreBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws.
     */
    private val binding: FragmentMoreBinding
        get() = _binding!!

    private lateinit var behavior: MoreScreenBehavior

    private val moreViewModel: MoreViewModel by lazy {
        try {
            // Scoped to the R.id.more graph, so the list and selection are shared while that graph
            // is on the back stack. If the graph lookup throws, the model is scoped to this
            // fragment instead.
            navGraphViewModels<MoreViewModel>(R.id.more) { behavior.viewModelFactory() }.value
        } catch (e: Throwable) {
            // if we cannot get the navigation graph, fallback to fragment scope
            ViewModelProvider(this, behavior.viewModelFactory())
                .get(MoreViewModel::class.java)
        }
    }

    private var isLaunchingSubScreen = false

    private lateinit var moreAdapter: MoreAdapter

    private lateinit var moreRecyclerLayoutChangeListener: OnLayoutChangeListener

    private val unreadCountReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = updateUnreadCount()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This must be set before moreViewModel is first read, because that lazy initializer calls
        // behavior.viewModelFactory().
        behavior = injector().provideScreenInjector()
            .provideMoreScreenInjector()
            .provideBehavior()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMoreBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeValues()
        // Uses view, which is non-null only after onCreateView returns, so this must be called
        // from onViewCreated or later.
        toggleTStoreBannerVisibility()
        assignObservers()
        // The inbox row shows the chat's unread count, now and whenever the chat SDK says it changed.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(unreadCountReceiver, IntentFilter(Freshchat.FRESHCHAT_UNREAD_MESSAGE_COUNT_CHANGED))
        updateUnreadCount()
        // The store deep link opens directly only once the tutorial has been viewed. Until then,
        // startEvdezoStoreTutorial shows the tutorial instead.
        if (preferenceHelper.getBooleanValue("viewed evdezo store")
            && requireArguments().getBoolean(getString(R.string.deep_link_evdezo_store_arguments), false)
            && preferenceHelper.country == EnumCountry.Egypt
        ) {
            CustomWebTab(requireContext(), getString(R.string.evdezo_store_url))
        }
        startEvdezoStoreTutorial()
    }

    override fun getContentView(): Int = R.layout.fragment_more

    override fun onDestroyView() {
        // The listener is only assigned in startEvdezoStoreTutorial. The guard avoids an
        // uninitialized-property exception if the view is torn down before that ran.
        if (::moreRecyclerLayoutChangeListener.isInitialized) {
            binding.recyclerView.removeOnLayoutChangeListener(moreRecyclerLayoutChangeListener)
        }
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(unreadCountReceiver)
        super.onDestroyView()
        // Cleared after the listener removal above, which still needs the binding.
        _binding = null
    }

    private fun initializeValues() {
        moreAdapter = MoreAdapter(
            context,
            moreViewModel.moreList,
            preferenceHelper.locale,
            moreViewModel::setSelectedMoreModel
        )
        binding.recyclerView.run {
            addItemDecoration(DividerItemDecoration(this@FragmentMore.context, DividerItemDecoration.VERTICAL))
            adapter = moreAdapter
        }
        binding.tvVersionNumber.text = String.format(getString(R.string.version_number),
            CarrierApplication.Application.VERSION_NAME)
    }

    private fun startEvdezoStoreTutorial() {
        // Runs on every layout pass until it removes itself. That happens either when the tutorial
        // conditions fail or once the tutorial has been shown. Tapping the highlighted row stores
        // the viewed flag.
        moreRecyclerLayoutChangeListener = OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            if (!preferenceHelper.getBooleanValue("viewed evdezo store")
                && isIOCarrier
                && preferenceHelper.country == EnumCountry.Egypt
            ) {
                // Position 3 is taken as the store row. If that row is not laid out yet, nothing
                // is shown and the next layout pass retries.
                binding.recyclerView.layoutManager?.findViewByPosition(3)?.let {
                    Tutorial(
                        context = requireActivity(),
                        listOf(
                            TargetView(
                                getString(R.string.evdezo_store_tutorial),
                                it,
                                shape = TutorialShape.Rectangle(),
                                onTargetClick = {
                                    preferenceHelper.putKeyValuePairBoolean("viewed evdezo store", true)
                                    binding.recyclerView.removeOnLayoutChangeListener(moreRecyclerLayoutChangeListener)
                                }
                            )
                        ),
                        tutorialInterAction = this
                    )
                    binding.recyclerView.removeOnLayoutChangeListener(moreRecyclerLayoutChangeListener)
                }
            } else
                binding.recyclerView.removeOnLayoutChangeListener(moreRecyclerLayoutChangeListener)
        }
        binding.recyclerView.addOnLayoutChangeListener(moreRecyclerLayoutChangeListener)
    }

    private fun assignObservers() {
        // Bound to the view lifecycle, so the observer is dropped in onDestroyView along with the
        // binding.
        moreViewModel.selectedMoreModel.observe(viewLifecycleOwner) {
            controlSettingsSelected(it)
        }
    }

    private fun controlSettingsSelected(moreModel: MoreModel) {
        // Read by the next onPause to hide the bottom navigation while a sub-screen is shown. It
        // applies to every selection type.
        isLaunchingSubScreen = true
        when (moreModel.moreSelectionType) {
            is MoreSelectionType.Dashboard -> {
                findNavController().navigate(R.id.action_moreFragment_to_dashboardFragment)
            }
            is MoreSelectionType.Score -> {
                navigationHelper.navigateToScoreDashboard(
                    injector().personaType(),
                    "5f36b068a1ceaf78856c229829278f72"
                )
            }
            is MoreSelectionType.PersonalProfile -> {
                findNavController().navigate(R.id.action_moreFragment_to_profileFragment)
            }
            is MoreSelectionType.TruckProfile -> {
                findNavController().navigate(R.id.action_moreFragment_to_truckProfileFragment)
            }
            is MoreSelectionType.TCash -> {
                navigationHelper.goToDisplayLoans(
                    arrayListOf(user.accountKey),
                    "5f36b068a1ceaf78856c229829278f72"
                )
                MixPanelLogHelper.mixPanelEvents(mixPanel, "Click on loans", MixPanelLogHelper.getDefaultMixPanelEvents(user.mobileNumber))
            }
            is MoreSelectionType.MessagesInbox -> {
                openFreshchat()
            }
            is MoreSelectionType.ChangePassword -> {
                navigationHelper.navigateToChangePassword()
            }
            is MoreSelectionType.Locale -> {
                navigationHelper.navigateToChangeLanguageModeSettings()
            }
            is MoreSelectionType.DataConsumption -> {
                navigationHelper.goToDataConsumption()
            }
            is MoreSelectionType.TermsAndConditions -> {
                navigationHelper.navigateToTermsAndConditions()
            }
            is MoreSelectionType.OnBoarding -> {
                MixPanelLogHelper.mixPanelEvents(mixPanel, "Relaunch Tutorial", MixPanelLogHelper.getDefaultMixPanelEvents(user.mobileNumber))
                navigationHelper.navigateToOnBoarding()
            }
            is MoreSelectionType.Logout -> {
                logoutDialog()
            }
            is MoreSelectionType.TStore -> {
                MixPanelLogHelper.mixPanelEvents(mixPanel, "Viewed Evdezo Store", MixPanelLogHelper.getDefaultMixPanelEvents(user.mobileNumber))
                CustomWebTab(requireContext(), getString(R.string.evdezo_store_url))
            }
        }
    }

    private fun openFreshchat() {
        // Sent before identifying the user and opening conversations, so the chat uses the current
        // app locale.
        Freshchat.notifyAppLocaleChange(requireContext())
        try {
            // The stored restore id is passed back with the account key, so the SDK can reattach
            // this account's existing conversations.
            val restoreId = Freshchat.getInstance(requireContext()).user.restoreId
            Freshchat.getInstance(requireContext()).identifyUser(user.accountKey, restoreId)
        } catch (e: MethodNotAllowedException) {
            // Wrapped as unchecked, so the exception propagates out of this method and
            // showConversations is not reached.
            throw RuntimeException(e)
        }
        Freshchat.showConversations(requireContext())
    }

    private fun logoutDialog() {
        // Not cancelable: back press or an outside tap cannot dismiss it, and only the yes or no
        // buttons close it.
        AlertDialog.Builder(context, R.style.AlertDialogTheme)
            .setCancelable(false)
            .setTitle(R.string.dialog_logout_title)
            .setMessage(R.string.dialog_logout_text)
            .setPositiveButton(R.string.yes) { _, _ ->
                logoutKeyAction()
            }
            .setNegativeButton(R.string.no) { dialog, _ -> dialog.dismiss() }
            .create()
            .show()
    }

    private fun logoutKeyAction() {
        (activity as ActivityBase).logoutKeyAction()
    }

    override fun onResume() {
        super.onResume()
        (context as? MainActivity)?.setElevationAppBar(false)
        // Paired with stopEventTimer in onStop, so each visible period is timed once.
        MixPanelLogHelper.startEventTimer(mixPanel, "Time on More Page")
        activity?.findViewById<BottomNavigationView>(R.id.bottom_nav)?.setVisible()
    }

    override fun onPause() {
        super.onPause()
        // Reset so a later pause for any other reason leaves the bottom navigation visible.
        // onResume shows it again either way.
        if (isLaunchingSubScreen) {
            isLaunchingSubScreen = false
            activity?.findViewById<BottomNavigationView>(R.id.bottom_nav)?.setGone()
        }else {
            activity?.findViewById<BottomNavigationView>(R.id.bottom_nav)?.setVisible()
        }
    }

    override fun onStop() {
        super.onStop()
        MixPanelLogHelper.stopEventTimer(mixPanel, "Time on More Page")
    }

    fun onCountUpdate(count: Int) {
        // Requires onViewCreated to have run. Before that, moreAdapter is uninitialized and this
        // throws.
        moreAdapter.updateMessagesCount(count)
    }

    private fun updateUnreadCount() = Freshchat.getInstance(requireContext()).getUnreadCountAsync { _, count -> onCountUpdate(count) }

    override fun getScreenViewEventParams(): List<Pair<String, Any>> {
        return listOf(Pair("Qualification State", preferenceHelper.user.enumAccountStates.name))
    }

    override fun onSuccess(response: String?, apiCode: Int) {

    }

    override fun onSkipClicked(tutorialText: String) {}

    fun toggleTStoreBannerVisibility() {
        if (preferenceHelper.country == EnumCountry.Egypt) {
            // The banner is looked up by id, so a layout without it leaves both branches doing
            // nothing.
            view?.findViewById<View>(R.id.layout_tstore_promotional_banner)?.apply {
                visibility = View.VISIBLE
                (findViewById<FaIcon>(R.id.fa_cart_tstore))
                    .animation = AnimationUtils.loadAnimation(requireContext(), R.anim.anim_wobble)
                findViewById<MaterialButton>(R.id.btn_shop_now).setOnClickListener {
                    CustomWebTab(requireContext(), getString(R.string.evdezo_store_url))
                }
            }
        } else
            view?.findViewById<View>(R.id.layout_tstore_promotional_banner)?.visibility = View.GONE
    }
}
