package com.vallelix.feature.tasks.data

import com.vallelix.module.data.model.api.response.NetworkResponse
import com.vallelix.module.data.model.domain.TaskModel
import com.vallelix.module.data.model.domain.TranslationModel
import com.vallelix.storage.repository.featuretoggle.FeatureToggleModel
import com.vallelix.viewmodel.rx.Result

/** What the task details interactor reports. */
sealed class TaskDetailResult : Result {
    /** The task [taskEid] is being fetched. */
    data class Loading(val taskEid: String) : TaskDetailResult()

    /** A fetch of the task ended. */
    data object LoadingCompleted : TaskDetailResult()

    /** The stored task with what its screen needs to show it. */
    data class LoadingSucceeded(
        val activeUserEid: String,
        val task: TaskModel,
        val isFromMyTasks: Boolean,
        val translationModel: TranslationModel?,
        val featureToggleModel: FeatureToggleModel,
        val network: NetworkResponse,
    ) : TaskDetailResult()

    /** The task is not stored; [isDeleted] when it was deleted from here. */
    data class NoCachedData(val isDeleted: Boolean) : TaskDetailResult()

    /** The task [taskEid] titled [taskTitle] was deleted. */
    data class TaskDeleted(val taskEid: String, val taskTitle: String) : TaskDetailResult()

    data class Error(val throwable: Throwable) : TaskDetailResult()
}
