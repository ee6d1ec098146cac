/*
 * Drives the shared profile screen: it inflates the layout, binds the profile list, and turns taps
 * on list items into navigation. The host fragment must call onCreateView first, then
 * onViewCreated, and onDestroyView last. onViewCreated resolves the driver-info and More view
 * models, builds the RecyclerView from moreViewModel.profileList, and observes the selected item.
 * A tap on an item goes through the adapter to moreViewModel.setSelectedProfileItemModel, and the
 * observer passes it on to controlSettingsSelected. Subclasses supply shouldShowToolbarActions and
 * may override the logging, menu and navigation-argument hooks.
 */
package com.elvinex.carrier.injection.screen.home.more.profile

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.elvinex.carrier.R
import com.elvinex.carrier.databinding.FragmentProfileBinding
import com.elvinex.carrier.ui.activities.display_shipments.FragmentBanner
import com.elvinex.carrier.ui.activities.more.EnumProfile
import com.elvinex.carrier.ui.activities.more.FragmentProfile
import com.elvinex.carrier.ui.activities.more.FragmentProfileDirections
import com.elvinex.carrier.ui.activities.more.MoreViewModel
import com.elvinex.carrier.ui.activities.more.ProfileItemModel
import com.elvinex.carrier.ui.activities.more.ProfileListAdapter
import com.evdezo.addcarrier.common.viewmodels.GetDriverInfoViewModel
import com.evdezo.addcarrier.common.viewmodels.GetDriverInfoViewModelFactory
import com.evdezo.addcarrier.models.EssentialFields
import com.evdezo.base_module.model.MixPanelEventRequest
import com.evdezo.base_module.utilities.CustomWebTab
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.carrierlist.models.Carrier
import com.evdezo.design.fontAwesome.setFaIcon
import com.evdezo.identity_module.enums.EnumAccountStates
import java.lang.ref.WeakReference

/**
 * Profile screen behavior class.
 * Shared base behavior of the profile screen.
 *
 * @property getDriverInfoViewModelFactory [GetDriverInfoViewModelFactory]
 * @property moreViewModelFactory [ViewModelProvider.Factory]
 * @property carrierArg [Carrier]
 * @constructor Main constructor
 */
