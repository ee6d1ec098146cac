package com.evdezo.identity_module.assigned_partner

/**
 * How a fast withdrawal is charged to each of the accounts (their partners).
 */
interface AccountDeductionTypeRepository {
    suspend fun getAccountDeductionType(accountKeys: List<String>): List<AccountDeductionTypeResponse>
}
