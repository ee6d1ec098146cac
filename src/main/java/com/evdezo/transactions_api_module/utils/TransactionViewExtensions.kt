/*
 * Extension functions fill a TransactionView from a TransactionModel for each list screen, plus
 * one that takes a withdrawable-transaction UI model. Each function reads the model inside `with`
 * and pushes values through the view's setters. Shared top-level rules decide which parts appear:
 * the price, shipper name, request count, job action and truck count. Those rules branch on
 * EnumAppName, so the same model renders differently in the Carrier, Shipper and GO builds.
 * Private helpers pick the price source, the truck-count source and the truck-type icon and label;
 * no state is kept between calls.
 */
package com.evdezo.transactions_api_module.utils

import com.evdezo.base_module.components.text_views.timer.controller.TimerContract
import com.evdezo.base_module.components.text_views.timer.injection.TimerInjector
import com.evdezo.base_module.model.CarrierMetadata
import com.evdezo.base_module.model.LocationModel
import com.evdezo.base_module.utilities.enums.CarrierType
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType
import com.evdezo.base_module.utilities.enums.EnumPersonaType
import com.evdezo.base_module.utilities.enums.EnumShipmentStatus
import com.evdezo.base_module.utilities.enums.EnumTransactionType
import com.evdezo.base_module.utilities.enums.PartnerType
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.transactions_api_module.R
import com.evdezo.transactions_api_module.enums.EnumFulFilledByType
import com.evdezo.transactions_api_module.model.ShipperModel
import com.evdezo.transactions_api_module.model.TransactionModel
import com.evdezo.transactions_api_module.ui.components.transaction.TransactionView
import com.evdezo.transactions_api_module.ui.components.transaction.constants.EnumTransactionToggleMode
import com.evdezo.transactions_api_module.ui.components.transaction.constants.TransactionType
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.presentation.models.WithdrawableTransactionUIModel

/**
 * Marketplace rows show the bid count and the instant-booking flag, and unlike most other screens
 * they never ask canDisplayLoadPrice whether the price may be shown.
 */
fun TransactionView.setMarketplaceInfo(
    appName: EnumAppName,
    transaction: TransactionModel,
    type: EnumDisplayTransactionsType,
    preferenceHelper: BaseModelPreferenceHelper
) {

    with(transaction) {

        val enumTransactionType = enumTransactionType

        setLoadType(enumTransactionType)

        setNumberOfRequests(numberOfBids)

        // The price here is always the raw price plus the bonus, e.g. 900.0 + 100.0 shows 1000.0,
        // even in the Shipper app, where getPrice would use sellingPrice instead.
        setPrice(price.plus(bonus))

        setPriceUnit(pricingUnit.name)

        setLocations(appName, enumTransactionType, addressesList)

        setTruckType(getTruckTypeIconRes(transaction), getTruckTypeText(transaction, preferenceHelper))

        // The result is null in the Shipper app or when the count is 1 or less, so a single-truck
        // load shows no count at all.
        setNumberOfTrucks(getAppFlavoredNumberOfTrucks(appName, this, type))

        setWeight(weightAsDouble)

        setWeightUnit(context.getString(R.string.unit_ton))

        setCommodity(commodityModel.name)

        setLoadInstantBookable(isEligibleForInstantBooking)

    }

}

/**
 * Upcoming rows add the transaction types, the reference id, a gated price and the load status.
 */
fun TransactionView.setUpcomingLoadsInfo(
    appName: EnumAppName,
    transaction: TransactionModel,
    type: EnumDisplayTransactionsType,
    preferenceHelper: BaseModelPreferenceHelper
) {

    with(transaction) {

        val enumTransactionType = enumTransactionType

        setLoadType(enumTransactionType, true)

        setTransactionTypes(TransactionType.from(appName, this))

        setReferenceId(id)

        // In the hidden case, null is passed to both price setters rather than skipping the calls,
        // so the view receives an explicit empty value.
        if (canDisplayLoadPrice(appName, type)) {

            setPrice(getPrice(transaction, appName))

            setPriceUnit(pricingUnit.name)

        } else {

            setPrice(null)

            setPriceUnit(null)

        }

        setLocations(appName, enumTransactionType, addressesList)

        setTruckType(getTruckTypeIconRes(transaction), getTruckTypeText(transaction, preferenceHelper))

        setNumberOfTrucks(getAppFlavoredNumberOfTrucks(appName, this, type))

        setWeight(weightAsDouble)

        setWeightUnit(context.getString(R.string.unit_ton))

        setCommodity(commodityModel.name)

        setLoadStatus(appName, enumShiftStatus)

    }

}

