package com.vallelix.feature.tasks.data

import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import com.vallelix.module.data.model.domain.TaskModel
import com.vallelix.module.data.model.domain.toTaskModel
import com.vallelix.storage.IDBHandler
import com.vallelix.storage.repository.DBUpdateTriggerIndex
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/** The tasks as the local store holds them. */
class TaskRepository(
    private val dbHandler: IDBHandler,
) {

    /**
     * The stored task [taskEid] (None while it is not stored, or once it is deleted); again after
     * each change of the stored messages.
     */
    fun getSingleTaskFlow(networkEid: String, taskEid: String): Flow<Optional<TaskModel>> =
        dbHandler.getUpdateTriggerFlow(DBUpdateTriggerIndex.Message)
            .map { dbHandler.getMessage(taskEid)?.takeIf { it.messageType == TASK_MESSAGE_TYPE }?.toTaskModel().toOptional() }
            .distinctUntilChanged()

    private companion object {
        const val TASK_MESSAGE_TYPE = "task"
    }
}
