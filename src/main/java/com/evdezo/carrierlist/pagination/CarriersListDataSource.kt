package com.evdezo.carrierlist.pagination

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.evdezo.carrierlist.models.Carrier
import com.evdezo.carrierlist.models.EnumCarriersListViewType
import com.evdezo.carrierlist.network.GetCarriersRequest
import com.evdezo.carrierlist.network.Paging
import com.evdezo.carrierlist.repositories.CarriersListRepository

class CarriersListDataSource(
    private val carriersListRepository: CarriersListRepository,
    getCarriersRequest: GetCarriersRequest,
    private val enumCarriersListViewType: EnumCarriersListViewType = EnumCarriersListViewType.FleetView
) : PagingSource<Int, Carrier>() {

    //work on a copy of the request
    private var carriersRequest: GetCarriersRequest = getCarriersRequest.copy()

    /**
     * Returning null makes a refresh restart from the first page rather than near the last viewed
     * position.
     */
    override fun getRefreshKey(state: PagingState<Int, Carrier>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Carrier> {
        //To know the page number we will use the key value
        return try {
            val carriers = mutableListOf<Carrier>()
            // A null key is the initial load, so it maps to page 1.
            val page = params.key ?: 1
            carriersRequest.paging = Paging(page, carriersRequest.paging.pageSize)
            var carriersTempList = getCarrierList(carriersRequest)
            carriers.addAll(carriersTempList)

            //check if we don't have more data available or not
            var hasMoreData = true

            //stop early on score view when a page comes back short
            val isScoreView = EnumCarriersListViewType.ScoreView.equals(enumCarriersListViewType)

            //If the first page has no carriers with GPS, fetch further pages until one is found
            if (carriersTempList.filter { carrier -> carrier.carrierLocation.locationTime.isNotEmpty() }.isEmpty()
                && (carriersRequest.paging.pageNumber == 1)
            ) {
                val firstPageRequest = carriersRequest.copy()
                //check only 5 times for GPS carriers after that we end up the call and show the available data
                while (firstPageRequest.paging.pageNumber < 6) {

                    // On score view a short page is the last one, so the search stops and no next
                    // key is produced.
                    if (carriersTempList.size < carriersRequest.paging.pageSize
                        && isScoreView
                    ) {
                        //fewer results than requested means there are no further pages
                        hasMoreData = false
                        break
                    }
                    //Continue call until GPS carrier is found
                    if (carriersTempList.filter { carrier -> carrier.carrierLocation.locationTime.isNotEmpty() }.isEmpty()) {
                        firstPageRequest.paging.pageNumber = firstPageRequest.paging.pageNumber + 1
                        firstPageRequest.paging =
                            Paging(firstPageRequest.paging.pageNumber, firstPageRequest.paging.pageSize)
                        // Every extra page is kept, so the first result can span pages 1 to 6,
                        // which is five extra calls at most.
                        carriersTempList = getCarrierList(firstPageRequest)
                        carriers.addAll(carriersTempList)
                    } else {
                        break
                    }
                }
                // The next key follows the last page actually fetched, so pages already merged
                // into this result are not loaded again. For example, if page 3 is the first with
                // GPS, the result holds pages 1 to 3 and the next key is 4.
                carriersRequest.paging = firstPageRequest.paging
            }
            // An empty result ends paging.
            val nextKey = if (carriers.isNotEmpty() && hasMoreData) carriersRequest.paging.pageNumber + 1 else null
            // prevKey comes from the requested page, not from the last page fetched.
            val prevKey = if (page == 1) null else page - 1
            LoadResult.Page(data = carriers, prevKey = prevKey, nextKey = nextKey)
        } catch (exception: Exception) {
            // A cancelled load (a refresh replaced it) stays cancelled; any other failure,
            // including repository errors, becomes an error result instead of propagating.
            if (exception is kotlinx.coroutines.CancellationException) throw exception
            LoadResult.Error(exception)
        }
    }

    private suspend fun getCarrierList(getCarriersRequest: GetCarriersRequest): List<Carrier> {
        return carriersListRepository.getCarriersList(getCarriersRequest, enumCarriersListViewType)
    }

}