/**
 * Assigned rows also carry the countdown timer, a rejection note, the carrier name and the plate
 * number; expiry changes several of these.
 */
fun TransactionView.setAssignedLoadsInfo(
    appName: EnumAppName,
    transaction: TransactionModel,
    type: EnumDisplayTransactionsType,
    preferenceHelper: BaseModelPreferenceHelper,
    timerInjector: TimerInjector,
    onExpiredListener: TimerContract.OnExpiredListener
) {

    with(transaction) {

        // An expired transaction leaves the whole row disabled.
        isEnabled = !isExpired

        val enumTransactionType = enumTransactionType

        setLoadType(enumTransactionType, true)

        setTransactionTypes(TransactionType.from(appName, this))

        setReferenceId(id)

        if (canDisplayLoadPrice(appName, type)) {

            setPrice(getPrice(transaction, appName))

            setPriceUnit(pricingUnit.name)

        } else {

            setPrice(null)

            setPriceUnit(null)

        }

        setLocations(appName, enumTransactionType, addressesList)

        setTruckType(getTruckTypeIconRes(transaction), getTruckTypeText(transaction, preferenceHelper))

        setNumberOfTrucks(getAppFlavoredNumberOfTrucks(appName, this, type))

        setWeight(weightAsDouble)

        setWeightUnit(context.getString(R.string.unit_ton))

        setCommodity(commodityModel.name)

        // For an expired transaction, null is passed instead of the shift status, so no status is
        // shown.
        setLoadStatus(appName, if (isExpired) null else enumShiftStatus)

        // The timer is set only when canShowTimer holds. An expired transaction still passes its
        // timer metadata but gets a null expiry listener. In every other case all three timer
        // arguments are null.
        if (canShowTimer(transaction))
            setTimer(this, timerMetadata, timerInjector, if (isExpired) null else onExpiredListener)

        else setTimer(this, null, null, null)

        // The note appears only when a cancellation was requested and a reason exists, e.g. the
        // reason "No truck" becomes the rejection_note string followed by ": No truck".
        if (this.isCarrierCancellationRequested) {

            transaction.reason?.let {

                setTransactionNote(context.getString(R.string.rejection_note) + ": $it")

            }

        }

        setCarrierName(carrierModel.fullName)

        setPlateNumber(carrierModel.vehiclePlateNumber)

    }

}

/**
 * Past rows are built like upcoming rows, plus a date.
 */
fun TransactionView.setPastLoadsInfo(
    appName: EnumAppName,
    transaction: TransactionModel,
    type: EnumDisplayTransactionsType,
    preferenceHelper: BaseModelPreferenceHelper
) {

    with(transaction) {

        val enumTransactionType = enumTransactionType

        setLoadType(enumTransactionType, true)

        setTransactionTypes(TransactionType.from(appName, this))

        setReferenceId(id)

        // The date is the first address's dateTime, so addressesList must hold at least one entry
        // or indexing throws.
        setDate(addressesList[0].dateTime)

        if (canDisplayLoadPrice(appName, type)) {

            setPrice(getPrice(transaction, appName))

            setPriceUnit(pricingUnit.name)

        } else {

            setPrice(null)

            setPriceUnit(null)

        }

        setLocations(appName, enumTransactionType, addressesList)

        setTruckType(getTruckTypeIconRes(transaction), getTruckTypeText(transaction, preferenceHelper))

        setNumberOfTrucks(getAppFlavoredNumberOfTrucks(appName, this, type))

        setWeight(weightAsDouble)

        setWeightUnit(context.getString(R.string.unit_ton))

        setCommodity(commodityModel.name)

        setLoadStatus(appName, enumShiftStatus)

    }

}

/**
 * Requested rows always show price plus bonus without the visibility check, and show the bidding
 * status in place of the load status.
 */
fun TransactionView.setRequestedLoadsInfo(
    appName: EnumAppName,
    transaction: TransactionModel,
    type: EnumDisplayTransactionsType,
    preferenceHelper: BaseModelPreferenceHelper
) {

    with(transaction) {

        val enumTransactionType = enumTransactionType

        setLoadType(enumTransactionType, true)

        setTransactionTypes(TransactionType.from(appName, this))

        setReferenceId(id)

        setPrice(price.plus(bonus))

        setPriceUnit(pricingUnit.name)

        setLocations(appName, enumTransactionType, addressesList)

        setTruckType(getTruckTypeIconRes(transaction), getTruckTypeText(transaction, preferenceHelper))

        setNumberOfTrucks(getAppFlavoredNumberOfTrucks(appName, this, type))

        setWeight(weightAsDouble)

        setWeightUnit(context.getString(R.string.unit_ton))

        setCommodity(commodityModel.name)

        setBiddingStatus(bidStatus)

    }

}

