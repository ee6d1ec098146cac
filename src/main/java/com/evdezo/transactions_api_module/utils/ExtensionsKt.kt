/*
 * Extension helpers for the transactions module: view visibility and snackbar messages, null
 * guards, RxJava reshaping operators, analytics payloads built from a job, filter emptiness and
 * equality checks, string-to-boolean parsing and role-key merging. The filter checks build on each
 * other: isSameAs first asks, through isEmpty, whether both filters carry nothing applied, and
 * only then compares keys after FiltersMapper drops empty entries. Both appendJobDetails variants
 * use the same labels but treat null values differently. No state is shared, and each function
 * acts only on its receiver and arguments.
 */
package com.evdezo.transactions_api_module.utils

import android.app.Activity
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.evdezo.base_module.model.MixPanelEventRequest
import com.evdezo.identity_module.model.User
import com.evdezo.identity_module.model.UserRolesModel
import com.evdezo.transactions_api_module.model.TransactionModel
import com.evdezo.transactions_api_module.model.filter_cache.BookingNumberFilter
import com.evdezo.transactions_api_module.model.filter_cache.CommodityTypeFilter
import com.evdezo.transactions_api_module.model.filter_cache.CompositeFilter
import com.evdezo.transactions_api_module.model.filter_cache.ContainerIdFilter
import com.evdezo.transactions_api_module.model.filter_cache.DropOffCitiesFilter
import com.evdezo.transactions_api_module.model.filter_cache.FromDateFilter
import com.evdezo.transactions_api_module.model.filter_cache.FulfilledByFilter
import com.evdezo.transactions_api_module.model.filter_cache.LoadNumberFilter
import com.evdezo.transactions_api_module.model.filter_cache.LoadTypeFilter
import com.evdezo.transactions_api_module.model.filter_cache.PickupCitiesFilter
import com.evdezo.transactions_api_module.model.filter_cache.ShipmentStatusFilter
import com.evdezo.transactions_api_module.model.filter_cache.TagsFilter
import com.evdezo.transactions_api_module.model.filter_cache.ToDateFilter
import com.evdezo.transactions_api_module.model.filter_cache.VehicleTypeFilter
import com.evdezo.transactions_api_module.ui.filter.presentation.mapper.FiltersMapper
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.annotations.SchedulerSupport
import java.util.HashMap
import java.util.Locale

fun View.shouldShow(isShow: Boolean) {

    // GONE rather than INVISIBLE, so a hidden view takes no layout space.
    this.visibility = if (isShow) View.VISIBLE else View.GONE
}

fun ifNotNull(vararg classes: Any?, code: () -> Unit) {
    // Runs code only when every argument is non-null; with no arguments both sizes are 0, so code
    // runs.
    if (classes.filterNotNull().size == classes.size) {
        code()
    }
}

fun <T> T.ifNotNull(code: () -> Unit = {}): Boolean {
    var result = false
    // Returns true only when the block ran, so a caller can chain the result into ifNull or branch
    // on it.
    this?.run {
        code()
        result = true
    }
    return result
}

/**
 * The mirror of the receiver ifNotNull: it runs code and returns true only for a null receiver.
 */
fun <T> T.ifNull(code: () -> Unit = {}): Boolean {
    var result = false
    if (this == null) {
        code()
        result = true
    }
    return result
}

@CheckReturnValue
@SchedulerSupport(SchedulerSupport.NONE)
fun <U, T : Iterable<U>> Single<T>.flatMapIterable(): Observable<U> =
    flatMapObservable { Observable.fromIterable(it) }

@CheckReturnValue
@SchedulerSupport(SchedulerSupport.NONE)
fun <T, U> Observable<T>.notOfType(clazz: Class<U>): Observable<T> = filter {
    !clazz.isInstance(it) // we filter out the object of type U
}

fun Activity.showMessage(message: String?) {
    message?.let {
        // A null message shows nothing, and a missing content view returns from the function
        // silently.
        val view = findViewById<View>(android.R.id.content) ?: return
        Snackbar.make(view, it, Snackbar.LENGTH_LONG).show()
    }
}

fun Fragment.showMessage(message: String?) {
    message?.let {
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity.
        val view = requireActivity().findViewById<View>(android.R.id.content) ?: return
        Snackbar.make(view, it, Snackbar.LENGTH_LONG).show()
    }
}

/**
 * Adds all 11 entries even when a value is null, so the list always grows by exactly 11.
 */
fun ArrayList<MixPanelEventRequest>.appendJobDetails(job:TransactionModel):ArrayList<MixPanelEventRequest> {
    val keyJob = "Job Key"
    val loadType = "Load Type"
    val shipper = "Shipper"
    val truckType = "Truck Type"
    val commodityItem = "Commodity"
    val pickupArea = "Pickup Area"
    val pickupCity = "Pickup City"
    val dropofArea = "Dropoff Area "
    val dropofCity = "Dropoff City"
    val carrierPrice = "Carrier Price"
    val carrierPricingUnit = "Carrier Pricing Unit"

    add(MixPanelEventRequest(keyJob, job.jobKey))
    add(MixPanelEventRequest(loadType, job.enumTransactionType?.value))
    add(MixPanelEventRequest(shipper, job.shipperModel?.entityKey))
    add(MixPanelEventRequest(truckType, job.vehicleType?.key))
    add(MixPanelEventRequest(commodityItem, job.commodityModel?.key))
    add(MixPanelEventRequest(pickupArea, job.pickupLocation?.area?.key))
    add(MixPanelEventRequest(pickupCity, job.pickupLocation?.city?.key))
    add(MixPanelEventRequest(dropofArea, job.destinationLocation?.area?.key))
    add(MixPanelEventRequest(dropofCity, job.destinationLocation?.city?.key))
    add(MixPanelEventRequest(carrierPrice, job.price.toString()))
    add(MixPanelEventRequest(carrierPricingUnit, job.pricingUnit?.key))
    return this
}

