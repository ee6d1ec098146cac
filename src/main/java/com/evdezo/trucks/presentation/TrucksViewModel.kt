package com.evdezo.trucks.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evdezo.base_module.utilities.format
import com.evdezo.base_module.utilities.parseDate
import com.evdezo.trucks.data.config.IncrementalPage
import com.evdezo.trucks.data.config.Page
import com.evdezo.trucks.data.config.PagedList
import com.evdezo.trucks.data.error.NoMoreDataException
import com.evdezo.trucks.data.model.Truck
import com.evdezo.trucks.domain.AddPartnerTruckUseCase
import com.evdezo.trucks.domain.DeletePartnerTruckUseCase
import com.evdezo.trucks.domain.GetPartnerTruckDetailsUseCase
import com.evdezo.trucks.domain.GetPartnerTrucksUseCase
import com.evdezo.trucks.domain.GetTrucksMatchingPlateUseCase
import com.evdezo.trucks.domain.UpdatePartnerTruckDetailsUseCase
import com.evdezo.trucks.presentation.model.TruckCreationUiState
import com.evdezo.trucks.presentation.model.TruckDetailsUiState
import com.evdezo.trucks.presentation.model.TruckUiModel
import com.evdezo.trucks.presentation.model.TrucksListUiState
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The partner's trucks for the screens: the list, read a page at a time (all trucks, or those
 * whose plate matches) until the last page; one truck's details, its update and deletion; and the
 * creation of a truck. Each outcome is a UI state.
 */
open class TrucksViewModel(
    private val getPartnerTrucksUseCase: GetPartnerTrucksUseCase,
    private val getPartnerTruckDetailsUseCase: GetPartnerTruckDetailsUseCase,
    private val updatePartnerTruckDetailsUseCase: UpdatePartnerTruckDetailsUseCase,
    private val addPartnerTruckUseCase: AddPartnerTruckUseCase,
    private val deletePartnerTruckUseCase: DeletePartnerTruckUseCase,
    private val getTrucksMatchingPlateUseCase: GetTrucksMatchingPlateUseCase,
) : ViewModel() {

    protected val _truckDetailsUiState = MutableStateFlow<TruckDetailsUiState>(TruckDetailsUiState.Initial)
    val truckDetailsUiState: StateFlow<TruckDetailsUiState> = _truckDetailsUiState

    protected val _truckCreationUiState = MutableStateFlow<TruckCreationUiState>(TruckCreationUiState.Initial)
    val truckCreationUiState: StateFlow<TruckCreationUiState> = _truckCreationUiState

    private val _trucksListUiState = MutableStateFlow<TrucksListUiState>(TrucksListUiState.Initial)
    val trucksListUiState: StateFlow<TrucksListUiState> = _trucksListUiState

    private var page: Page = IncrementalPage.initial()
    private var trucks: List<TruckUiModel> = emptyList()
    private var isLastPageLoaded = false
    private var pageJob: Job? = null

    /** The next page of all the partner's trucks. */
    fun loadPartnerTrucks(partnerKey: String) {
        loadNextPage { getPartnerTrucksUseCase(partnerKey, it) }
    }

    /** The next page of the partner's trucks whose plate matches. */
    fun loadPartnerTrucksMatchingGivenPlate(partnerKey: String, plate: String): Job =
        loadNextPage { getTrucksMatchingPlateUseCase(partnerKey, it, plate) }

    /** Drops the list read so far and reads it again from the first page. */
    fun invalidateTrucksList(partnerKey: String) {
        resetTrucksListConfigs()
        loadPartnerTrucks(partnerKey)
    }

    /** The next load starts from the first page, with an empty list. */
    fun resetTrucksListConfigs() {
        pageJob?.cancel()
        page = IncrementalPage.initial()
        trucks = emptyList()
        isLastPageLoaded = false
    }

    /** A page already on its way is not asked for twice; past the last page nothing is asked. */
    private fun loadNextPage(load: suspend (Page) -> PagedList<Truck>): Job {
        pageJob?.takeIf { it.isActive }?.let { return it }
        return viewModelScope.launch {
            if (isLastPageLoaded) return@launch
            _trucksListUiState.value = TrucksListUiState.Loading(trucks)
            try {
                val pagedList = load(page)
                trucks = trucks + pagedList.data.map { it.toUiModel() }
                page = pagedList.page.edit().incrementOffset()
            } catch (e: NoMoreDataException) {
                isLastPageLoaded = true
            } catch (e: Exception) {
                ensureActive()
                _trucksListUiState.value = TrucksListUiState.Error(e)
                return@launch
            }
            _trucksListUiState.value = TrucksListUiState.Success(trucks)
        }.also { pageJob = it }
    }

    fun loadPartnerTruckDetails(accountKey: String, truckKey: String) {
        updateTruckDetails {
            TruckDetailsUiState.TruckLoaded(getPartnerTruckDetailsUseCase(accountKey, truckKey).toUiModel())
        }
    }

    fun updatePartnerTruckDetails(truck: TruckUiModel) {
        updateTruckDetails {
            updatePartnerTruckDetailsUseCase(truck.toDomainModel())
            TruckDetailsUiState.TruckUpdatedRemotely(truck)
        }
    }

    fun deletePartnerTruck(truckKey: String) {
        updateTruckDetails {
            deletePartnerTruckUseCase(truckKey)
            TruckDetailsUiState.TruckDeleted
        }
    }

    private fun updateTruckDetails(request: suspend () -> TruckDetailsUiState) {
        viewModelScope.launch {
            _truckDetailsUiState.value = TruckDetailsUiState.Loading
            _truckDetailsUiState.value = try {
                request()
            } catch (e: Exception) {
                ensureActive()
                TruckDetailsUiState.Error(e)
            }
        }
    }

    fun addPartnerTruck(accountKey: String, truck: TruckUiModel) {
        viewModelScope.launch {
            _truckCreationUiState.value = TruckCreationUiState.Loading
            _truckCreationUiState.value = try {
                TruckCreationUiState.Success(addPartnerTruckUseCase(accountKey, truck.toDomainModel()).toUiModel())
            } catch (e: Exception) {
                ensureActive()
                TruckCreationUiState.Error(e)
            }
        }
    }

    private companion object {
        const val DATE_PATTERN = "yyyy-MM-dd"

        fun Truck.toUiModel() =
            TruckUiModel(key, plate, info, licenseExpiryDate?.format(DATE_PATTERN), accessories)

        /** The server's own fields (sequence number, government check, model year) stay its own. */
        fun TruckUiModel.toDomainModel() =
            Truck(key, plate, info, licenseExpiryDate?.parseDate(DATE_PATTERN), accessories, null, null, null)
    }
}
