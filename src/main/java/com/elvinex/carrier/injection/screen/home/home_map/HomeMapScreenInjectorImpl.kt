/*
 * Builds the object graph behind the home map's directions updates from services taken from the
 * activity-level injector. The graph is a behavior factory holding two update behaviors, an API
 * traffic moderator and the moderator's helpers. Every dependency is a lazy property, so each is
 * built once per injector on first use and then shared. Both behaviors get the same moderator, and
 * the moderator gets the same provider, destinations helper and suspender.
 * provideDirectionsUpdateController is the only public entry point, and its first call pulls the
 * whole graph into existence through the factory.
 */
package com.elvinex.carrier.injection.screen.home.home_map

import com.elvinex.carrier.injection.ActivityLevelInjector
import com.elvinex.carrier.services.directions.DirectionsUpdateBehavior
import com.elvinex.carrier.services.directions.DirectionsUpdateBehaviorFactory
import com.elvinex.carrier.services.directions.DirectionsUpdateController
import com.elvinex.carrier.services.directions.OnGoingDirectionsUpdateBehavior
import com.elvinex.carrier.services.directions.OneTimeDirectionsUpdateBehavior
import com.elvinex.carrier.services.directions.ShipmentStatusDirectionsBehaviorFactory
import com.elvinex.carrier.services.directions.TransactionDirectionsUpdateController
import com.elvinex.carrier.services.directions.mapper.DirectionsUiMapper
import com.elvinex.carrier.services.directions.util.ApiHelperDirectionsProvider
import com.elvinex.carrier.services.directions.util.DestinationsHelper
import com.elvinex.carrier.services.directions.util.DirectionsApiTrafficModerator
import com.elvinex.carrier.services.directions.util.DirectionsApiTrafficModeratorImpl
import com.elvinex.carrier.services.directions.util.DirectionsProvider
import com.elvinex.carrier.services.directions.util.DirectionsTracker
import com.elvinex.carrier.services.directions.util.DirectionsTrackerImpl
import com.elvinex.carrier.services.directions.util.ISuspender
import com.elvinex.carrier.services.directions.util.TimedSuspender
import com.elvinex.carrier.services.directions.util.TransactionDestinationsHelper
import com.elvinex.carrier.services.directions.util.TransactionStatusStateHolder

class HomeMapScreenInjectorImpl(
    private val activityLevelInjector: ActivityLevelInjector,
) : HomeMapScreenInjector {

    /**
     * Refers to behaviors declared below, which only works because they are lazy; plain
     * initializers run in declaration order and would read those fields before they are set.
     */
    private val directionsUpdateBehaviorFactory: DirectionsUpdateBehaviorFactory by lazy {
        ShipmentStatusDirectionsBehaviorFactory(
            oneTimeDirectionsUpdateBehavior,
            onGoingDirectionsUpdateBehavior,
        )
    }
    private val oneTimeDirectionsUpdateBehavior: DirectionsUpdateBehavior by lazy {
        OneTimeDirectionsUpdateBehavior(
            null,
            directionsApiTrafficModerator,
            DirectionsUiMapper,
        )
    }
    private val onGoingDirectionsUpdateBehavior: DirectionsUpdateBehavior by lazy {
        OnGoingDirectionsUpdateBehavior(
            directionsTracker,
            null,
            directionsApiTrafficModerator,
            DirectionsUiMapper,
        )
    }
    private val directionsApiTrafficModerator: DirectionsApiTrafficModerator by lazy {
        DirectionsApiTrafficModeratorImpl(
            directionsProvider,
            destinationsHelper,
            suspender,
        )
    }
    /**
     * The debounce length is read from Firebase Remote Config under the key
     * directions_api_debounce when the suspender is first needed, and the non-null assertion
     * throws if the injector has no config instance.
     */
    private val suspender: ISuspender by lazy {
        TimedSuspender(
            activityLevelInjector.provideFirebaseRemoteConfig()!!
                .getLong("directions_api_debounce"),
        )
    }
    private val directionsTracker: DirectionsTracker by lazy {
        DirectionsTrackerImpl(
            100.0,
            TransactionStatusStateHolder(),
        )
    }
    private val directionsProvider: DirectionsProvider by lazy {
        ApiHelperDirectionsProvider(
            activityLevelInjector.provideApiHelper(),
        )
    }
    private val destinationsHelper: DestinationsHelper by lazy {
        TransactionDestinationsHelper()
    }

    /**
     * Returns a new controller on each call, but all controllers share the same cached factory,
     * behaviors and moderator.
     */
    override fun provideDirectionsUpdateController(): DirectionsUpdateController {
        return TransactionDirectionsUpdateController(
            directionsUpdateBehaviorFactory,
        )
    }
}
