/*
 * Enumerates user kinds, each tied to a relative path of a JSON file inside a folder named for
 * that user.
 */
package com.evdezo.qa.utils.enums

/**
 * Each partialPath takes the form folder/file.json; most entries end in carrier.json, while the
 * partner and portal entries use their own file names.
 */
enum class UserType (val partialPath: String) {
    DEFAULT_CARRIER("Default Carrier/carrier.json"),
    PAYMENT_METHODS_CARRIER("Payment Methods Carrier/carrier.json"),
    CARRIER_FP("Carrier Under Fleet Partner/carrier.json"),
    CARRIER_PRIME("Prime Carrier/carrier.json"),
    DEACTIVATED_CARRIER("Deactivated Carrier/carrier.json"),
    CARRIER_WITH_NO_PAYMENT_METHODS("No Payment Methods Carrier/carrier.json"),
    SAUDI_CARRIER("Default Saudi Carrier/carrier.json"),
    PAKISTAN_CARRIER("Default Pakistan Carrier/carrier.json"),
    LOAD_CYCLE_CARRIER("Load Cycle Carrier/carrier.json"),
    PORTAL_USER("Portal User/user.json"),
    EGYPT_PARTNER("Default Partner/partner.json"),
    EGYPT_DEACTIVATED_PARTNER("Deactivated Partner/deactivated_partner.json"),
    /**
     * UNSPECIFIED is the only entry whose path names no folder or file.
     */
    UNSPECIFIED("")
}
