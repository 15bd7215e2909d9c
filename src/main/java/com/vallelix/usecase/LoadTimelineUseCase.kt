package com.vallelix.usecase

import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.feed.FeedFilter
import com.vallelix.module.data.model.domain.feed.FeedSorting
import com.vallelix.storage.IDBHandler
import com.vallelix.util.DateUtil

/**
 * Fetches one page of a timeline (a network's, a user's or a group's) and stores it, so that the
 * timeline flows of the database show it.
 */
class LoadTimelineUseCase(
    private val vallelixService: VallelixServiceCo,
    private val dbHandler: IDBHandler,
    private val dateUtil: DateUtil,
    private val saveMessageAutoTranslationUseCase: SaveMessageAutoTranslationUseCase,
) {
    /**
     * Loads the page of [feedFilter] that follows the item dated [from], or the first page when
     * [from] is null; a first page replaces what was stored for the container. Returns whether
     * more pages follow.
     */
    suspend fun execute(
        networkEid: String,
        containerEid: String,
        isUserTimeline: Boolean,
        feedFilter: FeedFilter,
        feedSorting: FeedSorting,
        from: String?,
    ): Boolean {
        val page = vallelixService.getTimeline(
            networkEid = networkEid,
            containerEid = containerEid,
            messageType = feedFilter.toMessageType()?.type,
            sort = feedSorting.name.lowercase(),
            before = from?.let(dateUtil::toApiDate),
            limit = PAGE_SIZE,
        )
        val messages = page.embedded?.messages.orEmpty()
        saveMessageAutoTranslationUseCase.execute(messages)
        dbHandler.saveTimeline(containerEid, isUserTimeline, messages, replace = from == null)
        return messages.size >= PAGE_SIZE
    }

    private fun FeedFilter.toMessageType(): MessageModel.Type? = when (this) {
        FeedFilter.ALL_POSTS -> null
        FeedFilter.UPDATES -> MessageModel.Type.UPDATE
        FeedFilter.NEWS -> MessageModel.Type.NEWS
        FeedFilter.EVENTS -> MessageModel.Type.EVENT
        FeedFilter.POLLS -> MessageModel.Type.POLL
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
