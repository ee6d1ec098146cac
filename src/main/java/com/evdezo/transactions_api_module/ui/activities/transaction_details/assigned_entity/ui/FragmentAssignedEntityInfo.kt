/*
 * Shows the entity assigned to a transaction as an icon, a name and a call button, driven by a
 * state stream from a fragment-scoped view model. The injector arrives through the arguments
 * bundle, and onCreate turns it into a view model factory. Once the view exists, the fragment
 * observes the state stream and redraws the three views on every emission. It also observes an
 * activity-scoped carrier list and hands each new list to the view model to fetch a driver
 * profile. The call button opens the dialer and logs analytics events through the view model.
 */
package com.evdezo.transactions_api_module.ui.activities.transaction_details.assigned_entity.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.asLiveData
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.setGone
import com.evdezo.base_module.utilities.setVisible
import com.evdezo.base_module.utilities.utilities_helper.Utilities
import com.evdezo.design.fontAwesome.EnumFontType
import com.evdezo.design.fontAwesome.UtilitiesText
import com.evdezo.transactions_api_module.R
import com.evdezo.transactions_api_module.databinding.FragmentAssignedEntityInfoBinding
import com.evdezo.transactions_api_module.ui.activities.transaction_details.assigned_entity.AssignedCarrierViewModel
import com.evdezo.transactions_api_module.ui.activities.transaction_details.assigned_entity.AssignedEntityInjector
import com.evdezo.transactions_api_module.ui.activities.transaction_details.assigned_entity.domain.AssignedEntityDomainModel
import com.evdezo.transactions_api_module.ui.activities.transaction_details.assigned_entity.presentation.AssignedEntityUiState
import com.evdezo.transactions_api_module.ui.activities.transaction_details.assigned_entity.presentation.AssignedEntityViewModel
import com.evdezo.transactions_api_module.ui.activities.transaction_details.assigned_entity.presentation.AssignedEntityViewModelFactory

/**
 * Passes the layout id to the Fragment constructor, but onCreateView below still inflates through
 * the binding, which is the view actually used.
 */
class FragmentAssignedEntityInfo : Fragment(R.layout.fragment_assigned_entity_info) {

    /**
     * Scoped to this fragment, so it is rebuilt whenever the fragment is recreated without its
     * store.
     */
    private var viewModel: AssignedEntityViewModel? = null
    /**
     * Obtained from the host activity's store, so every fragment of that activity shares the same
     * carrier list instance.
     */
    private var assignedCarrierViewModel: AssignedCarrierViewModel? = null
    private var _binding: FragmentAssignedEntityInfoBinding? = null
    /**
     * Stays null when the arguments carry no injector, which leaves both view models null and
     * turns observeUiState into a no-op.
     */
    private var injector: AssignedEntityInjector? = null
    private var factory: AssignedEntityViewModelFactory? = null

    private val binding get() = _binding!! // valid only between 'onCreateView' and 'onDestroyView'

