/*
 * Decorates another SignupPartnerUseCase: it delegates register unchanged, then calls
 * store.removeUser once the call returns, whether it succeeded or not.
 */
package com.elvinex.carrier.ui.activities.signup.partner.domain

import com.elvinex.carrier.utilities.helper.PreferenceHelper
import com.evdezo.identity_module.model.User

class SignupPartnerUseCaseTemporaryDecorator(
    private val signupPartnerUseCase: SignupPartnerUseCase,
    private val store: PreferenceHelper
) :
    SignupPartnerUseCase {

    override suspend fun register(
        name: String,
        mobile: String,
        password: String,
        company: String
    ): Pair<User?, Int?> {
        // If the wrapped call throws, the exception propagates and removeUser is not reached.
        val result = signupPartnerUseCase.register(name, mobile, password, company)
        // The stored user is cleared again after signup; the result is still returned
        store.removeUser()
        return result
    }
}
