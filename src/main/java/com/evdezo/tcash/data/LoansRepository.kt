/*
 * Wraps the remote loan calls and reads the locale, country currency and account key from
 * preferences; each property reads preferences again on every access.
 */
package com.evdezo.tcash.data

import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.base_module.utilities.enums.EnumLocale
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.base_module.utilities.utilities_helper.UtilitiesDates
import com.evdezo.tcash.models.LoanModel
import java.util.Date

/** Loans from the financials service, and the signed-in user's language, currency and account. */
class LoansRepository(
    private val remote: LoansRemoteDataSource,
    private val preferences: BaseModelPreferenceHelper
) {
    val enumLocale: EnumLocale get() = preferences.locale
    val currencyResource: Int get() = EnumCountry.getCurrency(preferences.country)
    /**
     * An empty string when no authorization is stored, so callers never see null.
     */
    val accountKey: String get() = preferences.baseAuthorization?.accountKey.orEmpty()

    /**
     * The list goes in the request body under the single key "borrowersKeys".
     */
    suspend fun getLoans(borrowersKeys: List<String>) = remote.getLoans(mapOf("borrowersKeys" to borrowersKeys))

    /**
     * Only the loan's number is sent; both dates pass through the same request formatter.
     */
    suspend fun getLoanDetails(loanModel: LoanModel, from: Date, to: Date) = remote.getLoanDetails(
        loanModel.number, UtilitiesDates.formatDateTimeForRequest(from), UtilitiesDates.formatDateTimeForRequest(to)
    )
}
