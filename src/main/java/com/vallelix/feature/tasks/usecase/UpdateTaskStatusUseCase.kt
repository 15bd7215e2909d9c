package com.vallelix.feature.tasks.usecase

import com.vallelix.api.webservice.TaskService

/** Marks a task completed (or not) for the signed-in user, then stores it as the API has it then. */
class UpdateTaskStatusUseCase(
    private val taskService: TaskService,
    private val fetchAndStoreTaskUseCase: FetchAndStoreTaskUseCase,
) {

    suspend fun execute(networkEid: String, taskEid: String, isCompleted: Boolean) {
        taskService.setTaskCompleted(networkEid, taskEid, isCompleted)
        fetchAndStoreTaskUseCase.execute(networkEid, taskEid)
    }
}
