/*
 * Loads truck details for a carrier account by first fetching the driver info for the given user,
 * then requesting details for the carrier's vehicle key once that data arrives. The fragment is
 * held weakly, so nothing is loaded once it has been released.
 */
package com.elvinex.carrier.injection.screen.home.more.truck_profile

import com.elvinex.carrier.ui.activities.truck_profile.FragmentTruckProfile
import com.elvinex.carrier.ui.activities.truck_profile.TruckViewModel
import com.evdezo.addcarrier.common.viewmodels.GetDriverInfoViewModel
import com.evdezo.identity_module.model.User
import java.lang.ref.WeakReference

class CarrierTruckProfileScreenBehavior(
    private val accountKey: String,
    private val user: User,
    private val getDriverInfoViewModel: GetDriverInfoViewModel,
    override val viewModel: TruckViewModel,
    client: FragmentTruckProfile
) : TruckProfileScreenBehavior() {

    // region fields

    private val mClient: WeakReference<FragmentTruckProfile> = WeakReference(client)

    // endregion

    override fun loadTruckDetails() {
        mClient.get()?.let { client ->
            getDriverInfoViewModel.apply {
                getDriverInfo(user)
                // The observer is bound to the fragment's lifecycle, and each carrier value
                // emitted requests details for that carrier's vehicle key.
                carrierLiveData.observe(client) { carrier ->
                    requestTruckDetails(accountKey, carrier.vehicleKey!!)
                }
            }
        }
    }
}
