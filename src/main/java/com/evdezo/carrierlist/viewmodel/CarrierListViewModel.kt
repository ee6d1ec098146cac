/*
 * Holds the state of the fleet screens and runs their loads in viewModelScope. Screen states are
 * StateFlows that start IDLE, except the list or map toggle, which starts at LIST. Data goes out
 * through SharedFlows: the paged carriers and the search results replay their last value to new
 * collectors, while the delete answer and the map's carrier list are one-off events with a
 * one-slot buffer. getCarriers and getCarriersForMap each keep their job, so a new call cancels
 * the previous load.
 */
package com.evdezo.carrierlist.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.evdezo.apibasemodule.model.Result
import com.evdezo.carrierlist.mappers.CarriersMapper
import com.evdezo.carrierlist.models.BasicCarrierInfo
import com.evdezo.carrierlist.models.Carrier
import com.evdezo.carrierlist.models.EnumCarriersListViewType
import com.evdezo.carrierlist.network.GetCarriersRequest
import com.evdezo.carrierlist.repositories.CarriersListForMapRepository
import com.evdezo.carrierlist.repositories.CarriersMapRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The partner's fleet: the paged list (with positions, or plain for the score view), searches,
 * the located carriers for the map, live tracking, list or map presentation, and deletion.
 */
