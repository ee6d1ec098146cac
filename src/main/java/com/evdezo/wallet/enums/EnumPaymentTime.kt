package com.evdezo.wallet.enums

/** Which payments the wallet asks for: those already paid (history) or those still due. */
enum class EnumPaymentTime {
    HISTORY,
    UPCOMING
}
