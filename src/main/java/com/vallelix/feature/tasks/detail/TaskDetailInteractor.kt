/*
 * Turns a stream of task detail screen actions into results. Each action type is split off the
 * shared action flow and handled under transformLatest, so a newer action of the same type cancels
 * the unfinished work of the one before it. Subscribing merges an observation of the cached task,
 * combined with the active user, toggles, message, translation and network, with two refresh
 * streams driven by completed and ongoing task events. Loading, status updates, deletion and undo
 * each run one use case and turn failures into Error results. The isFromDeletion flag is shared
 * between deleteTask and the cached-task observation, so a vanished task can be reported as a
 * deletion.
 */
package com.vallelix.feature.tasks.detail

import com.gojuno.koptional.Optional
import com.vallelix.extensions.filterSome
import com.vallelix.extensions.sendAnalyticsEventForTaskCompletion
import com.vallelix.feature.tasks.data.TaskDetailResult
import com.vallelix.feature.tasks.data.TaskRepository
import com.vallelix.feature.tasks.data.TaskType
import com.vallelix.feature.tasks.data.TasksDetailAction
import com.vallelix.feature.tasks.usecase.DeleteTaskUseCase
import com.vallelix.feature.tasks.usecase.FetchAndStoreTaskUseCase
import com.vallelix.feature.tasks.usecase.UpdateTaskStatusUseCase
import com.vallelix.module.data.model.api.websocket.TaskPayload
import com.vallelix.module.data.model.domain.TaskModel
import com.vallelix.storage.repository.MessageRepository
import com.vallelix.storage.repository.UserRepository
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo
import com.vallelix.storage.repository.network.NetworkRepositoryCo
import com.vallelix.usecase.ListenForTaskUpdatesUseCase
import com.vallelix.usecase.kvi.AnalyticsWrapper
import com.vallelix.usecase.translation.GetMessageActiveTranslationUseCase
import com.vallelix.util.SharedStorageUtils
import com.vallelix.viewmodel.delegates.messageactions.MessageActionsInteractorDelegate
import com.vallelix.viewmodel.delegates.messageactions.MessageDetailAction
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.CoInteractor
import com.vallelix.viewmodel.rx.Result

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest

/**
 * Deletion state lives in this instance: once a deletion succeeds, isFromDeletion stays true for
 * every later action this interactor handles, because only a failed deletion resets it.
 */
