/*
 * Fetches one task from the API, saves its automatic translation, and then stores the task
 * locally.
 */
package com.vallelix.feature.tasks.usecase

import com.vallelix.api.webservice.TaskService
import com.vallelix.feature.tasks.data.TaskRepository
import com.vallelix.usecase.SaveMessageAutoTranslationUseCase

/** Fetches a task and stores it with its automatic translation. */
class FetchAndStoreTaskUseCase(
    private val taskService: TaskService,
    private val saveTaskUseCase: SaveTaskUseCase,
    private val taskRepository: TaskRepository,
    private val saveMessageAutoTranslationUseCase: SaveMessageAutoTranslationUseCase,
) {

    suspend fun execute(networkEid: String, taskEid: String) {
        // If the fetch fails, the exception reaches the caller and nothing is saved.
        val task = taskService.getTask(networkEid, taskEid)
        // This runs before the task is stored, so a failure here leaves the task unstored.
        saveMessageAutoTranslationUseCase.execute(listOf(task))
        saveTaskUseCase.execute(task)
    }
}
