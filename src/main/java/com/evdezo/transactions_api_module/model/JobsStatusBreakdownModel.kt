package com.evdezo.transactions_api_module.model

/**
 * How many loads of a job stand at each stage.
 */
class JobsStatusBreakdownModel(
    var numberOfTransactions: Int = 0,
    var newTransactions: Int = 0,
    var assignedTransactions: Int = 0,
    var inProgressTransactions: Int = 0,
    var completedTransactions: Int = 0,
    var cancelledTransactions: Int = 0
)
