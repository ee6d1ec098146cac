package com.evdezo.identity_module.controllers.generate_otp

import com.evdezo.apibasemodule.APIParseHelper
import com.evdezo.identity_module.model.OTPModel
import com.google.gson.JsonObject

class GenerateOTPParseHelper : APIParseHelper() {
    /**
     * Reads generated, numberOfTrials and requestAfter (seconds before another may be asked for).
     */
    fun parseGeneratedOTP(jsonObject: JsonObject): OTPModel = OTPModel().apply {
        generated = jsonObject["generated"].asBoolean
        numberOfTrials = jsonObject["numberOfTrials"].asInt
        requestAfter = jsonObject["requestAfter"].asInt
    }
}
