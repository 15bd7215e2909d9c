/*
 * Loads one app's record, trying the local database before the apps web service, and turns its
 * best entry into an ApplicationModel.
 */
package com.vallelix.usecase

import com.vallelix.api.ApiJsonResponseParsers
import com.vallelix.api.webservice.AppsService
import com.vallelix.module.data.model.domain.ApplicationModel
import com.vallelix.storage.IDBHandler

class GetAppEntryUseCase(
    private val appsService: AppsService,
    private val dbHandler: IDBHandler
) {

    suspend fun execute(networkEid: String?, appEid: String?): ApplicationModel? {
        // The web service is called only when the database returns null.
        val response = dbHandler.getNetworkAppById(networkEid, appEid) ?: appsService.getApp(networkEid, appEid)

        val localName = response.localName.orEmpty()
        // Yields null when entries is null or empty, or when getBestAppEntry finds nothing; a
        // missing localName becomes an empty string.
        return response.entries
            ?.ifEmpty { null }
            ?.let { ApiJsonResponseParsers.getBestAppEntry(it, false) }
            ?.let { entry -> ApplicationModel(appEid, entry, localName) }
    }
}
