package com.evdezo.transactions_api_module.model

/**
 * The shipper (entity) that posted a load.
 */
class ShipperModel(
    var entityKey: String? = null,
    var entityName: String? = null
)
