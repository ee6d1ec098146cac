package com.evdezo.transactions_api_module.enums

/**
 * A carrier's state on the map and in lists; the backend sends the number.
 */
enum class EnumCarrierStatus(val value: Int) {
    ACTIVE(1), IN_PROGRESS(2), INACTIVE(3);

    companion object {
        /**
         * An unknown number gives INACTIVE.
         */
        @JvmStatic
        fun findByValue(value: Int): EnumCarrierStatus = values().firstOrNull { it.value == value } ?: INACTIVE
    }
}
