/*
 * Loan states keyed by server codes, with Active as the default.
 */
package com.evdezo.tcash.enums

enum class EnumLoanStatus(val key:String) {
    Requested("lst2xt4e"),
    Active("lst7vt2o"),
    Defaulted("lst1b2rw"),
    Paid("lst53q5k");


    companion object{
        fun defaultValue(): EnumLoanStatus = Active
        fun findByKey(key: String): EnumLoanStatus {
            // Matches case-insensitively, and an unknown key throws NullPointerException.
            return values().find { it.key.equals(key, true) }!!
        }
    }
}
