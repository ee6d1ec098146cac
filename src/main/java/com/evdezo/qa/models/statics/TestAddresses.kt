/*
 * A sealed hierarchy that tags a test stop with its load kind, with the same four fields in every
 * subclass. TestAddressController selects stops by subclass, and JsonEditor copies these fields
 * into Address entries of a load payload.
 */
package com.evdezo.qa.models.statics

/**
 * cutOff holds the time string given for this stop, and order is its position within the load,
 * starting at 1.
 */
sealed class TestAddresses(
    open val addressKey: String,
    open val order: Int,
    open val type: String,
    open val cutOff: String
) {
    class Domestic constructor(
        override val addressKey: String,
        override val order: Int,
        override val type: String,
        override val cutOff: String
    ) : TestAddresses(addressKey, order, type, cutOff)

    class DomesticSaudi constructor(
        override val addressKey: String,
        override val order: Int,
        override val type: String,
        override val cutOff: String
    ) : TestAddresses(addressKey, order, type, cutOff)

    class Export constructor(
        override val addressKey: String,
        override val order: Int,
        override val type: String,
        override val cutOff: String
    ) : TestAddresses(addressKey, order, type, cutOff)

    class Import constructor(
        override val addressKey: String,
        override val order: Int,
        override val type: String,
        override val cutOff: String
    ) : TestAddresses(addressKey, order, type, cutOff)

    class CrossBorders constructor(
        override val addressKey: String,
        override val order: Int,
        override val type: String,
        override val cutOff: String
    ) : TestAddresses(addressKey, order, type, cutOff)

}