@Suppress("TooManyFunctions")
internal class TaskDetailInteractor(
    private val tasksRepository: TaskRepository,
    private val fetchAndStoreTaskUseCase: FetchAndStoreTaskUseCase,
    private val listenForTaskUpdatesUseCase: ListenForTaskUpdatesUseCase,
    private val storageUtils: SharedStorageUtils,
    private val updateTaskStatusUseCase: UpdateTaskStatusUseCase,
    private val deleteTaskUseCase: DeleteTaskUseCase,
    private val userRepository: UserRepository,
    private val featureToggleRepositoryCo: FeatureToggleRepositoryCo,
    private val analyticsWrapper: AnalyticsWrapper,
    private val messageActionsInteractorDelegate: MessageActionsInteractorDelegate,
    private val networkRepository: NetworkRepositoryCo,
    private val messageRepository: MessageRepository,
    private val getMessageActiveTranslationUseCase: GetMessageActiveTranslationUseCase
) : CoInteractor<Action, Result> {

    // Set while a deletion runs, so a missing cached task can be told apart from a deleted one.
    private var isFromDeletion: Boolean = false

    /**
     * Each branch collects action on its own, so every action reaches all six filters and is
     * handled by the branch whose type matches. The message branch also receives the whole action
     * flow so its delegate can see other actions.
     */
    override fun actionProcessor(action: Flow<Action>): Flow<Result> = merge(
        action.filterIsInstance<TasksDetailAction.DeleteTask>().onDeleteTask(),
        action.filterIsInstance<TasksDetailAction.UndoTaskDuplication>().onUndoTaskDuplication(),
        action.filterIsInstance<TasksDetailAction.LoadDetailData>().onLoadDetailData(),
        action.filterIsInstance<TasksDetailAction.SubscribeToDetailData>().onSubscribeToDetailData(),
        action.filterIsInstance<TasksDetailAction.UpdateStatus>().onUpdateStatus(),
        action.filterIsInstance<MessageDetailAction>().onMessageDetailAction(action)
    )

    /**
     * A new subscribe action cancels the previous subscription, including its combine and both
     * event listeners.
     */
    private fun Flow<TasksDetailAction.SubscribeToDetailData>.onSubscribeToDetailData() = transformLatest { action ->
        emitAll(subscribeToDetailData(action))
    }

    private fun Flow<TasksDetailAction.LoadDetailData>.onLoadDetailData() = transformLatest { action ->
        emitAll(loadTaskDetail(action))
    }

    /**
     * If the status is toggled quickly, only the last update keeps running because earlier ones
     * are cancelled.
     */
    private fun Flow<TasksDetailAction.UpdateStatus>.onUpdateStatus() = transformLatest { action ->
        emitAll(updateTaskStatus(action))
    }

    private fun Flow<TasksDetailAction.DeleteTask>.onDeleteTask() = transformLatest { action ->
        emitAll(deleteTask(action))
    }

    private fun Flow<TasksDetailAction.UndoTaskDuplication>.onUndoTaskDuplication() = transformLatest { action ->
        emitAll(undoTaskDuplication(action))
    }

    private fun Flow<MessageDetailAction>.onMessageDetailAction(sharedFlow: Flow<Action>) = transformLatest { action ->
        emitAll(messageActionsInteractorDelegate.handleMessageDetailAction(action, sharedFlow))
    }

    /**
     * The refresh streams only emit LoadingCompleted or Error. The task data itself reaches the
     * screen through subscribeToData.
     */
    private fun subscribeToDetailData(action: TasksDetailAction.SubscribeToDetailData) = merge(
        subscribeToData(action),
        getCompletedTasksFlow(action),
        getOngoingTasksFlow(action)
    )

    /**
     * Every new Optional from the cache restarts the inner combine. combine waits until all five
     * sources have emitted once, and filterSome drops empty user and message values, so
     * LoadingSucceeded waits for both. The model sent on comes from the message repository, cast
     * to TaskModel, not from the cached task value.
     */
    private fun subscribeToData(action: TasksDetailAction.SubscribeToDetailData) = tasksRepository.getSingleTaskFlow(action.networkEid, action.taskEid)
        .transformLatest<Optional<TaskModel>, TaskDetailResult> { task ->
            if (task.toNullable() != null) {
                // A message that is not a TaskModel fails the cast, and the catch below turns that
                // into Error.
                emitAll(
                    combine(
                        userRepository.activeUserFlow.filterSome(),
                        featureToggleRepositoryCo.combinedTogglesFlow,
                        messageRepository.getMessageByEidFlow(action.taskEid).filterSome(),
                        getMessageActiveTranslationUseCase.execute(action.taskEid),
                        networkRepository.activeNetworkFlow
                    ) { user, featureToggle, message, translation, network ->
                        TaskDetailResult.LoadingSucceeded(
                            user.eid, message as TaskModel, action.isFromMyTasks, translation, featureToggle, network
                        )
                    }
                )
            } else {
                // The flag is read when the empty Optional arrives. For example, after deleteTask
                // sets it, the result is NoCachedData(true).
                emitAll(flowOf(TaskDetailResult.NoCachedData(isFromDeletion)))
            }
        }.catch {
            // The catch sits after transformLatest, so any failure here ends this observation
            // after one Error. The two refresh streams in the merge keep running.
            emit(TaskDetailResult.Error(it))
        }

    // Refreshes the task when it is reported as completed.
    private fun getCompletedTasksFlow(action: TasksDetailAction.SubscribeToDetailData) = listenForTaskUpdatesUseCase.getTaskUpdateFlow(
        storageUtils.accountId!!,
        TaskPayload.Event.COMPLETED
    ).transformLatest {
        // Each event restarts the fetch and cancels one still in progress. The catch is inside the
        // per-event flow, so a failed fetch emits Error without stopping the event listener.
        emitAll(
            flow<TaskDetailResult> {
                fetchAndStoreTaskUseCase.execute(action.networkEid, action.taskEid)
                emit(TaskDetailResult.LoadingCompleted)
            }.catch {
                emit(TaskDetailResult.Error(it))
            }
        )
    }

    // Refreshes the task when it is reported as ongoing again.
    private fun getOngoingTasksFlow(action: TasksDetailAction.SubscribeToDetailData) = listenForTaskUpdatesUseCase.getTaskUpdateFlow(
        storageUtils.accountId!!,
        TaskPayload.Event.ONGOING
    ).transformLatest {
        // Handled the same way as completed events: the latest event wins, and a failure is
        // reported without ending the listener.
        emitAll(
            flow<TaskDetailResult> {
                fetchAndStoreTaskUseCase.execute(action.networkEid, action.taskEid)
                emit(TaskDetailResult.LoadingCompleted)
            }.catch {
                emit(TaskDetailResult.Error(it))
            }
        )
    }

    /**
     * On success the results come in order: Loading(taskEid) before the fetch, then
     * LoadingCompleted. A failure, including one in onStart, gives Error in place of
     * LoadingCompleted.
     */
    private fun loadTaskDetail(action: TasksDetailAction.LoadDetailData): Flow<TaskDetailResult> = flow<TaskDetailResult> {
        fetchAndStoreTaskUseCase.execute(action.networkEid, action.taskEid)
        emit(TaskDetailResult.LoadingCompleted)
    }.onStart {
        emit(TaskDetailResult.Loading(action.taskEid))
    }.catch {
        emit(TaskDetailResult.Error(it))
    }

    /**
     * No result is emitted when the update succeeds; only failures produce Error.
     */
    private fun updateTaskStatus(action: TasksDetailAction.UpdateStatus): Flow<TaskDetailResult> = flow<TaskDetailResult> {
        updateTaskStatusUseCase.execute(action.networkEid, action.taskEid, action.isCompleted)
    }.onStart {
        // This runs before the update and suspends until the cache holds the task, so the
        // analytics use the due date and type from before the change. If this step throws, the
        // update never runs and Error is emitted.
        val task = tasksRepository.getSingleTaskFlow(action.networkEid, action.taskEid).filterSome().first()
        analyticsWrapper.sendAnalyticsEventForTaskCompletion(
            task.dueDate,
            TaskType.fromDomain(task.taskType).type,
            action.isCompleted
        )
    }.catch {
        emit(TaskDetailResult.Error(it))
    }

    /**
     * The flag is set before any work so that, when the deletion empties the cache,
     * subscribeToData reports NoCachedData(true). The title is read before deleting, while the
     * cached task still exists.
     */
    private fun deleteTask(action: TasksDetailAction.DeleteTask): Flow<Result> = flow<Result> {
        isFromDeletion = true
        val task = tasksRepository.getSingleTaskFlow(action.networkEid, action.taskEid).filterSome().first()
        // This deletes by the cached task's eid, while the result below carries action.taskEid.
        deleteTaskUseCase.execute(action.networkEid, task.eid, false)
        emit(TaskDetailResult.TaskDeleted(action.taskEid, task.title))
    }.catch {
        // Resetting on failure means a later empty cache is not reported as a deletion.
        isFromDeletion = false
        emit(TaskDetailResult.Error(it))
    }

    /**
     * Deletes by action.taskEid using the use case's remaining default argument, without a cache
     * lookup and without touching isFromDeletion. Success emits nothing; failure emits Error.
     */
    private fun undoTaskDuplication(action: TasksDetailAction.UndoTaskDuplication): Flow<Result> = flow<Result> {
        deleteTaskUseCase.execute(action.networkEid, action.taskEid)
    }.catch {
        emit(TaskDetailResult.Error(it))
    }
}