/**
 * Payment-history rows show no price in the header; the amounts come from the financial summary
 * block instead.
 */
fun TransactionView.setPaymentHistoryInfo(
    appName: EnumAppName,
    transaction: TransactionModel,
    type: EnumDisplayTransactionsType,
    preferenceHelper: BaseModelPreferenceHelper
) {

    with(transaction) {

        val enumTransactionType = enumTransactionType

        setLoadType(enumTransactionType, true)

        setReferenceId(id)

        setDate(addressesList[0].dateTime)

        setLocations(appName, enumTransactionType, addressesList)

        setTruckType(getTruckTypeIconRes(transaction), getTruckTypeText(transaction, preferenceHelper))

        setNumberOfTrucks(getAppFlavoredNumberOfTrucks(appName, this, type))

        setWeight(weightAsDouble)

        setWeightUnit(context.getString(R.string.unit_ton))

        setCommodity(commodityModel.name)

        setLoadStatus(appName, enumShiftStatus)

        // The carrier-name setter receives the shipper's entity name on this screen.
        setCarrierName(shipperModel.entityName)

        // The block copies price, deductions (as cuts), fees and total from
        // financialBreakdownSummary, and show() is then called on what editFinancialSummary
        // returns.
        editFinancialSummary {

            financialBreakdownSummary.also { financialBreakdownSummaryModel ->

                setPrice(financialBreakdownSummaryModel.price)

                setCuts(financialBreakdownSummaryModel.deductions)

                setFees(financialBreakdownSummaryModel.fees)

                setTotal(financialBreakdownSummaryModel.total)

            }

        }.show()

    }

}

/**
 * Job rows set header info instead of a load type and reference id, and add job-progress counts
 * and an optional job action.
 */
fun TransactionView.setViewLoadsInfo(
    appName: EnumAppName,
    transaction: TransactionModel,
    type: EnumDisplayTransactionsType,
    preferenceHelper: BaseModelPreferenceHelper,
    jobActionClickListener: ((TransactionModel) -> Unit)?
) {

    with(transaction) {

        val enumTransactionType = enumTransactionType

        // The header receives the job's total transaction count from the status breakdown.
        setAppFlavoredHeaderInfo(appName, enumTransactionType, jobsStatusBreakdownModel.numberOfTransactions)

        setTransactionTypes(TransactionType.from(appName, this))

        // The request count is skipped entirely in the Shipper app.
        if (canDisplayNumberOfRequests(appName)) {

            setNumberOfRequests(numberOfBids)

        }

        // Passing fulfilledBy lets the Shipper app show prices for EVDEZO-fulfilled loads in job
        // lists.
        if (canDisplayLoadPrice(appName, type, fulfilledBy)) {

            setPrice(getPrice(transaction, appName))

            setPriceUnit(pricingUnit.name)

        } else {

            setPrice(null)

            setPriceUnit(null)

        }

        setLocations(appName, enumTransactionType, addressesList)

        setTruckType(getTruckTypeIconRes(transaction), getTruckTypeText(transaction, preferenceHelper))

        setNumberOfTrucks(getAppFlavoredNumberOfTrucks(appName, this, type))

        setWeight(weightAsDouble)

        setWeightUnit(context.getString(R.string.unit_ton))

        setCommodity(commodityModel.name)

        // The shipper name appears only in the GO app and only when shipperModel is non-null.
        if (canDisplayShipperName(appName, shipperModel))
            setShipperName(shipperModel.entityName)

        // Five per-status counts (new, assigned, completed, in progress, cancelled) are copied
        // from the status breakdown into the progress block.
        editJobsProgress {

            jobsStatusBreakdownModel.also { jobsStatusBreakdownModel ->

                setNewTransactionsCount(jobsStatusBreakdownModel?.newTransactions)

                setAssignedTransactionsCount(jobsStatusBreakdownModel?.assignedTransactions)

                setCompletedTransactionsCount(jobsStatusBreakdownModel?.completedTransactions)

                setInProgressTransactionsCount(jobsStatusBreakdownModel?.inProgressTransactions)

                setCanceledTransactionsCount(jobsStatusBreakdownModel?.cancelledTransactions)

            }

        }

        // When the action is not allowed, the transaction is still passed, but with a null
        // listener.
        if (canDisplayJobAction(appName, this))
            setJobAction(jobActionClickListener, this)
        else
            setJobAction(null, this)

    }

}

/**
 * Job-detail rows combine the job-row fields with the load type, reference id and load status;
 * they set no header and no job action.
 */
