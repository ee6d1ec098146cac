package com.evdezo.transactions_api_module.ui.pastloads

/**
 * Whose past loads a list shows: a partner's (Admin, every load of the signed-in partner), one
 * carrier's (Agent, by its account key), or the signed-in account's own (Unspecified).
 */
sealed class LoadDataAccessPrivilege {
    object Admin : LoadDataAccessPrivilege()
    data class Agent(val carrierAccountKey: String) : LoadDataAccessPrivilege()
    object Unspecified : LoadDataAccessPrivilege()
}
