package com.evdezo.identity_module.model

import com.evdezo.base_module.model.EnumAuthTypes
import com.evdezo.base_module.model.EnumOTPStatus

/**
 * A one-time password's state: whether one was sent, how many were asked for and the seconds to
 * wait before the next; once checked, the result and whether the number logs in or signs up.
 */
class OTPModel {
    var generated: Boolean = false
    var numberOfTrials: Int = 0
    var requestAfter: Int = 0
    var enumOTPStatus: EnumOTPStatus = EnumOTPStatus.NotGenerated
    var enumAuthTypes: EnumAuthTypes = EnumAuthTypes.SignUp
}
