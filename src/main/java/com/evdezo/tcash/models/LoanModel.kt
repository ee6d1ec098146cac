package com.evdezo.tcash.models

import android.os.Parcelable
import com.evdezo.base_module.utilities.utilities_helper.UtilitiesDates
import com.evdezo.tcash.enums.EnumLoanType
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * A T-Cash loan as the financials service sends it. The "InRange" figures are those of the period
 * the loan was asked for; the installments are those due in it. The type is sent by its key and
 * the dates as the backend writes them.
 */
@Parcelize
data class LoanModel(
    val number: String,
    @Json(name = "loanType") val loanTypeKey: String,
    val totalAmount: Double,
    val paidAmount: Double,
    val remainingAmount: Double,
    val period: Int,
    @Json(name = "startDate") val startDateText: String,
    @Json(name = "endDate") val endDateText: String,
    val monthlyInstallmentVal: Double,
    val paidInstallmentsInRange: Double,
    val remainingInstallmentsInRange: Double,
    val targetedLoadsWithinRange: Int,
    val fulfilledLoadsInRange: Int,
    val remainingLoadsInRange: Int,
    val installmentsList: List<InstallmentModel>?
) : Parcelable {
    val loanType: EnumLoanType get() = EnumLoanType.findByKey(loanTypeKey)
    val startDate: Date get() = UtilitiesDates.convertStringToDefaultDate(startDateText)
    val endDate: Date get() = UtilitiesDates.convertStringToDefaultDate(endDateText)
}
