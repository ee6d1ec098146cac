/*
 * Maps the two loan activity classes to their analytics screen names. Lookups use exact Class
 * keys, so subclasses are not matched, and the annotation itself carries no members.
 */
package com.evdezo.tcash.analytics

import com.evdezo.tcash.ui.display_loans.ActivityDisplayLoans
import com.evdezo.tcash.ui.loan_details.ActivityLoanDetails

@Retention(AnnotationRetention.RUNTIME)
annotation class AnalyticsUtils {
    companion object {
        val ANALYTICS_CLASS_TO_SCREEN_NAME_MAP: Map<Class<*>, String> = hashMapOf(
            ActivityDisplayLoans::class.java to AnalyticsConstant.SCREEN_NAMES.DISPLAY_LOANS,
            ActivityLoanDetails::class.java to AnalyticsConstant.SCREEN_NAMES.LOAN_DETAILS
        )
    }
}
