package com.evdezo.base_module.utilities.dispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatcher each layer's work runs on: the main thread for the UI, a worker pool for use
 * cases, the IO pool for network and disk.
 */
object LayerDispatcherProvider {
    val uiLayer: CoroutineDispatcher get() = Dispatchers.Main
    val domainLayer: CoroutineDispatcher get() = Dispatchers.Default
    val dataLayer: CoroutineDispatcher get() = Dispatchers.IO
}
