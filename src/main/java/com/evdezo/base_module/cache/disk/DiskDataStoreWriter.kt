/*
 * Writes and deletes DiskCacheable entries in the Paper book named by uuid, using each entity's
 * own key as the storage key. deleteAll destroys the whole book.
 */
package com.evdezo.base_module.cache.disk

import com.evdezo.base_module.cache.DataStoreWriter
import io.paperdb.Paper

class DiskDataStoreWriter<T : DiskCacheable?> internal constructor(protected val uuid: String) :
    DataStoreWriter<T> {

    override suspend fun saveOrUpdate(entity: T) {
        // The entity must be non-null, because the !! throws otherwise.
        Paper.book(uuid).write(entity!!.key, entity)
    }

    override suspend fun delete(entity: T) {
        Paper.book(uuid).delete(entity!!.key)
    }

    override suspend fun delete(key: String) {
        Paper.book(uuid).delete(key)
    }

    override suspend fun deleteAll() {
        Paper.book(uuid).destroy()
    }
}
