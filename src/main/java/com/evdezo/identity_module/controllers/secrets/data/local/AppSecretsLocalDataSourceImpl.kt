/*
 * Stores app secrets in a Paper book named after the app, with each model under its own key.
 * Saving overwrites entries that have the same keys and keeps the others. Deleting destroys the
 * whole book, and reading returns every entry that can still be read.
 */
package com.evdezo.identity_module.controllers.secrets.data.local

import android.content.Context
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.identity_module.controllers.secrets.data.local.model.AppSecretLocalModel
import io.paperdb.Book
import io.paperdb.Paper

class AppSecretsLocalDataSourceImpl(private val context: Context, private val appName: EnumAppName) :
    AppSecretsLocalDataSource {
    /**
     * Lazy creation makes Paper.init run on first use, before the book is opened.
     */
    private val service: Book by lazy {
        Paper.init(context)
        Paper.book(appName.name)
    }

    override suspend fun saveOrUpdate(secrets: List<AppSecretLocalModel>) {
        secrets.forEach { model ->
            service.write(model.key, model)
        }
    }

    override suspend fun deleteAppSecrets() {
        service.destroy()
    }

    override suspend fun getAppSecrets(): List<AppSecretLocalModel> {
        // mapNotNull drops any key whose read returns null.
        return service.allKeys.mapNotNull {
            service.read<AppSecretLocalModel>(it)
        }
    }

}