class CarrierListViewModel(
    private val carriersMapRepository: CarriersMapRepository,
    private val carriersListForMapRepository: CarriersListForMapRepository
) : ViewModel() {

    private val _carrierListViewState = MutableStateFlow<CarriersListViewState>(CarriersListViewState.IDLE)
    /**
     * The state is exposed read-only; only this class changes it.
     */
    val carrierListViewState: StateFlow<CarriersListViewState> get() = _carrierListViewState

    private val _carriersSearchListViewState =
        MutableStateFlow<CarriersSearchListViewState>(CarriersSearchListViewState.IDLE)
    val carriersSearchListViewState: StateFlow<CarriersSearchListViewState> get() = _carriersSearchListViewState

    private val _carriersListInMapViewState =
        MutableStateFlow<CarriersListInMapViewState>(CarriersListInMapViewState.IDLE)
    val carriersListInMapViewState: StateFlow<CarriersListInMapViewState> get() = _carriersListInMapViewState

    private val _carriesMapViewState = MutableStateFlow<CarriersMapViewState>(CarriersMapViewState.LIST)
    val carriesMapViewState: StateFlow<CarriersMapViewState> get() = _carriesMapViewState

    /**
     * replay = 1, so a screen that starts collecting after the load, for example after rotation,
     * still gets the latest page data.
     */
    private val _carriers = MutableSharedFlow<PagingData<Carrier>>(replay = 1)
    val carriers: Flow<PagingData<Carrier>> get() = _carriers

    private val _carriersSearchResult = MutableSharedFlow<List<BasicCarrierInfo>>(replay = 1)
    val carriersSearchResult: Flow<List<BasicCarrierInfo>> get() = _carriersSearchResult

    /**
     * No replay: a delete answer reaches only the collectors present at that moment and is lost
     * when none is collecting.
     */
    private val _responseToDeleteCarrier = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val responseToDeleteCarrier: Flow<Boolean> get() = _responseToDeleteCarrier

    /** Each first page of carriers loaded for the fleet map. */
    private val _response = MutableSharedFlow<List<Carrier>>(extraBufferCapacity = 1)
    val response: Flow<List<Carrier>> get() = _response

    /**
     * isFirstLaunch survives configuration changes along with the view model; only
     * setIsFirstLaunch changes it.
     */
    var isFirstLaunch = true
        private set

    private var carriersJob: Job? = null
    private var mapJob: Job? = null

    fun setIsFirstLaunch(isFirstLaunch: Boolean) {
        this.isFirstLaunch = isFirstLaunch
    }

    /** A new paged list for the request; the previous one stops. */
    fun getCarriers(
        getCarriersRequest: GetCarriersRequest,
        enumCarriersListViewType: EnumCarriersListViewType = EnumCarriersListViewType.FleetView
    ) {
        // The old stream is cancelled first, so pages for an older request cannot overwrite the
        // new one.
        carriersJob?.cancel()
        carriersJob = viewModelScope.launch {
            // cachedIn keeps the loaded pages in viewModelScope, so later collectors get them
            // without a reload. collectLatest drops work on an older PagingData when a newer one
            // arrives.
            carriersMapRepository.getCarriersStream(getCarriersRequest, enumCarriersListViewType)
                .cachedIn(viewModelScope)
                .collectLatest { pagingData ->
                    _carriers.emit(pagingData)
                    // The same PagingData goes to both the shared flow and the list state.
                    _carrierListViewState.value = CarriersListViewState.SUCCESS(pagingData)
                }
        }
    }

    /** Every carrier of the request at once, without positions. */
    fun getAllCarriers(getCarriersRequest: GetCarriersRequest) = viewModelScope.launch {
        // The repository's list is copied into an ArrayList. No loading state is set before the
        // call, so the state changes only when the list arrives.
        _carrierListViewState.value =
            CarriersListViewState.GetAllCarriers(ArrayList(carriersMapRepository.getAllCarriersStream(getCarriersRequest)))
    }

    /** The carriers matching the request's search, as search results. */
    fun getCarriersBySearchQuery(getCarriersRequest: GetCarriersRequest): Job = viewModelScope.launch {
        // LOADING is set before the call, so the screen shows progress while the search runs.
        _carriersSearchListViewState.value = CarriersSearchListViewState.LOADING
        try {
            val mapper = CarriersMapper()
            // Search results are only each carrier's basic information, mapped without positions.
            val result = carriersMapRepository.getCarriers(getCarriersRequest).map { mapper.convert(it).basicCarrierInfo }
            _carriersSearchResult.emit(result)
            _carriersSearchListViewState.value = CarriersSearchListViewState.SUCCESS(result)
        } catch (e: Exception) {
            // Cancellation is rethrown, so a cancelled search (through the returned Job) ends
            // quietly instead of showing ERROR.
            if (e is kotlinx.coroutines.CancellationException) throw e
            _carriersSearchListViewState.value = CarriersSearchListViewState.ERROR
        }
    }

    /** The given carriers' positions (and current trips) for the map; the previous lookup stops. */
    fun getCarriersForMap(getCarriersRequest: GetCarriersRequest, carriers: List<Carrier>) {
        // The previous lookup is cancelled and LOADING is shown before the new one starts, so a
        // late answer for older carriers cannot replace the new state.
        mapJob?.cancel()
        _carriersListInMapViewState.value = CarriersListInMapViewState.LOADING
        mapJob = viewModelScope.launch {
            // The repository's flow may emit more than once. A failure turns into the ERROR state
            // and ends the collection.
            carriersListForMapRepository.getCarriersForMap(carriers, getCarriersRequest)
                .catch { _carriersListInMapViewState.value = CarriersListInMapViewState.ERROR(it) }
                .collect {
                    // With live tracking off, each list also goes out on response; with it on,
                    // updates only change the map state.
                    if (!getCarriersRequest.realTrackEnabled) _response.emit(it)
                    _carriersListInMapViewState.value =
                        CarriersListInMapViewState.SUCCESS(it, getCarriersRequest.realTrackEnabled)
                }
        }
    }

    /** Switches between the list and the map. */
    fun changeCarriersMapState() {
        // The toggle reads the current value, so calling it twice returns to where it started.
        _carriesMapViewState.value =
            if (_carriesMapViewState.value == CarriersMapViewState.LIST) CarriersMapViewState.MAP else CarriersMapViewState.LIST
    }

    /** Removes the carrier from the partner's fleet; false when the service refused or failed. */
    fun deleteCarrier(carrier: Carrier) = viewModelScope.launch {
        // Result.Success carries the service's own answer, which may itself be false; Failure maps
        // to false.
        val deleted = when (val result = carriersMapRepository.deleteCarrier(carrier)) {
            is Result.Success -> result.result
            is Result.Failure -> false
        }
        // Emitted without replay, so only a screen collecting at this moment sees the answer.
        _responseToDeleteCarrier.emit(deleted)
    }

    /**
     * Hands the same two repositories to every view model it creates. It ignores modelClass and
     * always builds a CarrierListViewModel, cast to the requested type.
     */
    class Factory(
        private val carriersMapRepository: CarriersMapRepository,
        private val carriersListForMapRepository: CarriersListForMapRepository
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            CarrierListViewModel(carriersMapRepository, carriersListForMapRepository) as T
    }
}
