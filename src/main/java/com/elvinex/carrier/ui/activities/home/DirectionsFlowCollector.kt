/*
 * Collects directions results for the home fragment and routes them by type.
 */
package com.elvinex.carrier.ui.activities.home

import com.elvinex.carrier.R
import com.elvinex.carrier.services.directions.DirectionsUpdateController
import com.elvinex.carrier.utilities.Utilities
import kotlinx.coroutines.flow.FlowCollector

internal class DirectionsFlowCollector(private val home: FragmentHome) : FlowCollector<DirectionsUpdateController.Companion.Directions> {
        override suspend fun emit(directionsResponse: DirectionsUpdateController.Companion.Directions) {
            // Updates go to the fragment's onDirectionsUpdate, errors show a generic failure
            // toast, and any other result is ignored; requireActivity throws if the fragment has
            // been detached when an error arrives.
            when (directionsResponse) {
                is DirectionsUpdateController.Companion.Directions.Update ->
                    home.onDirectionsUpdate(directionsResponse)
                is DirectionsUpdateController.Companion.Directions.Error ->
                    Utilities.showToast(home.requireActivity(), home.getString(R.string.something_went_wrong))
                else -> {}
            }
        }
    }
