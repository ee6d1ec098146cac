/*
 * Handles a completed carrier registration by parsing the user JSON with Gson and passing the
 * resulting User and context to CarrierApplication.invalidateAppEnvironment. The class is
 * Parcelable so it can be carried inside a Parcel, and it carries no fields.
 */
package com.elvinex.carrier.injection.screen.registeration

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.Gson
import com.elvinex.carrier.CarrierApplication
import com.evdezo.base_module.registration.OnCarrierUserRegisteredListener
import com.evdezo.identity_module.model.User

class OnCarrierRegisteredListenerImpl : OnCarrierUserRegisteredListener {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes one int that createFromParcel reads and discards, so the two must stay in step to
        // keep the parcel position aligned.
        parcel.writeInt(1)
    }

    override fun onCarrierUserRegistered(userJson: String?, context: Context) {
        // Gson returns null for a null userJson, so user can be null when it reaches
        // invalidateAppEnvironment.
        val user = Gson().fromJson(userJson, User::class.java)
        CarrierApplication.invalidateAppEnvironment(user, context)
    }


    companion object CREATOR : Parcelable.Creator<OnCarrierRegisteredListenerImpl> {
        override fun createFromParcel(parcel: Parcel): OnCarrierRegisteredListenerImpl {
            // Consumes the int from writeToParcel, then returns a fresh instance because there is
            // no state to restore.
            parcel.readInt()
            return OnCarrierRegisteredListenerImpl()
        }

        override fun newArray(size: Int): Array<OnCarrierRegisteredListenerImpl?> {
            return arrayOfNulls(size)
        }
    }
}
