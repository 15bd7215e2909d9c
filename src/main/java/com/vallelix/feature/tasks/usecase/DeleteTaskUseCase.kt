package com.vallelix.feature.tasks.usecase

import com.vallelix.api.webservice.TaskService
import com.vallelix.storage.IDBHandler

/**
 * Deletes a task on the server and from the local store. [isUndo] tells the server that the
 * deletion undoes the task's duplication (the default, as undoing is the caller without a say).
 */
class DeleteTaskUseCase(
    private val taskService: TaskService,
    private val dbHandler: IDBHandler,
) {

    suspend fun execute(networkEid: String, taskEid: String, isUndo: Boolean = true) {
        taskService.deleteTask(networkEid, taskEid, isUndo)
        dbHandler.deleteMessage(taskEid)
    }
}
