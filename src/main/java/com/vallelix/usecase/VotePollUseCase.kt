package com.vallelix.usecase

import com.vallelix.api.webservice.PollService
import com.vallelix.storage.IDBHandler

/** Votes for an answer of a poll; a stored copy of the poll is refreshed, as [UnVotePollUseCase] does. */
class VotePollUseCase(
    private val dbHandler: IDBHandler,
    private val pollService: PollService
) {

    suspend fun execute(networkEid: String, messageEid: String, answerEid: String) {
        pollService.vote(networkEid, messageEid, answerEid)
        val poll = pollService.getPollCo(networkEid, messageEid)
        if (dbHandler.getMessage(poll.eid) != null) {
            dbHandler.addMessage(poll)
        }
    }
}
