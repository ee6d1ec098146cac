package com.evdezo.qa.utils.enums

/**
 * Enumerates payload kinds, each carrying a string identifier in payLoads whose capitalisation
 * differs between entries, so it must be copied exactly.
 */
enum class PayLoads(val payLoads: String) {
    ASSIGN_DRIVER ("assignDriver"),
    CHANGE_TRANSACTION_STATE ("ChangeTransactionState"),
    NEW_DOMESTIC_LOAD ("DomesticNewLoad"),
    PRIME_NEW_LOAD ("PrimeNewLoad"),
    NEW_IMPORT_LOAD ("ImportNewLoad"),
    NEW_EXPORT_LOAD ("ExportNewLoad"),
    NEW_CROSS_BORDER_LOAD ("CrossBorderNewLoad")

}
