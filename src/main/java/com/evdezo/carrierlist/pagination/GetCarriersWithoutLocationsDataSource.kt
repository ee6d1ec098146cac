/*
 * Feeds Paging with carriers that have no positions, making one service call per page. The page
 * size stays the one in the request the source was built with.
 */
package com.evdezo.carrierlist.pagination

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.evdezo.carrierlist.models.Carrier
import com.evdezo.carrierlist.network.GetCarriersRequest
import com.evdezo.carrierlist.network.Paging
import com.evdezo.carrierlist.repositories.CarriersListRepository

/** The carriers page by page (from 1), without their positions; a short page is the last. */
class GetCarriersWithoutLocationsDataSource(
    private val carriersListRepository: CarriersListRepository,
    getCarriersRequest: GetCarriersRequest
) : PagingSource<Int, Carrier>() {
    /**
     * The request is copied once, so reassigning the caller's paging, filterType or
     * realTrackEnabled later does not reach this source.
     */
    private val carriersRequest = getCarriersRequest.copy()

    /**
     * There is no refresh key, so a refresh always starts again at page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, Carrier>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Carrier> = try {
        val page = params.key ?: 1
        val size = carriersRequest.paging.pageSize
        // Example: with size 20, if page 3 returns 12 carriers then nextKey is null and page 3 is
        // the last; exactly 20 carriers asks for page 4, which may come back empty.
        val carriers = carriersListRepository.getCarriersWithoutLocations(carriersRequest.copy(paging = Paging(page, size)))
        LoadResult.Page(
            data = carriers,
            prevKey = if (page == 1) null else page - 1,
            nextKey = if (carriers.size < size) null else page + 1
        )
    } catch (exception: Exception) {
        // Any exception from the call becomes an error result instead of escaping the load.
        LoadResult.Error(exception)
    }
}
