/*
 * Implements the repository by wrapping the key and state in a ChangeAccountStateRequestBody and
 * forwarding it to the remote data source. Errors from the call reach the caller unchanged, since
 * nothing here catches them.
 */
package com.elvinex.carrier.ui.activities.more.partner_profile.data

class DriverProfileRepositoryImpl(private val remoteDataSource: DriverProfileRemoteDataSource) :
    DriverProfileRepository {
    override suspend fun changeAccountState(accountKey: String, accountState: Int) =
        remoteDataSource.changeAccountState(mapToRequestBody(accountKey, accountState))

    private fun mapToRequestBody(accountKey: String, accountState: Int) =
        ChangeAccountStateRequestBody(accountKey, accountState)
}
