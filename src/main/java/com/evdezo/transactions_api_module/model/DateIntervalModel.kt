/*
 * Holds a start and an end date as strings, both empty by default.
 */
package com.evdezo.transactions_api_module.model

class DateIntervalModel(
    var startDate: String = "",
    var endDate: String = ""
)
