package com.evdezo.base_module.registration

import android.content.Context
import android.os.Parcelable

/**
 * Handed to the signup flow by the app; told when the new carrier's account exists.
 */
interface OnCarrierUserRegisteredListener : Parcelable {
    fun onCarrierUserRegistered(userJson: String?, context: Context)
}