/**
 * Unlike the list variant, this skips keys whose value is null, except Job Key and Carrier Price,
 * which are always put; existing keys with the same label are overwritten.
 */
fun HashMap<String,Any?>.appendJobDetails(job:TransactionModel):HashMap<String,Any?> {
    val keyJob = "Job Key"
    val loadType = "Load Type"
    val shipper = "Shipper"
    val truckType = "Truck Type"
    val commodityItem = "Commodity"
    val pickupArea = "Pickup Area"
    val pickupCity = "Pickup City"
    val dropofArea = "Dropoff Area "
    val dropofCity = "Dropoff City"
    val carrierPrice = "Carrier Price"
    val carrierPricingUnit = "Carrier Pricing Unit"

    put(keyJob, job.jobKey)
    job.enumTransactionType?.value?.let { put( loadType, it)}
    job.shipperModel?.entityKey?.let {  put(shipper, it) }
    job.vehicleType?.key?.let {  put(truckType, it) }
    job.commodityModel?.key?.let {  put(commodityItem, it) }
    job.pickupLocation?.area?.key?.let {  put(pickupArea, it) }
    job.pickupLocation?.city?.key?.let {  put(pickupCity, it) }
    job.destinationLocation?.area?.key?.let { put( dropofArea, it) }
    job.destinationLocation?.city?.key?.let {  put(dropofCity, it) }
    put(carrierPrice, job.price.toString())
    job.pricingUnit?.key?.let {  put(carrierPricingUnit, it) }
    return this
}

/**
 * A null filter, a null filtersList or an empty list counts as empty. Otherwise the filter is
 * empty only when each listed sub-filter is absent or holds no selection. For example, a filter
 * whose only entry is a ToDateFilter with value " " is still empty. Sub-filter types not named
 * here are ignored.
 */
fun CompositeFilter?.isEmpty(): Boolean {
    var result = true
    this?.let {
        it.filtersList?.let {
            if (it.isNotEmpty()) {
                // The `!= false` form makes a missing sub-filter or a null list count as empty.
                result =
                findFilterOfType(VehicleTypeFilter::class.java)?.filtersList?.isEmpty() != false
                        && findFilterOfType(LoadTypeFilter::class.java)?.filtersList?.isEmpty() != false
                        && findFilterOfType(PickupCitiesFilter::class.java)?.filtersList?.isEmpty() != false
                        && findFilterOfType(DropOffCitiesFilter::class.java)?.filtersList?.isEmpty() != false
                        && findFilterOfType(LoadNumberFilter::class.java)?.value.isNullOrBlank()
                        && findFilterOfType(BookingNumberFilter::class.java)?.value.isNullOrBlank()
                        && findFilterOfType(ContainerIdFilter::class.java)?.value.isNullOrBlank()
                        && findFilterOfType(FulfilledByFilter::class.java)?.filtersList?.isEmpty() != false
                        && findFilterOfType(ShipmentStatusFilter::class.java)?.filtersList?.isEmpty() != false
                        && findFilterOfType(FromDateFilter::class.java)?.value.isNullOrBlank()
                        && findFilterOfType(ToDateFilter::class.java)?.value.isNullOrBlank()
                        && findFilterOfType(CommodityTypeFilter::class.java)?.filtersList?.isEmpty() != false
                        && findFilterOfType(TagsFilter::class.java)?.filtersList?.isEmpty() != false
            }
        }
    }

    return result
}

fun CompositeFilter?.isSameAs(otherFilter: CompositeFilter?): Boolean {
    // Returns true for null compared with a filter that has only blank values, because both count
    // as having nothing applied.
    return hasNoFiltersApplied(this, otherFilter) || containsSameAppliedFilters(this, otherFilter)
}

private fun hasNoFiltersApplied(vararg filters: CompositeFilter?): Boolean {
    // The vararg array is empty only when no arguments are passed, and null elements already count
    // as empty through the CompositeFilter? extension.
    return filters.isEmpty() || filters.all { it == null } || filters.all { it.isEmpty() }
}

private fun containsSameAppliedFilters(
    filter: CompositeFilter?,
    otherFilter: CompositeFilter?
): Boolean {
    // When both calls return null, the null keys compare equal and the filters match.
    return FiltersMapper.discardEmptyFilters(filter)?.key == FiltersMapper.discardEmptyFilters(otherFilter)?.key
}


/**
 * The ENGLISH locale keeps lowercasing independent of the device locale, so "TRUE" matches "true"
 * everywhere.
 */
fun String.isTrue(): Boolean = when (this.lowercase(Locale.ENGLISH)) {
    "true" -> true
    "false" -> false
    else -> {
        // Any other value, including an empty string, logs this warning and yields false.
        Log.w("IllegalArgument", "Value is neither \"true\" nor \"false\". Value is: $this")
        false
    }
}

/**
 * Merges the role keys of every role into one list and drops duplicates, keeping the first-seen
 * order; for example, roles [a,b] and [b,c] give [a,b,c].
 */
fun User.getMappedRoleKeysArrayList(): List<String> {
    return rolesArrayList
        .fold<UserRolesModel, ArrayList<String>>(arrayListOf()) { list, role ->
            list.addAll(ArrayList(role.roleKeysArrayList))
            return@fold list
        }
        .distinct()
}
