package com.evdezo.transactions_api_module.ui.components.transaction.adapter

/**
 * Makes the helpers that word and colour a location row, one pair per view holder.
 */
interface DestinationHelperFactory {
    fun multiDestinationHelper(viewHolder: LocationViewHolder): MultiDestinationHelper
    fun singleDestinationHelper(viewHolder: LocationViewHolder): SingleDestinationHelper
}

/**
 * Rows show the area and city (city and country across borders).
 */
class DefaultDestinationHelperFactory : DestinationHelperFactory {
    override fun multiDestinationHelper(viewHolder: LocationViewHolder) = MultiDestinationHelper(viewHolder)
    override fun singleDestinationHelper(viewHolder: LocationViewHolder) = SingleDestinationHelper(viewHolder)
}
