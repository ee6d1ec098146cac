/*
 * Three states whose ordinals, 0 to 2, follow their declaration order.
 */
package com.evdezo.apibasemodule.enums

enum class EnumNetworkState {
    LOADING, SUCCESS, FAILED
}
