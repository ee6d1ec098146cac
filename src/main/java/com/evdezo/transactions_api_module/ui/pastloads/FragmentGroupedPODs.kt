/*
 * Shows a past-shipments list grouped under sticky headers, with pull-to-refresh, an optional
 * withdraw button and a one-time spotlight tutorial on the first row. newInstance packs the
 * settings into the argument bundle, onCreate unpacks them, and createView must build the adapter
 * before onViewCreated attaches it and starts observing the view model. Each view state from
 * GroupedPODsViewModel flows through render, which updates the list, shimmer, empty view, refresh
 * spinner, pagination bar and error toast. A separate flow from AssignedTagsViewModel reveals the
 * withdraw button. The tutorial freezes screen interaction until its close button is tapped.
 */
package com.evdezo.transactions_api_module.ui.pastloads

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.takusemba.spotlight.OnTargetListener
import com.takusemba.spotlight.Spotlight
import com.takusemba.spotlight.Target
import com.takusemba.spotlight.shape.RoundedRectangle
import com.evdezo.apibasemodule.APIHelper
import com.evdezo.base_module.base.BaseFragment
import com.evdezo.base_module.model.PartnerMetadata
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType
import com.evdezo.base_module.utilities.enums.EnumPersonaType
import com.evdezo.base_module.utilities.enums.PartnerType
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.base_module.utilities.helper.MixPanelLogHelper
import com.evdezo.design.fontAwesome.EnumFontType
import com.evdezo.design.fontAwesome.UtilitiesText
import com.evdezo.identity_module.model.DataState
import com.evdezo.identity_module.user_assigned_tags.view_model.AssignedTagsViewModel
import com.evdezo.identity_module.user_assigned_tags.view_model.AssignedTagsViewModelFactory
import com.evdezo.transactions_api_module.R
import com.evdezo.transactions_api_module.databinding.GroupedPodFragmentBinding
import com.evdezo.transactions_api_module.model.TransactionModel
import com.evdezo.transactions_api_module.ui.adapters.display_transactions.DisplayGroupedTransactionsAdapterPast
import com.evdezo.transactions_api_module.ui.adapters.display_transactions.IDisplayShipments
import com.evdezo.transactions_api_module.ui.components.recycler_view.StickyHeaderItemDecorator
import com.evdezo.transactions_api_module.ui.pastloads.utils.Extentions
import com.evdezo.transactions_api_module.ui.pastloads.utils.setViewAndChildrenEnabled
import com.evdezo.transactions_api_module.ui.pastloads.utils.shouldShow
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.presentation.views.ActivityTfastWithdraw
import com.evdezo.transactions_api_module.utils.TransactionModelDataStorage

