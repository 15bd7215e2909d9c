package com.vallelix.feature.journeys

import com.vallelix.api.webservice.JourneyService
import com.vallelix.dagger.IoDispatcher
import com.vallelix.module.data.model.api.response.CustomPageResponse
import com.vallelix.storage.IDBHandler
import com.vallelix.storage.repository.DBUpdateTrigger
import com.vallelix.util.Logger
import com.vallelix.util.SharedStorageUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/** The journeys of the active network, as the API holds them. */
class JourneysRepository(
    private val dbHandler: IDBHandler,
    private val dbUpdateTrigger: DBUpdateTrigger,
    private val journeyService: JourneyService,
    private val sharedStorageUtils: SharedStorageUtils,
    private val logger: Logger,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) {

    /** The page [pageEid] of the journey [journeyEid] in the active network. */
    suspend fun getJourneyPage(journeyEid: String, pageEid: String): CustomPageResponse = withContext(ioDispatcher) {
        val networkEid = checkNotNull(sharedStorageUtils.getNetworkEid()) { "No active network" }
        journeyService.getJourneyPage(networkEid, journeyEid, pageEid)
    }
}
