/*
 * Reads cached entries from the Paper book named by uuid. getAll reads every key in that book one
 * at a time, and all results are cast to T without checks.
 */
package com.evdezo.base_module.cache.disk

import com.evdezo.base_module.cache.DataStoreReader
import io.paperdb.Paper

class DiskDataStoreReader<T : DiskCacheable?> internal constructor(private val uuid: String) :
    DataStoreReader<T> {

    override suspend fun get(key: String): T {
        return Paper.book(uuid).read<T>(key) as T
    }

    override suspend fun getAll(): List<T>  {
        return Paper.book(uuid).allKeys.map{Paper.book(uuid).read<T>(it) as T}
    }
}
