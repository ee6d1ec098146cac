/*
 * Receives the location a user tapped in a list of locations.
 */
package com.evdezo.transactions_api_module.ui.components.transaction.adapter

import com.evdezo.base_module.model.LocationModel

interface LocationsInteractor {
    fun onLocationClick(location: LocationModel)
}
