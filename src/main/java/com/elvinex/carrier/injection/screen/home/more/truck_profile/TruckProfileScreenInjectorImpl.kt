/*
 * Builds the behavior object for the truck profile screen, picking a carrier or partner variant
 * from the persona type the activity-level injector reports. The screen fragment is held weakly,
 * and every dependency that needs it (view models, dialogs, navigation arguments) reaches it
 * through fragment(). Behavior, view models and dialogs are created lazily on first use, so
 * provideBehavior() must first be called while the fragment is attached. After that the behavior
 * is cached for the injector's lifetime.
 */
package com.elvinex.carrier.injection.screen.home.more.truck_profile

import android.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.elvinex.carrier.R
import com.elvinex.carrier.injection.ActivityLevelInjector
import com.elvinex.carrier.ui.activities.truck_profile.FragmentTruckProfile
import com.elvinex.carrier.ui.activities.truck_profile.FragmentTruckProfileArgs
import com.elvinex.carrier.ui.activities.truck_profile.TruckViewModel
import com.evdezo.addcarrier.common.viewmodels.GetDriverInfoViewModel
import com.evdezo.addcarrier.common.viewmodels.GetDriverInfoViewModelFactory
import com.evdezo.apibasemodule.APIHelper
import com.evdezo.base_module.utilities.enums.EnumPersonaType
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import java.lang.ref.WeakReference

class TruckProfileScreenInjectorImpl(
    private val activityLevelInjector: ActivityLevelInjector,
    client: FragmentTruckProfile,
) : TruckProfileScreenInjector {

    /**
     * A weak reference keeps the injector from holding the fragment alive; once the fragment is
     * collected, fragment() throws.
     */
    private val mClient = WeakReference(client)

    override fun provideBehavior(): TruckProfileScreenBehavior = behavior

    /**
     * A GUEST persona throws IllegalAccessException. Because lazy does not cache a failure, every
     * later provideBehavior() call retries and throws again.
     */
    private val behavior: TruckProfileScreenBehavior by lazy {
        when (activityLevelInjector.personaType()) {
            EnumPersonaType.CARRIER -> getCarrierTruckProfileScreenBehavior()
            EnumPersonaType.PARTNER -> getPartnerTruckProfileScreenBehavior()
            EnumPersonaType.GUEST -> throw IllegalAccessException()
        }
    }

    /**
     * This view model is scoped to the activity, so fragments in the same activity share one
     * TruckViewModel; the factory runs only when none exists yet.
     */
    private val viewModel by fragment().activityViewModels<TruckViewModel> {
        TruckViewModel.Factory(fragment().requireContext())
    }

    /**
     * These casts throw ClassCastException if the injector returns helpers of other types.
     */
    private val getDriverInfoViewModel: GetDriverInfoViewModel by lazy {
        ViewModelProvider(
            fragment().requireActivity(),
            GetDriverInfoViewModelFactory(
                activityLevelInjector.providePreferenceHelper() as BaseModelPreferenceHelper,
                activityLevelInjector.provideApiHelper() as APIHelper,
                activityLevelInjector.provideBaseModelParseHelper()
            )
        )[GetDriverInfoViewModel::class.java]
    }

    /**
     * Only a cancel action is set before the builder is passed unbuilt to the partner behavior.
     * Back press or an outside touch cannot dismiss it.
     */
    private val truckDeletionConfirmationDialog by lazy {
        AlertDialog.Builder(fragment().requireContext())
            .setCancelable(false)
            .setTitle(R.string.delete_truck_confirmation_dialog_title)
            .setMessage(R.string.delete_truck_confirmation_dialog_body)
            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
    }

    private val truckDeletionNotAllowedDialog by lazy {
        AlertDialog.Builder(fragment().requireContext())
            .setCancelable(false)
            .setTitle(R.string.truck_deletion_not_allowed_dialog_title)
            .setMessage(R.string.truck_deletion_not_allowed_dialog_body)
            .setPositiveButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
    }

    private fun getCarrierTruckProfileScreenBehavior(): TruckProfileScreenBehavior {
        // The carrier path needs a current user and an account key; if either is null, a
        // NullPointerException is thrown here.
        val user = activityLevelInjector.provideUser()!!
        return CarrierTruckProfileScreenBehavior(
            activityLevelInjector.providePreferenceHelper().baseAuthorization.accountKey!!,
            user,
            getDriverInfoViewModel,
            viewModel,
            fragment()
        )
    }

    /**
     * The truck comes from the fragment's navigation arguments; a null truck throws when the
     * partner behavior is built.
     */
    private fun getPartnerTruckProfileScreenBehavior(): TruckProfileScreenBehavior = PartnerTruckProfileScreenBehavior(
        activityLevelInjector.providePreferenceHelper().baseAuthorization.accountKey!!,
        truckDeletionConfirmationDialog,
        truckDeletionNotAllowedDialog,
        fragment().navArgs<FragmentTruckProfileArgs>().value.truck!!,
        viewModel
    )

    private fun fragment(): FragmentTruckProfile = mClient.get()
        ?: throw java.lang.IllegalStateException("FragmentTruckProfile Already Disposed")

}
