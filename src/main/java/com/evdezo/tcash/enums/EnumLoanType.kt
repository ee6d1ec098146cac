/*
 * Loan kinds keyed by server codes, with Cash as the default and helpers that map each kind to
 * string resources for its label and icon.
 */
package com.evdezo.tcash.enums

import com.evdezo.tcash.R

enum class EnumLoanType(val key:String){
    Cash("lty5zq2p"),
    Tires("lty9ye7i");

    companion object{
        fun defaultValue(): EnumLoanType = Cash
        fun findByKey(key: String): EnumLoanType {
            // Matches case-insensitively, and an unknown key throws NullPointerException.
            return values().find { it.key.equals(key, true) }!!
        }
        fun loanStringResource(enumLoanType: EnumLoanType): Int{
            // This when is exhaustive, so adding a constant forces an update here.
            return when(enumLoanType){
                Cash -> R.string.cash
                Tires -> R.string.tires
            }
        }
        fun loanIconResource(enumLoanType: EnumLoanType): Int{
            return when(enumLoanType){
                Cash -> R.string.fa_money_bill
                Tires -> R.string.fa_money_bill
            }
        }
    }

}
