/*
 * Builds partner signup dependencies from a mobile number: a new validator on each call, and a
 * signup use case made from device, app and locale data plus helpers bound to a context. Only the
 * mobile number is parcelled, so an instance rebuilt from a Parcel still builds the same
 * dependencies on demand.
 */
package com.elvinex.carrier.ui.activities.signup.partner.injector

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.Parcel
import android.os.Parcelable

import androidx.core.os.ConfigurationCompat

import com.elvinex.carrier.CarrierApplication
import com.elvinex.carrier.ui.activities.signup.partner.domain.PartnerSignupFormValidator
import com.elvinex.carrier.ui.activities.signup.partner.domain.PartnerSignupFormValidatorImpl
import com.elvinex.carrier.ui.activities.signup.partner.domain.SignupPartnerUseCase
import com.elvinex.carrier.ui.activities.signup.partner.domain.SignupPartnerUseCaseImpl
import com.elvinex.carrier.utilities.helper.APIHelper
import com.elvinex.carrier.utilities.helper.ParseHelper
import com.elvinex.carrier.utilities.helper.PreferenceHelper

class PartnerSignupInjectorImpl(
        private val mobile: String
) : PartnerSignupInjector {

    override fun mobile() = mobile

    override fun signUpFormValidator(): PartnerSignupFormValidator = PartnerSignupFormValidatorImpl()

    /**
     * Gathers every argument anew on each call, so the use case gets the current system locale and
     * the given context, and each helper is a new instance.
     */
    override fun registrationUseCase(context: Context): SignupPartnerUseCase {
        val salt = listOf("rl23879")
        // Takes the first system locale; the non-null assertion throws if that list is empty.
        val locale = ConfigurationCompat
                .getLocales(Resources.getSystem().configuration)[0]!!
        val appVersion = CarrierApplication.Application.VERSION_NAME
        val osType = CarrierApplication.Device.OS.TYPE
        val osVersion = CarrierApplication.Device.OS.VERSION
        val model = Build.MODEL
        val manufacturer = Build.MANUFACTURER
        val apiHelper = APIHelper(context)
        val preferenceHelper = PreferenceHelper(context)
        val parseHelper = ParseHelper(context)

        return SignupPartnerUseCaseImpl(
                salt,
                locale,
                appVersion,
                osType,
                osVersion,
                model,
                manufacturer,
                apiHelper,
                preferenceHelper,
                parseHelper
        )
    }

    override fun describeContents() = 0

    /**
     * Writes only the mobile number, so createFromParcel must read fields back in this same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(mobile)
    }

    companion object CREATOR : Parcelable.Creator<PartnerSignupInjectorImpl> {

        /**
         * Reads back the single string; a null value throws instead of building an instance.
         */
        override fun createFromParcel(parcel: Parcel) =
                PartnerSignupInjectorImpl(
                        parcel.readString()!!
                )

        override fun newArray(size: Int): Array<PartnerSignupInjectorImpl?> = arrayOfNulls(size)
    }
}
