package com.evdezo.qa.models

/** A load that NewBulkCreation created. */
data class Transaction(val id: String, val key: String)
