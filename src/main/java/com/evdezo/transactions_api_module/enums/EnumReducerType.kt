/*
 * Maps numeric keys 1, -1 and 0 to Plus, Minus and Equal, each with a symbol string, a text color
 * and a background drawable.
 */
package com.evdezo.transactions_api_module.enums

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.evdezo.transactions_api_module.R

enum class EnumReducerType(
    val key : Long,
    @StringRes val iconRes:Int,
    @ColorRes val colorRes:Int,
    @DrawableRes val backgroundRes:Int
){
    Plus(
        1,
        R.string.plus,
        R.color.black,
        R.drawable.rectangle_gray_f2
    ),

    Minus(
        -1,
        R.string.minus,
        R.color.red,
        R.drawable.rectangle_red_light
    ),

    Equal(
        0,
        R.string.equal,
        R.color.green,
        R.drawable.rectangle_white
    );


    companion object{

        // throws when no reducer matches the given key
        fun findReducerByKey(key: Long): EnumReducerType {
            val reducerToReturn: EnumReducerType? = values().firstOrNull { it.key == key }
            // The !! turns a miss into a NullPointerException; for example, key 2 matches no
            // constant and throws.
            return reducerToReturn!!
        }

    }
}
