package com.elvinex.carrier.ui.component

import android.util.Log
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Calls onLoadMore once per batch while scrolling down, then waits until the item count grows
 * before it can fire again.
 */
abstract class CustomScrollListener : RecyclerView.OnScrollListener {

    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private var visibleThreshold = 19

    // The current offset index of data you have loaded
    private var currentPage = 1

    // The total number of items in the dataset after the last load
    private var previousTotalItemCount = 0

    // True if we are still waiting for the last set of data to load.
    private var loading = true

    // Sets the starting page index
    private var startingPageIndex = 0

    internal lateinit var mLayoutManager: RecyclerView.LayoutManager

    /**
     * Returns the largest position in the array, or 0 when the array is empty.
     */
    fun getLastVisibleItem(lastVisibleItemPositions: IntArray): Int {
        var maxSize = 0
        for (i in lastVisibleItemPositions.indices) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i]
            } else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i]
            }
        }
        return maxSize
    }

    constructor(layoutManager: LinearLayoutManager) {
        this.mLayoutManager = layoutManager
    }

    constructor(layoutManager: GridLayoutManager) {
        this.mLayoutManager = layoutManager
        // The threshold scales with the column count, e.g. 3 spans gives 19 * 3 = 57 items.
        visibleThreshold = 19 * layoutManager.spanCount
        Log.d("Paging", "visibleThreshold = $visibleThreshold")
    }

    constructor(layoutManager: StaggeredGridLayoutManager) {
        mLayoutManager = layoutManager
        visibleThreshold = 19 * layoutManager.spanCount
    }

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        // Only forward scrolling (positive dy) can trigger a load.
        if (dy <= 0) {
            return
        }
        // The cast succeeds for LinearLayoutManager and its subclass GridLayoutManager.
        // A staggered grid reports one last position per span, so the largest is taken.
        val lastVisibleItemPosition = when (val lm = mLayoutManager) {
            is StaggeredGridLayoutManager -> getLastVisibleItem(lm.findLastVisibleItemPositions(null))
            else -> (lm as LinearLayoutManager).findLastVisibleItemPosition()
        }

        val totalItemCount = mLayoutManager.itemCount

        // If it’s still loading, we check to see if the dataset count has
        // changed, if so we conclude it has finished loading and update the current page
        // number and total item count.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false
            previousTotalItemCount = totalItemCount
        }

        // If it isn’t currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        // threshold should reflect how many total columns there are too
        if (!loading && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
            // currentPage starts at 1, so the first load asks for page 2.
            currentPage++
            onLoadMore(currentPage, totalItemCount, view)
            // Stays true until the item count grows, so a load that adds nothing blocks further
            // loads.
            loading = true
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Don't take any action on changed
    }

    // Defines the process for actually loading more data based on page
    abstract fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView)

    /**
     * After a reset currentPage is 0, so the next load passes page 1, and the next count above 0
     * re-arms loading.
     */
    fun resetState() {
        this.currentPage = this.startingPageIndex
        this.previousTotalItemCount = 0
        this.loading = true
    }
}
