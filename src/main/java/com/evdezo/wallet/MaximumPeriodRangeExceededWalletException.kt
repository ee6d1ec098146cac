package com.evdezo.wallet

/** A wallet range longer than the three months the payments service answers for. */
class MaximumPeriodRangeExceededWalletException(message: String) : Exception(message)
