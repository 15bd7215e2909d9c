package com.vallelix.usecase.feed

import com.vallelix.storage.IDBHandler

/**
 * Forgets the stored pages of every timeline, so that they are fetched again (e.g. in another
 * order).
 */
class FlushFeedUseCase(
    private val dbHandler: IDBHandler,
) {
    fun execute() {
        dbHandler.clearTimelines()
    }
}