fun TransactionView.setViewLoadDetailsInfo(
    appName: EnumAppName,
    transaction: TransactionModel,
    type: EnumDisplayTransactionsType,
    preferenceHelper: BaseModelPreferenceHelper
) {

    with(transaction) {

        val enumTransactionType = enumTransactionType

        setLoadType(enumTransactionType, true)

        setTransactionTypes(TransactionType.from(appName, this))

        setReferenceId(id)

        if (canDisplayNumberOfRequests(appName)) {

            setNumberOfRequests(numberOfBids)

        }

        // Passing fulfilledBy lets the Shipper app show prices for EVDEZO-fulfilled loads in job
        // lists.
        if (canDisplayLoadPrice(appName, type, fulfilledBy)) {

            setPrice(getPrice(transaction, appName))

            setPriceUnit(pricingUnit.name)

        } else {

            setPrice(null)

            setPriceUnit(null)

        }

        setLocations(appName, enumTransactionType, addressesList)

        setTruckType(getTruckTypeIconRes(transaction), getTruckTypeText(transaction, preferenceHelper))

        setNumberOfTrucks(getAppFlavoredNumberOfTrucks(appName, this, type))

        setWeight(weightAsDouble)

        setWeightUnit(context.getString(R.string.unit_ton))

        setCommodity(commodityModel.name)

        setLoadStatus(appName, enumShiftStatus)

        if (canDisplayShipperName(appName, shipperModel))
            setShipperName(shipperModel.entityName)

        editJobsProgress {

            jobsStatusBreakdownModel.also { jobsStatusBreakdownModel ->

                setNewTransactionsCount(jobsStatusBreakdownModel?.newTransactions)

                setAssignedTransactionsCount(jobsStatusBreakdownModel?.assignedTransactions)

                setCompletedTransactionsCount(jobsStatusBreakdownModel?.completedTransactions)

                setInProgressTransactionsCount(jobsStatusBreakdownModel?.inProgressTransactions)

                setCanceledTransactionsCount(jobsStatusBreakdownModel?.cancelledTransactions)

            }

        }

    }

}

/**
 * T-Fast rows are built from a WithdrawableTransactionUIModel and shown with a checkbox whose
 * checked state mirrors isSelected.
 */
fun TransactionView.setTFastLoadsInfo(
    appName: EnumAppName,
    item: WithdrawableTransactionUIModel
) {
    setReferenceId(item.id)
    // The total is converted to Double, and the price unit is the "transaction" string rather than
    // a pricing unit.
    setPrice(item.total.toDouble())
    setLoadType(item.transactionType)
    setToggleMode(EnumTransactionToggleMode.CHECKBOX)
    isToggled = item.isSelected
    setDate(item.date)
    setPriceUnit(context.getString(R.string.transaction))
    // Two LocationModels are built from the item's from- and to-fields; only address, area, city
    // and country are filled.
    setLocations(
        appName, item.transactionType,
        listOf(
            LocationModel().apply {
                this@apply.address = item.fromAddress
                this@apply.area = item.fromArea
                this@apply.city = item.fromCity
                this@apply.country = item.fromCountry
            },
            LocationModel().apply {
                this@apply.address = item.toAddress
                this@apply.area = item.toArea
                this@apply.city = item.toCity
                this@apply.country = item.toCountry
            },
        )
    )
    // The carrier-name slot shows the driver's name.
    setCarrierName(item.driverName)
}

/**
 * Price visibility depends on the app first and then on the list type. A null enumFulFilledByType,
 * which is the default, never counts as EVDEZO.
 */
