/*
 * Declares a suspending delay step whose isCancelable flag defaults to false.
 */
package com.elvinex.carrier.services.directions.util

interface ISuspender {

    suspend fun suspend(isCancelable: Boolean = false)
}
