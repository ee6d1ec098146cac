/*
 * Lists the kinds of extra arguments home navigation can carry, including none.
 */
package com.elvinex.carrier.utilities.enums

enum class NavigationHomeArgsType {
    NoneParameters,
    EnumDisplayTransactions,
    CarrierListExtras,
    WalletExtras,
    TStoreExtras
}