    companion object {
        const val INJECTOR_KEY = "injector"

        @JvmStatic
        fun newInstance(injector: AssignedEntityInjector): FragmentAssignedEntityInfo {
            return FragmentAssignedEntityInfo().apply {
                arguments = Bundle().apply {
                    putParcelable(INJECTOR_KEY, injector)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAssignedEntityInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared here because the fragment can outlive its view, and holding the binding would
        // keep the destroyed view hierarchy in memory.
        _binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initClassMembers, which reads the injector this call sets.
        getArgs()
        initClassMembers()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observation starts only here because the binding and viewLifecycleOwner are not ready
        // before onCreateView.
        observeUiState()
    }

    private fun initClassMembers() {
        // Builds the factory from the injector's use cases, then resolves both view models;
        // without an injector nothing is created.
        this.injector?.let {
            this.factory = AssignedEntityViewModelFactory(
                it.provideUseCase(requireContext()),
                it.provideMixPanelLogUseCase(requireActivity().applicationContext),
                it.provideFabricAndFacebookLogUseCase(),
                it.provideGetDriverDetailedProfileUseCase(
                    requireContext().applicationContext,
                    EnumAppName.GO, "https://accounts.services.example/api/"
                )
            )

            this.viewModel =
                ViewModelProviders.of(this, factory!!).get(AssignedEntityViewModel::class.java)
            this.assignedCarrierViewModel =
                ViewModelProviders.of(activity!!).get(AssignedCarrierViewModel::class.java)
        }
    }

    private fun observeUiState() {
        this.viewModel?.apply {
            uiState
                .asLiveData()
                .observe(viewLifecycleOwner) { uiState ->
                    renderUiState(
                        binding.faEntityIcon,
                        binding.flEntityIcon,
                        binding.tvEntityName,
                        binding.faCall,
                        binding.flCall,
                        uiState,
                        callBtnInteraction = { model ->
                            if (model is AssignedEntityDomainModel.OccupiedAssignedEntityDomainModel) {
                                logFabricAndFacebookCallCarrierEvent(requireActivity())
                                showCallDialPad(model.entityPhone)
                                logMixPanelEvent()
                            }
                        }
                    )
                }

            this@FragmentAssignedEntityInfo.assignedCarrierViewModel?.let {
                // Each new carrier list from the shared activity view model triggers
                // getDriverDetailedProfile on this fragment's view model.
                it.assignedCarrierLiveData.observe(viewLifecycleOwner) { assignedCarriersList ->
                    getDriverDetailedProfile(assignedCarriersList)
                }
            }
        }
    }

    private fun getArgs() {
        this.arguments?.let {
            this.injector = it.getParcelable(INJECTOR_KEY)
        }
    }

    /**
     * ACTION_DIAL only opens the dialer prefilled with the number, for example tel:5551234, so no
     * call permission is needed.
     */
    internal fun showCallDialPad(phone: String) {
        startActivity(Intent(Intent.ACTION_DIAL).apply { data = Uri.parse("tel:$phone") })
    }

    private fun <Target : TextView, TargetContainer : View> renderUiState(
        entityIcon: Target,
        entityIconContainer: TargetContainer,
        entityName: Target,
        callBtnIcon: Target,
        callBtnContainer: TargetContainer,
        uiState: AssignedEntityUiState,
        callBtnInteraction: ((AssignedEntityDomainModel<*>) -> Unit)? = null
    ) {
        // Each state either shows the shimmer and hides every control, or stops the shimmer and
        // shows only what that state supports.
        when (uiState) {
            is AssignedEntityUiState.Initial -> {

                disableFaIcon(entityIcon)
                disableEntityName(entityName)
                disableCallEntityButton(callBtnContainer)
                startShimmer()
            }
            is AssignedEntityUiState.Loading -> {
                startShimmer()
                disableFaIcon(entityIcon)
                disableEntityName(entityName)
                disableCallEntityButton(callBtnContainer)
            }
            is AssignedEntityUiState.Success.Entity -> {
                stopShimmer()
                enableFaIcon(
                    requireContext(),
                    entityIcon,
                    getString(uiState.model.entityFaIconResourceId),
                    entityIconContainer
                )
                enableAndSetEntityName(entityName, uiState.model.entityStringRepresentation)

                enableCallEntityButton(
                    requireContext(),
                    callBtnIcon,
                    callBtnContainer,
                    getString(uiState.model.phoneFaIconResourceId),
                    onClickListener = {
                        callBtnInteraction?.invoke(uiState.model)
                    }
                )

            }

            is AssignedEntityUiState.Success.NoEntityAssigned -> {
                stopShimmer()
                enableFaIcon(
                    requireContext(),
                    entityIcon,
                    getString(uiState.model.entityFaIconResourceId),
                    entityIconContainer
                )
                enableAndSetEntityName(
                    entityName,
                    getString(uiState.model.entityStringRepresentation)
                )
                disableCallEntityButton(callBtnContainer)
            }

            is AssignedEntityUiState.Error -> {
                stopShimmer()
                disableFaIcon(entityIcon)
                disableEntityName(entityName)
                disableCallEntityButton(callBtnContainer)
                // A toast appears on every Error emission, so repeated errors produce repeated
                // toasts.
                showErrorToast(requireActivity())
            }
        }
    }

    private fun startShimmer() {
        // Made visible before starting so the animation runs on a shown view; stopShimmer reverses
        // the order.
        binding.loadingShimmer.visibility = View.VISIBLE
        binding.loadingShimmer.startShimmer()
    }

    private fun stopShimmer() {
        binding.loadingShimmer.stopShimmer()
        binding.loadingShimmer.visibility = View.GONE
    }

    private fun <Target : TextView, TargetContainer : View> enableFaIcon(
        context: Context,
        target: Target,
        faIcon: String,
        container: TargetContainer
    ) {
        setVisible(container)
        setVisible(target)
        setFontAwesome(context, target, faIcon)
    }

    /**
     * The text is the icon glyph string, which only renders as an icon once the solid icon font is
     * applied to the view.
     */
    private fun <Target : TextView> setFontAwesome(context: Context, target: Target, faIcon: String) {
        target.text = faIcon
        UtilitiesText.useFontAwesome(context, target, EnumFontType.Solid)
    }

    /**
     * Hides whichever view it is given, whether that is the icon or its container.
     */
    private fun <Target : View> disableFaIcon(targetContainer: Target) {
        setGone(targetContainer)
    }

    private fun <Target : TextView> enableAndSetEntityName(target: Target, name: String) {
        setVisible(target)
        target.text = name
    }

    private fun <Target : TextView> disableEntityName(target: Target) {
        setGone(target)
    }

    private fun <Target : TextView, ActionButton : View> enableCallEntityButton(
        context: Context,
        btnIcon: Target,
        callBtn: ActionButton,
        faIcon: String,
        onClickListener: View.OnClickListener
    ) {
        setVisible(callBtn)
        setVisible(btnIcon)
        setFontAwesome(context, btnIcon, faIcon)
        callBtn.setOnClickListener(onClickListener)
    }

    private fun <ActionButton : View> disableCallEntityButton(callBtn: ActionButton) {
        // Removing the listener first means a hidden button cannot still fire a click that
        // captured an older model.
        callBtn.setOnClickListener(null)
        setGone(callBtn)
    }

    /**
     * Uses the shared generic error string, regardless of which error caused the state.
     */
    private fun showErrorToast(activity: Activity) {
        Utilities.showToast(activity, getString(R.string.something_went_wrong))
    }
}
