/*
 * Plain partner category enum, not Parcelable; UNKNOWN has ordinal zero.
 */
package com.evdezo.base_module.utilities.enums

enum class PartnerType {
    UNKNOWN,
    FP, //Final Partner
    TSPOT,
    PRIME,
}
