package com.evdezo.transactions_api_module.model.filter_cache

import android.os.Parcelable
import com.evdezo.base_module.model.BaseModel
import kotlinx.parcelize.Parcelize

/**
 * One filter applied to a loads list. Its key names the filter with its values, so two filters
 * with the same choices have the same key.
 */
abstract class Filter : Parcelable {
    abstract val key: String
    abstract val isEmpty: Boolean
}

/**
 * A filter on a set of choices (truck types, cities, ...); filtersList holds the chosen ones.
 */
abstract class BaseModelFilter : Filter() {
    abstract val filtersList: List<BaseModel>
    override val key: String get() = javaClass.simpleName + filtersList.joinToString(",", "[", "]") { it.key }
    override val isEmpty: Boolean get() = filtersList.isEmpty()
}

/**
 * A filter on a typed text (load number, booking number, container id).
 */
abstract class StringFilter : Filter() {
    abstract val value: String
    override val key: String get() = javaClass.simpleName + "[" + value + "]"
    override val isEmpty: Boolean get() = value.isBlank()
}

/**
 * A filter on a date, given as "yyyy-MM-dd'T'HH:mm:ss".
 */
abstract class DateFilter : Filter() {
    abstract val value: String
    override val key: String get() = javaClass.simpleName + "[" + value + "]"
    override val isEmpty: Boolean get() = value.isBlank()
}

/**
 * All the filters applied together.
 */
@Parcelize
class CompositeFilter(val filtersList: List<Filter>?) : Filter() {
    override val key: String get() = filtersList.orEmpty().sortedBy { it.key }.joinToString("|") { it.key }
    override val isEmpty: Boolean get() = filtersList.orEmpty().all { it.isEmpty }

    /**
     * The applied filter of the given kind, null when none is.
     */
    fun <T : Filter> findFilterOfType(type: Class<T>): T? = filtersList?.firstOrNull { type.isInstance(it) }?.let(type::cast)
}
