package com.vallelix.feature.tasks.usecase

import com.vallelix.module.data.model.api.response.MessageResponse
import com.vallelix.storage.IDBHandler

/** Stores a task as the API sent it, so the task flows show it. */
class SaveTaskUseCase(
    private val dbHandler: IDBHandler,
) {

    fun execute(task: MessageResponse) {
        dbHandler.addMessage(task)
    }
}
