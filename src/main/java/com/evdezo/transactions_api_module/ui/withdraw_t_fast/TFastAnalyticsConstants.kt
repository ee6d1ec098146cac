/*
 * Groups string constants for T-Fast withdrawal analytics, such as page opens, transaction counts,
 * withdrawn totals and insufficient-funds requests.
 */
package com.evdezo.transactions_api_module.ui.withdraw_t_fast

object TFastAnalyticsConstants {
  const val T_Fast_Withdrawal = "T-Fast Withdrawal"
  const val TFAST_WITHDRAWED_TRANSACTIONS_COUNT = "Count # of Transactions"
  const val TFAST_INSUFFICIENT_FUNDS = "Insufficient Funds Fast Request"
  const val TFAST_WITHDRAWED_AMOUNT = "Total Amount of withdrawal"
  const val OPENED_TFAST_PAGE = "Opened T-Fast Page"
}