abstract class ProfileScreenBehavior(
    private val getDriverInfoViewModelFactory: GetDriverInfoViewModelFactory,
    private val moreViewModelFactory: ViewModelProvider.Factory,
    val carrierArg: Carrier? = null,
    fragmentProfile: FragmentProfile
) {

    /**
     * Holds the fragment weakly, so this object does not keep it from being garbage-collected;
     * getFragment is the only way it is read.
     */
    private val fragmentProfile: WeakReference<FragmentProfile> = WeakReference(fragmentProfile)

    private var _binding: FragmentProfileBinding? = null
    /**
     * Throws NullPointerException before onCreateView runs or after onDestroyView, so members that
     * touch binding only work while the view exists.
     */
    protected val binding get() = _binding!!

    /**
     * Set in initializeDriverInfoViewModel; reading it before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var getDriverInfoViewModel: GetDriverInfoViewModel

    /**
     * Outside code can read it but only subclasses can set it; initializeMoreViewModel assigns it.
     */
    lateinit var moreViewModel: MoreViewModel
        protected set

    /**
     * Comes from moreViewModel.profileList and is the list handed to the adapter, so
     * setMissingFieldsIndicator changes the items the adapter shows.
     */
    protected lateinit var profileList: ArrayList<ProfileItemModel>

    /**
     * Inflates the profile layout.
     *
     * @param savedInstanceState [Bundle]
     * @return [View]
     */
    open fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentProfileBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Releases the view binding.
     */
    open fun onDestroyView() {
        // Clearing the binding releases the view hierarchy; after this, binding throws until
        // onCreateView runs again.
        _binding = null
    }

    /**
     * Initializes variables and sets up observers.
     */
    open fun onViewCreated() {
        // Must run first, because initializeObservers reads moreViewModel, which
        // initializeVariables assigns.
        initializeVariables()
        initializeObservers()
    }

    /**
     * Returns [fragmentProfile] instance.
     *
     * @return [FragmentProfile]
     */
    protected fun getFragment(): FragmentProfile {
        // Throws "Fragment disposed" once the weak reference has been cleared, instead of
        // returning null.
        return fragmentProfile.get() ?: throw NullPointerException("Fragment disposed")
    }

    /**
     * Gets string resource.
     *
     * @param resId [Int]
     * @return [String]
     */
    protected fun getString(@StringRes resId: Int): String {
        return getFragment().getString(resId)
    }

    /**
     * Open Screen Selected
     *
     * @param profileItemModel     [ProfileItemModel]
     */
    open fun controlSettingsSelected(profileItemModel: ProfileItemModel) {
        // The Bundle from getNavigationExtras is passed as destination arguments for PersonalInfo,
        // Documents, VehicleInfo and LoadPreferences.
        val fragment: FragmentProfile = getFragment()
        val navOptions = getNavigationExtras()
        when (profileItemModel.enumProfile) {
            EnumProfile.PersonalInfo -> {
                fragment.findNavController()
                    .navigate(
                        R.id.action_profileFragment_to_CarrierInfoFragment,
                        navOptions
                    )
            }

            EnumProfile.Documents -> {
                fragment.findNavController()
                    .navigate(
                        R.id.action_profileFragment_to_registerDocumentFragment,
                        navOptions
                    )
            }

            EnumProfile.VehicleInfo -> {
                fragment.findNavController()
                    .navigate(
                        R.id.action_profileFragment_to_VehicleInfoFragment, navOptions
                    )
            }
            EnumProfile.LoadPreferences -> {
                (fragment.findNavController()).navigate(
                    R.id.action_profileFragment_to_loadPreferencesFragment, navOptions
                )
            }

            // Uses generated directions carrying EnumAppName.Carrier as its argument, so the
            // extras Bundle is not passed on this path.
            EnumProfile.PaymentMethods -> {
                fragment.findNavController()
                    .navigate(
                        FragmentProfileDirections.actionProfileFragmentToNavPaymentMethods(
                            EnumAppName.Carrier
                        )
                    )
            }

            // Opens the URL from R.string.delete_account_url through CustomWebTab instead of
            // navigating within the app.
            EnumProfile.DeleteAccount -> {
                CustomWebTab(
                    fragment.requireContext(),
                    fragment.getString(R.string.delete_account_url)
                )
            }
        }
    }

    /**
     * Show Qualification Banner
     *
     * @param enumAccountStates [EnumAccountStates]
     */
    @SuppressLint("CommitTransaction")
    protected fun showQualificationBanner(enumAccountStates: EnumAccountStates) {
        // Uses replace, so repeated calls leave a single banner in banner_container;
        // commitAllowingStateLoss commits even after the fragment's state has been saved.
        getFragment().childFragmentManager
            .beginTransaction()
            .replace(
                R.id.banner_container,
                FragmentBanner.newInstance(FragmentBanner.BannerModes.VIEW_PROFILE, enumAccountStates)
            )
            .setCustomAnimations(
                android.R.animator.fade_in,
                android.R.animator.fade_out
            )
            .commitAllowingStateLoss()
    }

    /**
     * Initialize More View Model
     *
     * Falls back to a fragment scoped view model when the nav graph one is unavailable.
     *
     * @param fragment [Fragment]
     */
    @SuppressLint("RestrictedApi")
    protected open fun initializeMoreViewModel(fragment: Fragment) {
        // Resolving the lazy value throws if the graph with id more is not on the back stack; any
        // Throwable falls back to a fragment-scoped instance built with moreViewModelFactory.
        moreViewModel = try {
            fragment
                .navGraphViewModels<MoreViewModel>(R.id.more)
                .value
        } catch (ex: Throwable) {
            ViewModelProvider(
                fragment,
                moreViewModelFactory
            ).get(MoreViewModel::class.java)
        }
    }

    /**
     * Initializes variables.
     */
    protected open fun initializeVariables() {
        val fragmentProfile: FragmentProfile = getFragment()
        // The view models must exist before setupListRecyclerView, which reads
        // moreViewModel.profileList.
        initializeHelperViewModels(fragmentProfile)
        setupListRecyclerView(fragmentProfile)
    }

    /**
     * Initializes observers.
     */
    protected open fun initializeObservers() {
        val fragment: FragmentProfile = getFragment()

        // Uses viewLifecycleOwner, so the observer stops when the view is destroyed and a new one
        // is registered on each onViewCreated.
        moreViewModel.selectedProfileItemModel.observe(
            fragment.viewLifecycleOwner
        ) { selectedProfileItemModel: ProfileItemModel ->
            controlSettingsSelected(
                selectedProfileItemModel
            )
        }
    }

    /**
     * Marks the profile items that have missing essential fields.
     *
     * @param essentialFields [EssentialFields]
     */
    protected open fun setMissingFieldsIndicator(essentialFields: EssentialFields) {
        // Only the first item with each EnumProfile is updated, and missing items are skipped. For
        // example, an empty personalInfo sets the PersonalInfo flag to false.
        profileList.firstOrNull { it.enumProfile == EnumProfile.PersonalInfo }?.apply {
            hasMissingEssentialFields = essentialFields.personalInfo.isNotEmpty()
        }
        profileList.firstOrNull { it.enumProfile == EnumProfile.VehicleInfo }?.apply {
            hasMissingEssentialFields =
                essentialFields.vehicleAndDrivingInfo.isNotEmpty()
        }

        profileList.firstOrNull { it.enumProfile == EnumProfile.Documents }?.apply {
            hasMissingEssentialFields = essentialFields.documents.isNotEmpty()
        }
        profileList.firstOrNull { it.enumProfile == EnumProfile.PaymentMethods }?.apply {
            // paymentMethods is already a Boolean and is assigned as it is, unlike the other
            // fields, which are collections checked for emptiness.
            hasMissingEssentialFields = essentialFields.paymentMethods
        }
    }

    /**
     * Fill role and user name
     *
     * @param name              [String]
     * @param enumAccountStates [EnumAccountStates]
     */
    protected fun fillUserInfo(name: String, enumAccountStates: EnumAccountStates) {
        val fragment: FragmentProfile = getFragment()

        binding.tvUserName.text = name
        // The state label is made visible here; its text, FontAwesome icon and background tint all
        // come from the EnumAccountStates lookups for the same state.
        binding.tvQualificationState.visibility = View.VISIBLE

        binding.tvQualificationState.text =
            fragment.getText(EnumAccountStates.getStateText(enumAccountStates))
        val stateIcon: Int = EnumAccountStates.getStateIcon(enumAccountStates)
        binding.tvQualificationState.setFaIcon(stateIcon)
        binding.tvQualificationState.backgroundTintList = ContextCompat.getColorStateList(
            fragment.requireContext(),
            EnumAccountStates.getStateColor(enumAccountStates)
        )
    }

    /**
     * Initialize View Models
     *
     * @param fragment [Fragment]
     */
    private fun initializeHelperViewModels(fragment: Fragment) {
        initializeDriverInfoViewModel(fragment)
        // The driver-info model is resolved first; the two calls do not depend on each other.
        initializeMoreViewModel(fragment)
    }

    /**
     * Initialize Driver Info View Model
     *
     * @param fragment [Fragment]
     */
    private fun initializeDriverInfoViewModel(fragment: Fragment) {
        // Scoped to the activity, so other fragments of the same activity that use this factory
        // get the same instance.
        getDriverInfoViewModel = ViewModelProvider(
            fragment.requireActivity(),
            getDriverInfoViewModelFactory
        ).get(GetDriverInfoViewModel::class.java)
    }

    /**
     * Getting missing essential fields
     */
    protected fun getMissingEssentialFields() {
        // Only forwards the request; results come from GetDriverInfoViewModel, and subclasses are
        // expected to pass them to setMissingFieldsIndicator.
        getDriverInfoViewModel.getMissingEssentialFields()
    }

    /**
     * Setup list recycler view
     *
     * @param fragmentProfile [FragmentProfile]
     */
    private fun setupListRecyclerView(fragmentProfile: FragmentProfile) {
        profileList = moreViewModel.profileList
        // Each new binding gets its own RecyclerView, so one divider is added per view creation.
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(
                fragmentProfile.context,
                RecyclerView.VERTICAL
            )
        )
        // The click callback only records the selection in moreViewModel; the observer set up in
        // initializeObservers does the navigation.
        binding.recyclerView.adapter = ProfileListAdapter(
            fragmentProfile.requireContext(),
            profileList
        ) { moreViewModel.setSelectedProfileItemModel(it) }
    }

    /**
     * Options item selected
     *
     * @param item [MenuItem]
     * @return Boolean
     */
    open fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning false reports the item as not handled, so the default menu handling still
        // runs.
        return false
    }

    /**
     * Should show toolbar actions
     *
     * @return Boolean
     */
    abstract fun shouldShowToolbarActions(): Boolean


    /**
     * get screen name for logging events
     *
     * @return String
     */
    open fun getScreenNameForLogging(): String? {
        // Null by default; subclasses override it to supply a screen name for logging.
        return null
    }

    /**
     * get name for timer event
     *
     * @return String
     */
    open fun getScreenTimerEvent(): String? {
        // Null by default, meaning no timer event name unless a subclass provides one.
        return null
    }

    /**
     * get screen view event params
     *
     * @return List of [Pair]s of [String]s
     */
    open fun getScreenViewEventParams(): List<Pair<String, String>> {
        // Returns an empty list by default, so no extra screen-view parameters are sent.
        return listOf()
    }

    /**
     * get screen timer event params
     *
     * @return ArrayList of [MixPanelEventRequest]
     */
    open fun getScreenTimerEventParams(): ArrayList<MixPanelEventRequest> {
        // A new empty list is returned on each call, so callers can add to it freely.
        return arrayListOf()
    }

    /**
     * Null by default, so the four argument-taking destinations in controlSettingsSelected get no
     * arguments unless a subclass overrides this.
     */
    open fun getNavigationExtras(): Bundle? {
        return null
    }
}