class FragmentGroupedPODs : BaseFragment(),
    SwipeRefreshLayout.OnRefreshListener {
    private lateinit var binding: GroupedPodFragmentBinding
    /**
     * Nullable because it comes from the arguments. createView dereferences it with !!, and
     * getLoadDataAccessPrivilege uses it to choose the data access level.
     */
    private var enumDisplayTransactionsType: EnumDisplayTransactionsType? = null
    private lateinit var appName: EnumAppName
    private lateinit var displayGroupedTransactionsAdapterPast: DisplayGroupedTransactionsAdapterPast
    /**
     * Filled from the arguments in onCreate or by setNextIntent. The same Intent object is reused
     * for every row click, so its extras are overwritten each time.
     */
    private var nextIntent: Intent? = null
    private lateinit var enumPersonaType: EnumPersonaType
    private lateinit var mixPanelToken: String
    private lateinit var mixPanel: MixpanelAPI
    /**
     * Set by the host through setViewEnabledListener. It is told when the tutorial disables or
     * re-enables interaction.
     */
    private var viewEnabledListener: FragmentGroupedPODs.IEnabledListener? = null
    /**
     * Lazy, so it can only be touched after onCreate has assigned appName. Otherwise the lateinit
     * read throws.
     */
    private val preferenceHelper: BaseModelPreferenceHelper by lazy {
        BaseModelPreferenceHelper(requireContext(), appName)
    }
    private var spotlight: Spotlight? = null

    /**
     * The factory runs on first access, in onViewCreated. By then appName, enumPersonaType and
     * enumDisplayTransactionsType are set, and so are the arguments read by
     * getLoadDataAccessPrivilege.
     */
    private val viewModel by viewModels<GroupedPODsViewModel> {
        GroupedPODViewModelFactory(
            GroupedTransactionsRepository(
                BaseModelPreferenceHelper(requireContext(), appName.name),
                APIHelper(requireActivity(), appName.name),
                enumPersonaType,
                getLoadDataAccessPrivilege()
            ))
    }
    private val assignedTagsViewModel by viewModels<AssignedTagsViewModel> {
        AssignedTagsViewModelFactory(appName,requireContext())
    }

    companion object {
        /**
         * The fragment argument representing the section number for the
         * fragment.
         */
        private const val ARG_SECTION_NUMBER = "section_number"

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(
            sectionNumber: Int,
            enumDisplayTransactionsType: EnumDisplayTransactionsType?,
            appName: EnumAppName,
            enumPersonaType: EnumPersonaType,
            mixpanelToken: String,
            nextIntent: Intent,
            carrierAccountKey: String? = null

        ): FragmentGroupedPODs {

            // carrierAccountKey defaults to null. It is stored under the long key that
            // getLoadDataAccessPrivilege reads back, where a null value yields the Unspecified
            // privilege.
            return FragmentGroupedPODs().apply {
                arguments = Bundle().apply {
                    putInt(ARG_SECTION_NUMBER, sectionNumber)
                    putParcelable(
                        "ENUM_DISPLAY_TRANSACTIONS_TYPE",
                        enumDisplayTransactionsType
                    )
                    putParcelable("ENUM_APPNAME", appName)
                    putParcelable("ENUM_PERSONA_TYPE", enumPersonaType)
                    putParcelable("pod_next_intent", nextIntent)
                    putString("MIX_PANEL_TOKEN_KEY", mixpanelToken)
                    putString("com.evdezo.transactions_api_module.constants.KEY_CARRIER_ACCOUNT_KEY", carrierAccountKey)
                }
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = GroupedPodFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when the argument is absent. That case later fails at the !! in createView.
        enumDisplayTransactionsType =
            arguments?.getSerializable("ENUM_DISPLAY_TRANSACTIONS_TYPE") as EnumDisplayTransactionsType?

        appName = arguments?.getParcelable("ENUM_APPNAME")!!
        // Both the !! here and the String cast below throw if the argument is missing, so these
        // arguments are required.
        enumPersonaType = arguments?.getParcelable("ENUM_PERSONA_TYPE")!!
        mixPanelToken = arguments?.getString("MIX_PANEL_TOKEN_KEY") as String
        nextIntent = arguments?.getParcelable("pod_next_intent")

    }

    /**
     * The adapter is attached before observing so that the first state render submits into a wired
     * list. The tag check is requested before its result flow is collected.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.srlRoot.setOnRefreshListener(this)
        initTransactionsList()
        viewModel.viewState.observe(viewLifecycleOwner, this::render)
        assignedTagsViewModel.isTfastTagAssignedToUser(preferenceHelper.baseAuthorization.accountKey)
        observeAssignedTags()
    }
    private fun observeAssignedTags(){
        // Collection only runs while the view is at least started and pauses when it stops.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            assignedTagsViewModel.isTfastTagAssignedState.collect{ value->
                when(value){
                    DataState.Loading ->{

                    }
                    is DataState.LoadedSuccessfully -> {
                        (value.dataItem as? Boolean)?.let { isTfastTagAssigned ->
                            if(isTfastTagAssigned){
                                    initWithdrawFab()
                            }
                        }
                    }
                    DataState.InitialState, is DataState.ErrorState -> {

                    }
                }
            }
        }
    }
    /**
     * Each call replaces the click listener, so repeated successes are harmless. The Mixpanel
     * token is forwarded to the withdraw screen.
     */
    private fun initWithdrawFab() {
        binding.fabWithdraw.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                Intent(
                    requireContext(),
                    ActivityTfastWithdraw::class.java
                ).apply {
                    putExtra("MIX_PANEL_TOKEN_KEY", mixPanelToken)
                    startActivity(this)
                }
            }
        }
    }

    /**
     * Interaction is disabled at once and stays off until the overlay's close button runs.
     * Building is posted to the item so its height and width are laid out when the highlight shape
     * is sized from them.
     */
    fun startTutorial(itemView: View) {
        enableScreenInteractions(false)
        itemView.post {
            val container = FrameLayout(requireContext())
            val root =
                this.layoutInflater.inflate(R.layout.tutorial_pod_past_shipments, container)

            // The single target outlines the item with a rounded rectangle of radius 20 and dims
            // the rest with the spotlight background colour over a one-second animation.
            spotlight = Spotlight.Builder(requireActivity())
                .setTargets(arrayListOf(Target.Builder()
                    .setShape(RoundedRectangle(itemView.height.toFloat(), itemView.width.toFloat(), 20f,500, DecelerateInterpolator(2f)))
                    .setAnchor(itemView)
                    .setOverlay(root)
                    .setOnTargetListener(object : OnTargetListener {
                        // The explanatory text is set when the target starts rather than at
                        // inflation.
                        override fun onStarted() {
                            root.findViewById<TextView>(R.id.tv_tutorial_text)
                                .setText(R.string.tutorial_past_shipments_pod)
                        }

                        override fun onEnded() {
                        }
                    }).build()))
                .setBackgroundColorRes(R.color.spotlightBackground)
                .setDuration(1000L)
                .setAnimation(DecelerateInterpolator(2f))
                .build()
            // Closing stores the seen flag, so canShowTutorial returns false afterwards and the
            // tutorial does not repeat.
            root.findViewById<View>(R.id.btn_close_target)?.setOnClickListener {
                spotlight?.finish()
                Extentions.setHasSeenPodPasShipmentsTutorial(preferenceHelper, true)
                enableScreenInteractions(true)
            }
            spotlight?.start()
        }
    }

    /**
     * A null state is replaced by a fixed default built from four flags, so every branch below
     * still runs.
     */
    private fun render(viewState: GroupedPODsViewState?) {
        val tempViewState = viewState ?: GroupedPODsViewState(false, false, false, true)

        requireActivity().runOnUiThread {
            // The list is only resubmitted when the state carries shipments. A null list keeps
            // whatever is displayed.
            tempViewState.shipments?.run {
                displayGroupedTransactionsAdapterPast.submitList(
                    tempViewState.shipments
                )

            }
            shouldShimmerShipment(tempViewState.isLoading)
            shouldShowEmpty(tempViewState.isEmpty)
            binding.srlRoot.isRefreshing = tempViewState.isSwipeLoading
            binding.pbLoading.shouldShow(tempViewState.isLPaginationLoading)
            // A toast appears for every rendered state with an error, including one redelivered to
            // a new observer after the view is recreated.
            tempViewState.error?.run {
                Toast.makeText(requireContext(), this, Toast.LENGTH_SHORT).show()
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends a running tutorial so its overlay does not outlive the fragment.
        spotlight?.finish()
    }

    override fun getExtras() {

    }

    override fun initializeValues() {
    }

    override fun initializeObservers() {

    }

    /**
     * Creates the Mixpanel instance that the onResume/onStop timers use, and the adapter that
     * initTransactionsList and render require.
     */
    override fun createView(rootView: View) {
        mixPanel = MixpanelAPI.getInstance(requireContext(), mixPanelToken)
        displayGroupedTransactionsAdapterPast =
            DisplayGroupedTransactionsAdapterPast(
                requireContext(),
                object : IDisplayShipments {
                    override fun onClick(
                        transactionModel: TransactionModel,
                        position: Int,
                        enumDisplayTransactionsType: EnumDisplayTransactionsType
                    ) {
                        // Stores the selected transaction before any navigation, even when no next
                        // screen is configured.
                        TransactionModelDataStorage.setTransactionModel(requireContext(),transactionModel)

                        // Without a next intent, a row click only stores the model. Otherwise the
                        // display type is attached under two keys and the screen is started.
                        if (nextIntent != null) {
                            nextIntent?.putExtra(
                                "ENUM_SHIPMENT_TYPE",
                                enumDisplayTransactionsType as Parcelable
                            )
                            nextIntent?.putExtra(
                                "ENUM_DISPLAY_TRANSACTIONS_TYPE",
                                enumDisplayTransactionsType as Parcelable
                            )
                            startActivity(nextIntent!!)
                        }

                    }


                    override fun onStatusClicked(driver: TransactionModel, position: Int) {

                    }

                    // Fires for the first row view. The tutorial starts only if it has not been
                    // seen and the app is not a prime partner.
                    override fun onFirstItemReady(firstConstraintView: View) {
                        if(canShowTutorial()){
                            // Wait until the list has been measured before anchoring the tutorial
                            binding.rvMyShipments.afterMeasured {
                                startTutorial(firstConstraintView)
                            }
                        }
                    }
                },
                enumDisplayTransactionsType!!,
                appName
            )

    }

    /**
     * The sticky header decorator reads from the same adapter as the list. The list scrolls
     * vertically in normal order.
     */
    private fun initTransactionsList() {
        binding.rvMyShipments.apply {
            addItemDecoration(
                StickyHeaderItemDecorator(displayGroupedTransactionsAdapterPast)
            )
            layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.VERTICAL,
                false
            )
            adapter = displayGroupedTransactionsAdapterPast
        }
    }

    override fun getContentView(): Int {
        return R.layout.grouped_pod_fragment
    }

    override fun onRefresh() {
        // Clearing first removes stale rows while forceRefresh reloads.
        displayGroupedTransactionsAdapterPast.submitList(null)

        viewModel.forceRefresh()
        // The tag check repeats only while the button is hidden, because nothing here hides it
        // again once shown.
        if (binding.fabWithdraw.visibility != View.VISIBLE) {
            assignedTagsViewModel.isTfastTagAssignedToUser(preferenceHelper.baseAuthorization.accountKey)
        }

    }

    private fun setFontAwesome() {
        UtilitiesText.useFontAwesome(
            activity,
            binding.vsEmptyTransactions.faNoTransactions,
            EnumFontType.Solid
        )
    }

    /**
     * The icon font is reapplied every time the empty view is shown.
     */
    private fun shouldShowEmpty(isEmpty: Boolean) {
        if (isEmpty) {
            setFontAwesome()
            binding.vsEmptyTransactions.root.visibility = View.VISIBLE
        } else {
            binding.vsEmptyTransactions.root.visibility = View.GONE
        }
    }

    /**
     * Shimmer starts before it becomes visible and is stopped before hiding, so it never animates
     * while gone.
     */
    private fun shouldShimmerShipment(isLoading: Boolean) {
        if (isLoading) {
            binding.sflShipments.apply {
                visibility = View.VISIBLE
                startShimmer()
            }

        } else {
            binding.sflShipments.apply {
                stopShimmer()
                visibility = View.GONE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with onStop to time the "time on past loads" event.
        MixPanelLogHelper.startEventTimer(mixPanel, "time on past loads")
    }

    override fun onStop() {
        super.onStop()
        MixPanelLogHelper.stopEventTimer(mixPanel, "time on past loads")
    }

    /**
     * Blocks input at three levels. The host is told through the listener, the refresh layout and
     * all its children are disabled, and the RecyclerView suppresses layout and scrolling while
     * disabled.
     */
    private fun enableScreenInteractions(isEnable: Boolean) {
        viewEnabledListener?.setViewEnabled(isEnable)
        binding.srlRoot.setViewAndChildrenEnabled(isEnable)
        binding.rvMyShipments.suppressLayout(!isEnable)
    }

    /**
     * Implemented by the host to lock or unlock its own views during the tutorial.
     */
    interface IEnabledListener {

        fun setViewEnabled(isEnabled: Boolean)
    }

    /**
     * Only fills an empty slot, so the first intent wins. A call made before onCreate is
     * overwritten there by the argument value, which may be null.
     */
    fun setNextIntent(
        intent: Intent
    ) {
        if (this.nextIntent == null)
            this.nextIntent = intent
    }

    fun setViewEnabledListener(viewEnabledListener: FragmentGroupedPODs.IEnabledListener) {
        this.viewEnabledListener = viewEnabledListener
    }

    /**
     * The listener removes itself on the first layout pass with positive width and height, so f
     * runs once. Passes where either size is zero keep it waiting.
     */
    fun <T : View> T.afterMeasured(f: T.() -> Unit) {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (measuredWidth > 0 && measuredHeight > 0) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    f()
                }
            }
        })
    }
    /**
     * Partner display types get Admin. Every other type becomes Agent with the carrier key. A
     * missing key, or missing arguments, makes the call inside runCatching throw, which yields
     * Unspecified instead of crashing.
     */
    private fun getLoadDataAccessPrivilege():LoadDataAccessPrivilege{
       return when(enumDisplayTransactionsType){
            EnumDisplayTransactionsType.PartnerShipment,
            EnumDisplayTransactionsType.PartnerRequestedShipments,
            EnumDisplayTransactionsType.FilteredPartnerShipment->{
                LoadDataAccessPrivilege.Admin

            }
            else->{
                runCatching {
                    LoadDataAccessPrivilege.Agent(requireArguments().getString("com.evdezo.transactions_api_module.constants.KEY_CARRIER_ACCOUNT_KEY")!!)
                }.getOrDefault(LoadDataAccessPrivilege.Unspecified)

            }
        }
    }

    private fun canShowTutorial() = !Extentions.hasSeenPodPasShipmentsTutorial(preferenceHelper)&& !isPrime()
    /**
     * Missing partner metadata gives a null type, which is not PRIME, so the result is false.
     */
    private fun isPrime(): Boolean {
        return appName.getMetadata("com.evdezo.base_module.model.PartnerMetadata.KEY_PARTNER_METADATA",
            PartnerMetadata::class.java)?.type ==
                PartnerType.PRIME
    }

}
