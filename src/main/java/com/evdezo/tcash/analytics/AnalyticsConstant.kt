/*
 * Holds fixed analytics event labels, with screen names grouped under a nested annotation used
 * only as a namespace.
 */
package com.evdezo.tcash.analytics

object AnalyticsConstant {
    const val VIEW_LOAN_DETAILS = "View Loan Details"
    const val VIEW_LOANS = "View Loans"
    const val CLICK_ON_VIEW_LOAN = "Click on view loan"
    const val CLICK_ON_VIEW_TCASH_LOAD = "Click on view TCash load"
    const val CLICK_ON_REQUEST_MORE_LOADS = "Click on request more T-Cash loads"

    /**
     * SOURCE retention keeps the annotation out of compiled output, but the companion constants
     * remain usable.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class SCREEN_NAMES {
        companion object {
            const val DISPLAY_LOANS = "Display Loans"
            const val LOAN_DETAILS = "Loan Details"
        }
    }

}
