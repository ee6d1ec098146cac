package com.evdezo.addcarrier.vehicleinfo

import android.app.Activity
import com.evdezo.addcarrier.RegisterProcessActivity
import com.evdezo.base_module.registration.TruckDocumentSignupHandler
import com.evdezo.base_module.registration.TruckDocumentSignupInjector
import com.evdezo.base_module.utilities.enums.EnumAppName
import kotlinx.parcelize.Parcelize

/**
 * What the registration's truck documents step does once they are uploaded: inside
 * RegisterProcessActivity, the account's documents come next; elsewhere nothing follows.
 */
@Parcelize
class CarrierRegistrationInjector : TruckDocumentSignupInjector {
    override fun provideHandler(activity: Activity, appName: EnumAppName): TruckDocumentSignupHandler =
        object : TruckDocumentSignupHandler {
            override fun truckDocumentsUploaded() {
                (activity as? RegisterProcessActivity)?.openAccountDocuments()
            }
        }
}
