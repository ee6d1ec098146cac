/*
 * Models a load lifecycle: initial, loading, loaded with an untyped payload, or failed with a
 * throwable.
 */
package com.evdezo.identity_module.model

sealed class DataState {
    object Loading : DataState()
    object InitialState : DataState()

    class LoadedSuccessfully(val dataItem: Any) : DataState() {
        inline fun <reified T> getData(): T {
            return dataItem as T
        }
    }

    class ErrorState(val error: Throwable) : DataState()

}
