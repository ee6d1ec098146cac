/*
 * Concrete filter kinds for a loads list. Each one is a parcelable subclass of one of the three
 * abstract filter bases, which supply its key and its emptiness, and a CompositeFilter finds each
 * kind by its class through findFilterOfType. Every key starts with the class's simple name, so
 * two kinds holding the same choices never share a key.
 */
package com.evdezo.transactions_api_module.model.filter_cache

import com.evdezo.base_module.model.BaseModel
import com.evdezo.transactions_api_module.enums.EnumFulFilledByType
import kotlinx.parcelize.Parcelize

@Parcelize
class VehicleTypeFilter(override val filtersList: List<BaseModel>) : BaseModelFilter() {
    /**
     * A filter with no choices: isEmpty is true and the key is the class's simple name followed by
     * "[]", so all empty filters of one kind compare equal by key.
     */
    companion object { @JvmField val EMPTY = VehicleTypeFilter(emptyList()) }
}

@Parcelize
class LoadTypeFilter(override val filtersList: List<BaseModel>) : BaseModelFilter() {
    companion object { @JvmField val EMPTY = LoadTypeFilter(emptyList()) }
}

@Parcelize
class PickupCitiesFilter(override val filtersList: List<BaseModel>) : BaseModelFilter() {
    companion object { @JvmField val EMPTY = PickupCitiesFilter(emptyList()) }
}

@Parcelize
class DropOffCitiesFilter(override val filtersList: List<BaseModel>) : BaseModelFilter() {
    companion object { @JvmField val EMPTY = DropOffCitiesFilter(emptyList()) }
}

@Parcelize
class CommodityTypeFilter(override val filtersList: List<BaseModel>) : BaseModelFilter() {
    companion object { @JvmField val EMPTY = CommodityTypeFilter(emptyList()) }
}

@Parcelize
class TagsFilter(override val filtersList: List<BaseModel>) : BaseModelFilter() {
    companion object { @JvmField val EMPTY = TagsFilter(emptyList()) }
}

@Parcelize
class ShipmentStatusFilter(override val filtersList: List<BaseModel>) : BaseModelFilter() {
    companion object { @JvmField val EMPTY = ShipmentStatusFilter(emptyList()) }
}

/**
 * ALL holds every fulfilment type, keyed by the type's key and named by its constant.
 */
@Parcelize
class FulfilledByFilter(override val filtersList: List<BaseModel>) : BaseModelFilter() {
    companion object {
        /**
         * Built once, when the class is first used, from the fulfilment types' list in its order,
         * so the key joins those types' keys with commas in that order. Unlike the other choice
         * kinds, it has no EMPTY instance.
         */
        @JvmField
        val ALL = FulfilledByFilter(EnumFulFilledByType.availableTypes.map { BaseModel(it.key, it.name) })
    }
}

/**
 * Empty when the text is blank, so a text of only spaces counts as no filter even though its key
 * still carries those spaces.
 */
@Parcelize
class LoadNumberFilter(override val value: String) : StringFilter()

@Parcelize
class BookingNumberFilter(override val value: String) : StringFilter()

@Parcelize
class ContainerIdFilter(override val value: String) : StringFilter()

/**
 * The date text goes into the key unchanged, so the same moment written in two formats gives two
 * different keys.
 */
@Parcelize
class FromDateFilter(override val value: String) : DateFilter()

@Parcelize
class ToDateFilter(override val value: String) : DateFilter()
