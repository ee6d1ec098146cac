/*
 * The JSON body of the deduction-type call, holding the account keys.
 */
package com.evdezo.identity_module.assigned_partner

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountDeductionTypeRequest(val accountKeys: List<String>)
