/*
 * Suspending writes of stored entities: save or update, delete, clear.
 */
package com.evdezo.base_module.cache

interface DataStoreWriter<T> {
    suspend fun saveOrUpdate(entity: T)
    suspend fun delete(entity: T)
    suspend fun delete(key: String)
    suspend fun deleteAll()
}
