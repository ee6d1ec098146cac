/*
 * Keeps one process-wide list of jobs near the carrier, along with the codes of finished requests,
 * and exposes them as LiveData. getNearbyLoadsLiveData records the position and posts a form
 * request with the latitude, longitude and excluded entities. It returns the same LiveData at
 * once. The list is filled later by the onSuccess callback, which parses the transactions and
 * pairs each one with its distance from the recorded position. setCurrentFocusedLoad then moves
 * the single selected flag within that list. Distances are measured from currentLocation, so a
 * getNearbyLoadsLiveData call must come before any response is handled.
 */
package com.elvinex.carrier.repo

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elvinex.carrier.CarrierApplication
import com.elvinex.carrier.model.NearbyLoad
import com.elvinex.carrier.utilities.constants.Constant
import com.elvinex.carrier.utilities.helper.PreferenceHelper
import com.evdezo.apibasemodule.APIHelper
import com.evdezo.apibasemodule.ViewAPIHelper
import com.evdezo.transactions_api_module.controllers.get_transaction_details.GetTransactionDetailsParseHelper
import com.evdezo.transactions_api_module.model.TransactionModel
import com.evdezo.transactions_api_module.utils.ExcludedEntitiesHandler

object NearbyLoadsRepository : ViewAPIHelper {
    /**
     * Set only in getNearbyLoadsLiveData, before the request goes out, so it is initialised when
     * onSuccess measures distances from it.
     */
    private lateinit var currentLocation: Location
    private val apiHelper: APIHelper =
        APIHelper(CarrierApplication.appContext, "Carrier")
    private val preferenceHelper: PreferenceHelper =
        PreferenceHelper(CarrierApplication.appContext)

    /**
     * Only exposed through the return value of getNearbyLoadsLiveData, so callers cannot post to
     * it.
     */
    private val _nearbyLoadsLiveData = MutableLiveData<List<NearbyLoad>>()

    /**
     * Carries the request code, not mError, so observers learn which call failed but not why.
     */
    private val _failResponseLiveData = MutableLiveData<Int>()
    val failResponseLiveData: LiveData<Int> get() = _failResponseLiveData

    private val _successResponseLiveData = MutableLiveData<Int>()
    val successResponseLiveData: LiveData<Int> get() = _successResponseLiveData


    fun getNearbyLoadsLiveData(location: Location): LiveData<List<NearbyLoad>> {
        if (::currentLocation.isInitialized) {
            // Once a list exists, a move of under 10 km returns the cached list without sending a
            // request, and the stored location stays where it was.
            if (isWithinSmallRangeFromPreviousLocation(location) && _nearbyLoadsLiveData.value != null) {
                return _nearbyLoadsLiveData
            }
        }

        // Reached on the first call, when there is no list yet, or after a move of 10 km or more;
        // this becomes the origin for later range checks and pickup distances.
        currentLocation = location

        val location = HashMap<String, Any?>()
        location["Latitude"] = currentLocation.latitude
        location["Longitude"] = currentLocation.longitude
        location["ExcludeEntities"] = ExcludedEntitiesHandler.getExcludedEntities()
        val bodyMap = HashMap<String, Any?>()
        bodyMap["Location"] = location
        // The request code of the nearest-jobs call, matched again in onSuccess
        apiHelper.postFormData(
            bodyMap,
            "https://transactions.example/api/jobs/GetNearestNJobs",
            Constant.ServiceCode.JOBS_GET_NEAREST,
            this
        )

        return _nearbyLoadsLiveData
    }

    private fun getParsedList(response: String): ArrayList<TransactionModel> {
        val parseHelper = GetTransactionDetailsParseHelper()
        val jsonArray = parseHelper.parseJsonArray(response)
        return parseHelper.parseTransactions(jsonArray, preferenceHelper)
    }

    override fun onSuccess(responseString: String, mCode: Int) {
        _successResponseLiveData.postValue(mCode)
        // Every successful request posts its code, but only the nearest-jobs code replaces the load list.
        if (mCode == Constant.ServiceCode.JOBS_GET_NEAREST) {
            val listOfTransaction = getParsedList(responseString)
            setNearbyLoadsMutableLiveData(listOfTransaction)
        }
    }

    override fun onFailure(mError: Int, mCode: Int) {
        _failResponseLiveData.postValue(mCode)
    }

    /**
     * Each transaction's first address is taken as the pickup. For example, a pickup 2.5 km from
     * currentLocation gets distance 2500f, because distanceTo returns metres.
     */
    private fun setNearbyLoadsMutableLiveData(listOfTransaction: ArrayList<TransactionModel>) {
        val result = listOfTransaction.map { model ->
            val location = model.addressesList.first().location!!
            val distance = getDistanceToPickup(location)
            NearbyLoad(model, distance)
        }

        // The first load starts out focused; an empty response posts an empty list with nothing
        // selected.
        if (result.isNotEmpty()) result.first().isSelected = true

        _nearbyLoadsLiveData.postValue(result)
    }

    private fun getDistanceToPickup(first: Location): Float = currentLocation.distanceTo(first)

    private fun isWithinSmallRangeFromPreviousLocation(newLocation: Location): Boolean {
        val distance = currentLocation.distanceTo(newLocation)
        // The limit is in metres, so a move of 9,999 m reuses the cached list and a move of 10,000
        // m does not.
        return distance < 10_000
    }

    /**
     * Does nothing until a list exists. A position outside the list's range leaves every item
     * unselected. The same list instance is reposted so observers are notified.
     */
    fun setCurrentFocusedLoad(position: Int) {
        _nearbyLoadsLiveData.value?.let { nearbyLoadList ->
            nearbyLoadList.forEachIndexed { index, nearbyLoad ->
                nearbyLoad.isSelected = index == position
            }
            _nearbyLoadsLiveData.postValue(nearbyLoadList)
        }
    }
}
