package com.evdezo.base_module.cache.disk

/**
 * Something kept on disk under its own key.
 */
interface DiskCacheable {
    val key: String
}
