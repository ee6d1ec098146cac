/*
 * A sealed outcome that is either a success value or a failure with a throwable and an optional
 * message.
 */
package com.evdezo.apibasemodule.model

sealed class Result<out R> {

    data class Success<out R>(val result: R) : Result<R>()

    data class Failure(var error: String? = null ,val exp: Throwable) : Result<Nothing>()

}
