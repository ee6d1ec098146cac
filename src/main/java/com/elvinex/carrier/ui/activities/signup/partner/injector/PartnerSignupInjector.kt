/*
 * Declares what a partner signup screen needs: the mobile number, a form validator and a signup
 * use case built from a context. Being Parcelable, it can be passed between components.
 */
package com.elvinex.carrier.ui.activities.signup.partner.injector

import android.content.Context
import android.os.Parcelable

import com.elvinex.carrier.ui.activities.signup.partner.domain.PartnerSignupFormValidator
import com.elvinex.carrier.ui.activities.signup.partner.domain.SignupPartnerUseCase

interface PartnerSignupInjector: Parcelable {
        fun mobile(): String
        fun signUpFormValidator(): PartnerSignupFormValidator
         fun registrationUseCase(context: Context): SignupPartnerUseCase
    }
