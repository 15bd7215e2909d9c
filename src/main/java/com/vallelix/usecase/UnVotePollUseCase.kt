/*
 * Removes the vote on the server, then refetches the poll and writes it locally only if that
 * message is already in the database, so polls not yet stored are never inserted.
 */
package com.vallelix.usecase

import com.vallelix.api.webservice.PollService
import com.vallelix.storage.IDBHandler

class UnVotePollUseCase(
    private val dbHandler: IDBHandler,
    private val pollService: PollService
) {
    suspend fun execute(networkEid: String, messageEid: String) {
        pollService.unVote(networkEid, messageEid)
        val pollInfoCO = pollService.getPollCo(networkEid, messageEid)
        val pollInDb = dbHandler.getMessage(pollInfoCO.eid)

        if (pollInDb != null) {
            dbHandler.addMessage(pollInfoCO)
        }
    }
}
