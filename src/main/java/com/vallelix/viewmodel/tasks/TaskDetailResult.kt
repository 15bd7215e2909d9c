/*
 * Lists every outcome that task-detail work can emit as a Result, covering loading phases,
 * deletion, errors, permission and download steps, image viewing and navigation. Since the class
 * is sealed, a `when` over it can cover every case without an else branch.
 */
package com.vallelix.viewmodel.tasks

import com.vallelix.module.data.model.domain.TaskModel
import com.vallelix.module.data.model.domain.TranslationModel
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.viewmodel.rx.Result

sealed class TaskDetailResult : Result {
    data class LoadingStarted(val isRefreshing: Boolean) : TaskDetailResult()
    object LoadingCompleted : TaskDetailResult()

    data class TaskDeleted(val taskEid: String, val taskTitle: String) : TaskDetailResult()

    data class NoCachedData(val isDeleted: Boolean) : TaskDetailResult()

    /**
     * Only translationModel is nullable, so a successful load may carry no translation.
     */
    data class LoadingSucceeded(
        val activeUserEid: String,
        val task: TaskModel,
        val isTagsEnabled: Boolean,
        val isFromMyTasks: Boolean,
        val translationModel: TranslationModel?,
    ) : TaskDetailResult()

    data class Error(val throwable: Throwable) : TaskDetailResult()

    object UpdateStatusFailed : TaskDetailResult()

    object RequestStoragePermission : TaskDetailResult()
    object FileDownloadStarted : TaskDetailResult()
    /**
     * selectedPosition picks which of the listed images opens first.
     */
    data class OpenImages(
        val imageUrls: List<String>,
        val imageNames: List<String>,
        val selectedPosition: Int
    ) : TaskDetailResult()
    data class Navigation(val navigateTo: NavigateTo) : TaskDetailResult()
}
