/*
 * Turns posted locations into a LiveData of nearby loads from NearbyLoadsRepository and relays the
 * repository's success and failure responses to the base view model. setLocation feeds
 * locationLiveData, and its switchMap swaps to the repository's LiveData for each new location.
 * The mapped response streams are observed forever from init and detached in onCleared.
 */
package com.elvinex.carrier.view_models

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.elvinex.carrier.model.NearbyLoad
import com.elvinex.carrier.repo.NearbyLoadsRepository
import com.elvinex.carrier.utilities.Utilities
import com.evdezo.base_module.base.BaseViewModel
import com.evdezo.identity_module.model.User

class NearbyLoadsViewModel : BaseViewModel() {
    private var nearbyLoadsLiveData: LiveData<List<NearbyLoad>?>  = MutableLiveData()
    private val locationLiveData = MutableLiveData<Location>()
    private val nearbyLoadsRepo = NearbyLoadsRepository
    /**
     * A do-nothing observer that only keeps the mapped LiveData active, so their map lambdas run.
     */
    private val responseObserver = Observer<Any?> { }
    private val mappedResponses = ArrayList<LiveData<*>>()

    init {
        nearbyLoadsLiveData = locationLiveData.switchMap {
            // Each new location asks for the loads near it.
            val loc = locationLiveData.value
            if (loc != null) {
                @Suppress("UNCHECKED_CAST")
                return@switchMap nearbyLoadsRepo.getNearbyLoadsLiveData(loc) as LiveData<List<NearbyLoad>?>
            } else {
                // A null source makes switchMap drop the previous repository source, and the
                // result keeps its last list.
                return@switchMap null
            }
        }
        mappedResponses += nearbyLoadsRepo.failResponseLiveData.map { fail ->
            setFailResponseLiveData(fail)
            fail
        }
        mappedResponses += nearbyLoadsRepo.successResponseLiveData.map { success ->
            setSuccessResponseLiveData(success)
            success

        }
        // map runs only while its result is observed, so without this the fail and success setters
        // would never be called.
        mappedResponses.forEach { it.observeForever(responseObserver) }
    }

    override fun onCleared() {
        // Removing the same observer ends the forever observation started in init.
        mappedResponses.forEach { it.removeObserver(responseObserver) }
        super.onCleared()
    }
    fun setLocation(location: Location, user: User) {
        // Locations from users for whom Utilities.isIOCarrier is false are dropped, so no load
        // request follows.
        if (Utilities.isIOCarrier(user)) {
            locationLiveData.postValue(location)
        }
    }
    fun getNearbyLoads(): LiveData<List<NearbyLoad>?>  {
        return nearbyLoadsLiveData
    }

    fun setSelectedMarker(position: Int) {
        nearbyLoadsRepo.setCurrentFocusedLoad(position)
    }
}
