/*
 * Drives the task detail interactor with no screen: actions go into a shared flow, and every
 * result it emits is appended to a state flow that await searches. A loaded result is mapped
 * through taskUiMapper and checked, then the test completes that task, deletes another and undoes
 * a duplication. After each step it checks the server's store.
 */
package com.vallelix.feature.tasks

import com.vallelix.VallelixApplication
import com.vallelix.feature.tasks.data.TaskDetailResult
import com.vallelix.feature.tasks.data.TasksDetailAction
import com.vallelix.start.AppStart
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A task's details from the stand-in as TaskDetailInteractor reports them and
 * TaskUiMapper shows them; completing it, deleting a task and undoing a duplication reach the server.
 */
@RunWith(RobolectricTestRunner::class)
class TaskDetailTest {

    private val start = AppStart()

    @After fun stop() = start.server.stop()

    @Test
    fun detailsStatusDeleteAndUndo() = runBlocking {
        start.launch()
        val component = VallelixApplication.getAppComponent()
        val store = start.server.store
        val network = store.networkEid
        // replay = 8 keeps up to eight emitted actions, so the processor still gets the ones sent
        // before its collector, started on another thread, subscribes.
        val actions = MutableSharedFlow<Action>(replay = 8)
        // Results pile up in a list, so a match is found however many results follow it.
        val results = MutableStateFlow<List<Result>>(emptyList())
        // This collector never ends on its own, so it is cancelled at the end; runBlocking would
        // otherwise wait for it forever.
        val job = launch(Dispatchers.IO) {
            component.taskDetailInteractor().actionProcessor(actions).collect { result -> results.update { it + result } }
        }
        suspend fun <T : Result> await(match: (Result) -> T?): T =
            withTimeout(10_000) { results.first { list -> list.any { match(it) != null } } }.firstNotNullOf(match)

        // Subscribing comes before the load, so the loaded data reaches this flow.
        actions.emit(TasksDetailAction.SubscribeToDetailData(network, "tsk-dock-lights", isFromMyTasks = false))
        actions.emit(TasksDetailAction.LoadDetailData(network, "tsk-dock-lights"))
        val loaded = await { it as? TaskDetailResult.LoadingSucceeded }
        val details = component.taskUiMapper.mapToDetailUiModel(
            loaded.task, loaded.translationModel, loaded.activeUserEid, loaded.isFromMyTasks, loaded.featureToggleModel, loaded.network
        )
        assertEquals("Check the loading dock lights", details.title)
        assertTrue(details.createdByLabelText, "Bram Jansen" in details.createdByLabelText)
        assertEquals("Safety", details.tagText)
        assertTrue(details.loggedInUserHasPermissionToComplete && !details.isCompleted)

        actions.emit(TasksDetailAction.UpdateStatus(network, "tsk-dock-lights", isCompleted = true))
        // takeIf skips the earlier, not yet completed LoadingSucceeded, which the plain cast would
        // return first.
        await { (it as? TaskDetailResult.LoadingSucceeded)?.takeIf { result -> result.task.isCompleted } }
        assertTrue(store.get("messages", "tsk-dock-lights")!!.get("completed").asBoolean)

        actions.emit(TasksDetailAction.LoadDetailData(network, "tsk-rota"))
        // The rota task is loaded before it is deleted, and TaskDeleted reports its title.
        actions.emit(TasksDetailAction.DeleteTask(network, "tsk-rota"))
        assertEquals("Post the holiday rota", await { it as? TaskDetailResult.TaskDeleted }.taskTitle)
        assertNull(store.get("messages", "tsk-rota"))

        actions.emit(TasksDetailAction.UndoTaskDuplication(network, "tsk-dock-lights"))
        // Undoing the duplication removes tsk-dock-lights itself, and the interactor reports no
        // cached data with isDeleted set.
        await { (it as? TaskDetailResult.NoCachedData)?.takeIf { result -> result.isDeleted } }
        assertNull(store.get("messages", "tsk-dock-lights"))
        // Stops the collector so runBlocking can return.
        job.cancel()
    }
}
