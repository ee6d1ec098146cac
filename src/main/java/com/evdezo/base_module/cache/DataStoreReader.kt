/*
 * Suspending reads of stored entities, one by key or all.
 */
package com.evdezo.base_module.cache

interface DataStoreReader<T> {
    suspend fun get(key: String): T
    suspend fun getAll(): List<T>
}
