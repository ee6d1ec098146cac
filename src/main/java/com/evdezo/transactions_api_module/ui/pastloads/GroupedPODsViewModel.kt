/*
 * Collects past loads for the grouped POD screen through GroupedTransactionsRepository and exposes
 * them as one GroupedPODsViewState. Each load walks the payment statuses from PendingPodUpload
 * along next, reading pages of a status until a short page. After every page it publishes the
 * growing list and a Progress. The list and the progress are kept in two LiveData that
 * CombinedLiveData merges into the view state. Starting a load cancels the previous one, so only
 * one walk runs at a time.
 */
package com.evdezo.transactions_api_module.ui.pastloads

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.evdezo.transactions_api_module.model.TransactionModel
import com.evdezo.transactions_api_module.ui.pastloads.utils.CombinedLiveData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Past loads grouped by payment status, in the order of TransactionPaymentsStatus's chain: page
 * after page of one status until its last page, then the next status, until the chain ends.
 */
class GroupedPODsViewModel(private val repository: GroupedTransactionsRepository) : ViewModel() {

    /**
     * Which spinner to show, whether the walk has ended, and the last error message.
     */
    private data class Progress(
        val isLoading: Boolean = false,
        val isSwipeLoading: Boolean = false,
        val isPaginationLoading: Boolean = false,
        val isDone: Boolean = false,
        val error: String? = null
    )

    private val shipments = MutableLiveData<List<TransactionModel>>()
    private val progress = MutableLiveData<Progress>()
    private var job: Job? = null

    val viewState: LiveData<GroupedPODsViewState> = CombinedLiveData(shipments, progress) { list, state ->
        val current = state ?: Progress()
        GroupedPODsViewState(
            isLoading = current.isLoading,
            isSwipeLoading = current.isSwipeLoading,
            isLPaginationLoading = current.isPaginationLoading,
            isEmpty = current.isDone && list.isNullOrEmpty(),
            shipments = list,
            error = current.error
        )
    }

    init {
        load(isSwipe = false)
    }

    /**
     * Drops what was read and reads again from the first status.
     */
    fun forceRefresh() = load(isSwipe = true)

    private fun load(isSwipe: Boolean) {
        // Cancelling the old walk's coroutine stops its pages from appending to or overwriting the
        // new list.
        job?.cancel()
        job = viewModelScope.launch {
            // A fresh list for each load: a refresh starts from nothing and replaces the shown
            // list when its first page arrives.
            val loads = mutableListOf<TransactionModel>()
            var status: TransactionPaymentsStatus? = TransactionPaymentsStatus.PendingPodUpload
            var page = 1
            progress.value = Progress(isLoading = !isSwipe, isSwipeLoading = isSwipe)
            try {
                while (status != null) {
                    val pageLoads = repository.getPage(status, page)
                    loads += pageLoads
                    // Example: with PAGE_SIZE 5, pages of 5, 5 and 2 loads read pages 1 to 3 of a
                    // status, and the walk then moves to the next status at page 1.
                    if (pageLoads.size < GroupedTransactionsRepository.PAGE_SIZE) {
                        status = status.next
                        page = 1
                    } else page++
                    shipments.value = loads.toList()
                    // After the last status's short page, status is null: the pagination spinner
                    // turns off, isDone is set and the loop ends.
                    progress.value = Progress(isPaginationLoading = status != null, isDone = status == null)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // A failure ends the walk but keeps the loads already shown; if none were read,
                // isDone makes the view show the empty state as well.
                progress.value = Progress(isDone = true, error = e.message)
            }
        }
    }
}

/**
 * Returns a GroupedPODsViewModel whatever class is asked for.
 */
class GroupedPODViewModelFactory(private val repository: GroupedTransactionsRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = GroupedPODsViewModel(repository) as T
}