fun canDisplayLoadPrice(
    appName: EnumAppName,
    type: EnumDisplayTransactionsType,
    enumFulFilledByType: EnumFulFilledByType? = null
): Boolean = when (appName) {


    // Carrier-app visibility depends on CarrierMetadata stored under KEY_CARRIER_METADATA; when
    // none is found, the price is hidden.
    EnumAppName.Carrier -> {

        val metadata = appName.getMetadata(
            CarrierMetadata.KEY_CARRIER_METADATA,
            CarrierMetadata::class.java
        )

        metadata != null &&


                when (metadata.enumPersonaType) {

                    // Guests never see prices, carriers see them only when their type is IO, and
                    // partners see them unless they are PRIME, e.g. a PRIME partner gives false.
                    EnumPersonaType.GUEST -> false

                    EnumPersonaType.CARRIER -> metadata.type == CarrierType.IO

                    EnumPersonaType.PARTNER -> metadata.partnerType != PartnerType.PRIME

                }
    }


    // The GO app shows the price for every list type.
    EnumAppName.GO -> true

    // For example, Shipper with DisplayAllJobs and no fulfilledBy gives false, while Shipper with
    // any other list type gives true.
    EnumAppName.Shipper -> {

        // In the Shipper app, the all-jobs and job-transactions lists show a price only for loads
        // fulfilled by EVDEZO. Callers that omit fulfilledBy always hide it in these two lists.
        if (
            (type == EnumDisplayTransactionsType.DisplayAllJobs ||
                    type == EnumDisplayTransactionsType.DisplayJobTransactions)
            && enumFulFilledByType != EnumFulFilledByType.EVDEZO
        ) false
        else true

    }

    else -> when (type) {

        // Other apps hide the price on these seven shipment list types and show it on all others.
        EnumDisplayTransactionsType.CarrierShipment,
        EnumDisplayTransactionsType.PartnerShipment,
        EnumDisplayTransactionsType.FilteredCarrierShipment,
        EnumDisplayTransactionsType.FilteredPartnerShipment,
        EnumDisplayTransactionsType.ShipperShipments,
        EnumDisplayTransactionsType.FilteredShipperShipments,
        EnumDisplayTransactionsType.OnGoingShipperShipments -> false

        else -> true

    }

}

fun canDisplayShipperName(appName: EnumAppName, shipperModel: ShipperModel?) =
    appName == EnumAppName.GO && shipperModel != null

fun canDisplayNumberOfRequests(appName: EnumAppName) = appName != EnumAppName.Shipper

/**
 * A job action requires the Shipper app, fulfilment by MY_VENDORS, and a status that
 * isCancelledTransaction does not treat as cancelled.
 */
fun canDisplayJobAction(appName: EnumAppName, transaction: TransactionModel) =
    appName == EnumAppName.Shipper && transaction.fulfilledBy == EnumFulFilledByType.MY_VENDORS &&
            !EnumShipmentStatus.isCancelledTransaction(transaction.enumShiftStatus)

fun getAppFlavoredNumberOfTrucks(
    appName: EnumAppName,
    transaction: TransactionModel,
    type: EnumDisplayTransactionsType
): Int? {

    // A count is kept only if it exceeds 1, e.g. 3 returns 3 while 1 or 0 returns null.
    return when (appName) {
        EnumAppName.Shipper -> null
        else -> getNumberOfTrucks(transaction, type).let {
            if (it > 1)
                it
            else null
        }
    }

}

private fun getNumberOfTrucks(
    transaction: TransactionModel,
    type: EnumDisplayTransactionsType
): Int = when (type) {

    // The all-jobs list counts every transaction in the job's breakdown; all other lists use the
    // available-transaction count.
    EnumDisplayTransactionsType.DisplayAllJobs -> transaction.jobsStatusBreakdownModel.numberOfTransactions

    else -> transaction.numberOfAvailableTransactions

}

/**
 * The Shipper app sees sellingPrice; every other app sees price plus bonus.
 */
private fun getPrice(transaction: TransactionModel, appName: EnumAppName): Double = when (appName) {

    EnumAppName.Shipper -> transaction.sellingPrice

    else -> transaction.price.plus(transaction.bonus)

}

/**
 * The result is a string resource id used as the icon glyph, split on the same Import/Export check
 * as getTruckTypeText.
 */
private fun getTruckTypeIconRes(transaction: TransactionModel): Int = when (transaction.enumTransactionType) {

    EnumTransactionType.Import, EnumTransactionType.Export -> R.string.fa_container_storage

    else -> R.string.fa_vehicle_type

}

private fun getTruckTypeText(transaction: TransactionModel, preferenceHelper: BaseModelPreferenceHelper): String =
    when (transaction.enumTransactionType) {

        // Import and Export loads always use the container type name.
        EnumTransactionType.Import, EnumTransactionType.Export -> transaction.containerType.name

        else -> when {

            ((EnumCountry.isGCC(preferenceHelper.country)
                    || preferenceHelper.country == EnumCountry.Pakistan) && transaction.containerType != null) -> {

                // This branch applies only to other load types in GCC countries or Pakistan with a
                // non-null containerType. It falls back to the vehicle type when the container
                // name is empty, e.g. "" shows the vehicle type name.
                if (transaction.containerType.name.isNotEmpty()) transaction.containerType.name

                else transaction.vehicleType.name

            }

            else -> transaction.vehicleType.name

        }

    }

/**
 * The timer shows while no carrier name is set (null or empty) or while a carrier cancellation is
 * pending.
 */
private fun canShowTimer(transaction: TransactionModel): Boolean =
    transaction.carrierModel.fullName.isNullOrEmpty() || transaction.isCarrierCancellationRequested
