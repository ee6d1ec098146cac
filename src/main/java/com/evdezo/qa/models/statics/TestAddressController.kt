/*
 * Builds a fixed set of test stops for five load kinds from optional time strings and exposes each
 * kind's stops as a list. The constructor's times feed one private list, where a stop exists only
 * if its time was given. Five getters then select stops by subclass. The resulting lists have the
 * type that JsonEditor.getNewLoadRequestBody takes, and each stop's time becomes its cutOff there.
 */
package com.evdezo.qa.models.statics

/**
 * Each time is reused as the cutOff of every stop it applies to. Pickup starts domestic,
 * domesticSaudi and cross-border loads, gate-out starts export and import loads, and drop-off
 * appears in all five kinds.
 */
class TestAddressController(
    convertedPickupTime: String? = null,
    convertedBorderPortTime: String? = null,
    convertedGateOutTime: String? = null,
    convertedGateInTime: String? = null,
    convertedDropOffTime: String? = null
) {


    /**
     * A stop whose time is null is stored as null, and filterIsInstance in the getters drops it.
     * For example, if only pickup and drop-off are given, domestic gets orders 1 and 2, export and
     * import each get only their order-2 stop, and cross-border gets orders 1 and 3.
     */
    private val testLoads = listOf(
        // domestic
        convertedPickupTime?.let {
            TestAddresses.Domestic(
                "add50b85ca4fc6b863a",
                1,
                "at4c56e7469e809bd1",
                convertedPickupTime
            )
        },
        convertedDropOffTime?.let {
            TestAddresses.Domestic(
                "add3c8b93c7b05f08ca",
                2,
                "at45d2608724da970c",
                convertedDropOffTime
            )
        },
        //domesticSaudi
        convertedPickupTime?.let {
            TestAddresses.DomesticSaudi(
                "add4d3fc7dc8107edfe",
                1,
                "at4c56e7469e809bd1",
                convertedPickupTime
            )
        },
        convertedDropOffTime?.let {
            TestAddresses.DomesticSaudi(
                "add734f2fe161f69de9",
                2,
                "at45d2608724da970c",
                convertedDropOffTime
            )
        },
        //export

        convertedGateOutTime?.let {
            TestAddresses.Export(
                "addc962706166c17fd6",
                1,
                "at5653aca168c6b200",
                convertedGateOutTime
            )
        },
        convertedDropOffTime?.let {
            TestAddresses.Export(
                "addb5bc1f91fcac50b6",
                2,
                "at45d2608724da970c",
                convertedDropOffTime
            )
        },
        convertedGateInTime?.let {
            TestAddresses.Export(
                "add70a88f889efad848",
                3,
                "at60569c5666598912",
                convertedGateInTime
            )
        },
        //Import
        convertedGateOutTime?.let {
            // Import stops repeat the export stops' keys, orders, types and times exactly, and
            // differ only in subclass.
            TestAddresses.Import(
                "addc962706166c17fd6",
                1,
                "at5653aca168c6b200",
                convertedGateOutTime
            )
        },
        convertedDropOffTime?.let {
            TestAddresses.Import(
                "addb5bc1f91fcac50b6",
                2,
                "at45d2608724da970c",
                convertedDropOffTime
            )
        },
        convertedGateInTime?.let {
            TestAddresses.Import(
                "add70a88f889efad848",
                3,
                "at60569c5666598912",
                convertedGateInTime
            )
        },
        // CrossBorders
        convertedPickupTime?.let {
            TestAddresses.CrossBorders(
                "add50b85ca4fc6b863a",
                1,
                "at4c56e7469e809bd1",
                convertedPickupTime
            )

        },
        convertedBorderPortTime?.let {
            // This border stop belongs only to cross-border loads and exists only when
            // convertedBorderPortTime is given.
            TestAddresses.CrossBorders(
                "addsphvpisznne5n3c",
                2,
                "at5938594a94c92153",
                convertedBorderPortTime
            )
        },
        convertedDropOffTime?.let {
            TestAddresses.CrossBorders(
                "add7931c31532cfec69",
                3,
                "at45d2608724da970c",
                convertedDropOffTime
            )
        },

    )


    /**
     * Each getter filters again on every access and returns a new list. That list keeps testLoads'
     * order, so stops stay in ascending order.
     */
    val domestic
        get() = testLoads.filterIsInstance<TestAddresses.Domestic>()

    val domesticSaudi
        get() = testLoads.filterIsInstance<TestAddresses.DomesticSaudi>()

    val export
        get() = testLoads.filterIsInstance<TestAddresses.Export>()

    val import
        get() = testLoads.filterIsInstance<TestAddresses.Import>()

    val crossBorders
        get() = testLoads.filterIsInstance<TestAddresses.CrossBorders>()
}
