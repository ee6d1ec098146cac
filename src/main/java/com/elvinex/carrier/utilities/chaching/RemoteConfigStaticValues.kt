/*
 * Holds one process-wide mutable flag, isLoginOTP, which starts as false and is exposed to Java as
 * a static.
 */
package com.elvinex.carrier.utilities.chaching

class RemoteConfigStaticValues {
    companion object {
        @JvmStatic
        var isLoginOTP = false
    }
}
