/*
 * Turns partner payment responses into fast-withdrawal UI rows and prices each row's fee. Each
 * unwithdrawn payment item has its city, area and country keys resolved against the supplied
 * lists, falling back to empty models when nothing matches. The deduction rule is built first from
 * an account deduction response. It is then passed into the row mapping, where calculateTfastFee
 * applies it to each item's total.
 */
package com.evdezo.transactions_api_module.ui.withdraw_t_fast.use_cases

import com.evdezo.base_module.model.BaseModel
import com.evdezo.base_module.model.BaseModelWithList
import com.evdezo.base_module.model.CountryModel
import com.evdezo.base_module.utilities.enums.EnumTransactionType
import com.evdezo.base_module.utilities.helper.LogHelper
import com.evdezo.identity_module.assigned_partner.AccountDeductionTypeResponse
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.enums.EnumTfastDeductionType
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.presentation.models.WithdrawableTransactionUIModel
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.response_models.GetLoadsEligibleForWithdrawalResponse
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.response_models.TFastDeduction

fun mapPartnerPaymentsResponseToTfastLoads(
    partnerPaymentsResponse: Map<String, List<GetLoadsEligibleForWithdrawalResponse>>,
    cities: List<BaseModelWithList>,
    countries: List<CountryModel>,
    tFastDeduction: TFastDeduction
): List<WithdrawableTransactionUIModel> {
    val result = mutableListOf<WithdrawableTransactionUIModel>()
    // The map keys are ignored. Rows come out in map iteration order, then list order, then item
    // order.
    partnerPaymentsResponse.values.forEach { paymentsPerDriver ->
        paymentsPerDriver.forEach { paymentsInCycle ->
            paymentsInCycle.items.forEach { paymentItem ->
                if (paymentItem.isWithdrawn.not()) {
                    val fromCity = cities.find { paymentItem.from?.city == it.key }
                    val toCity = cities.find { paymentItem.to?.city == it.key }

                    // The area is searched only inside the matched city's own list, so an
                    // unmatched city always yields the empty area model.
                    val fromCityArea =
                        fromCity?.baseModelArrayList?.find { paymentItem.from?.area == it.key }
                            ?: BaseModel.getEmptyModel()

                    val toCityArea =
                        toCity?.baseModelArrayList?.find { paymentItem.to?.area == it.key }
                            ?: BaseModel.getEmptyModel()

                    // Country lookup is independent of the city match, so a known country can sit
                    // beside an empty city.
                    val fromCountry: CountryModel =
                        countries.find { paymentItem.from?.country == it.key }
                            ?: CountryModel.emptyCountryModel


                    val toCountry: CountryModel =
                        countries.find { paymentItem.to?.country == it.key }
                            ?: CountryModel.emptyCountryModel

                    result.add(
                        WithdrawableTransactionUIModel(
                            transactionID = paymentItem.transactionId,
                            transactionKey = paymentItem.transactionKey,
                            payDayDate = paymentItem.paydayDate ?: "",
                            totalPayment = paymentItem.total,
                            fromAddress = paymentItem.from?.address ?: "",
                            toAddress = paymentItem.to?.address ?: "",
                            driverName = paymentsInCycle.driverName,
                            transactionValue = EnumTransactionType.findByValue(paymentItem.type),
                            fromCity = fromCity ?: BaseModel.getEmptyModel(),
                            toCity = toCity ?: BaseModel.getEmptyModel(),
                            originArea = fromCityArea,
                            destinationArea = toCityArea,
                            originCountry = fromCountry,
                            destinationCountry = toCountry,
                            transactionFee = calculateTfastFee(
                                tFastDeduction = tFastDeduction,
                                totalAP = paymentItem.total
                            )
                        )
                    )
                }
            }
        }
    }
    return result
}

fun mapAccountDeductionTypeResponseToDeductionType(accountDeductionTypeResponse: List<AccountDeductionTypeResponse>): TFastDeduction {
    // Only the first response is read and any others are ignored; an empty list makes this index
    // access throw IndexOutOfBoundsException.
    val accountDeductionResponse = accountDeductionTypeResponse[0]
    return TFastDeduction(
        deductionType = EnumTfastDeductionType.findByKey(accountDeductionResponse.fastWithdrawalDeductionType),
        deductionValue = accountDeductionResponse.fastWithdrawalDeductionValue,
    )
}


fun calculateTfastFee(
    tFastDeduction: TFastDeduction,
    totalAP: Float
): Float {
    // The result is a fee amount in the same units as the total, not the amount left after
    // deduction.
    return when (tFastDeduction.deductionType) {
        EnumTfastDeductionType.PERCENTAGE -> {
            // For example, a value of 2 on a total of 150 gives 2 * 150 / 100 = 3.0.
            tFastDeduction.deductionValue * totalAP / 100
        }
        EnumTfastDeductionType.FIXED -> {
            // The flat value is returned whatever the total is, so a fixed fee of 5 on a total of
            // 3 still gives 5.
            tFastDeduction.deductionValue
        }
        else -> {
            // Any other deduction type is logged as a non-fatal exception and then rethrown, so
            // one bad type aborts the whole mapping call.
            val illegalStateException =
                IllegalStateException("invalid deduction type ${tFastDeduction.deductionType}")
            LogHelper.logNonFatalException(illegalStateException)
            throw illegalStateException
        }
    }
}
