/*
 * Lists the three payment history states NEXT, BACK and NONE, with no fields or behavior.
 */
package com.evdezo.wallet.v1

enum class EnumPaymentHistoryState {
    NEXT,
    BACK,
    NONE
}
