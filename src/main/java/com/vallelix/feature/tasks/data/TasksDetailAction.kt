package com.vallelix.feature.tasks.data

import com.vallelix.viewmodel.rx.Action

/** What the task details screen asks of its interactor, for the task [taskEid] of [networkEid]. */
sealed class TasksDetailAction : Action {
    /** Fetches the task from the server and stores it. */
    data class LoadDetailData(val networkEid: String, val taskEid: String) : TasksDetailAction()

    /** Follows the stored task (and its updates); [isFromMyTasks] when opened from the user's own tasks. */
    data class SubscribeToDetailData(val networkEid: String, val taskEid: String, val isFromMyTasks: Boolean) : TasksDetailAction()

    /** Marks the task completed, or not, for the signed-in user. */
    data class UpdateStatus(val networkEid: String, val taskEid: String, val isCompleted: Boolean) : TasksDetailAction()

    /** Deletes the task. */
    data class DeleteTask(val networkEid: String, val taskEid: String) : TasksDetailAction()

    /** Takes back a duplication: the duplicate task is deleted again. */
    data class UndoTaskDuplication(val networkEid: String, val taskEid: String) : TasksDetailAction()
}
