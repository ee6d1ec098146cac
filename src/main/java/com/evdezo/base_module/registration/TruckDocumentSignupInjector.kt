package com.evdezo.base_module.registration

import android.app.Activity
import android.os.Parcelable
import com.evdezo.base_module.utilities.enums.EnumAppName

/**
 * Handed to the signup flow by the app; gives the truck documents step what to do once the
 * documents are uploaded.
 */
interface TruckDocumentSignupInjector : Parcelable {
    fun provideHandler(activity: Activity, appName: EnumAppName): TruckDocumentSignupHandler
}
