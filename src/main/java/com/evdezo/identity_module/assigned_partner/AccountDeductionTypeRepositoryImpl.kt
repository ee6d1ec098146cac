/*
 * Fetches the deduction type of each account by wrapping the keys in a request body and calling
 * the remote source inside withContext on the injected dispatcher.
 */
package com.evdezo.identity_module.assigned_partner

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class AccountDeductionTypeRepositoryImpl(
    private val remoteDataSource: DriverInfoRemoteDataSource,
    private val dispatcher: CoroutineDispatcher
) : AccountDeductionTypeRepository {
    override suspend fun getAccountDeductionType(accountKeys: List<String>): List<AccountDeductionTypeResponse> =
        withContext(dispatcher) { remoteDataSource.getAccountDeductionType(AccountDeductionTypeRequest(accountKeys)) }
}
