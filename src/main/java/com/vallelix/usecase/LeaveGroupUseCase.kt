package com.vallelix.usecase

import com.vallelix.api.webservice.GroupService
import com.vallelix.usecase.group.GetGroupUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The signed-in user leaves a group (declining its invitation); the group is loaded again and
 * stored, and the [Listener] is told its name on the main thread.
 */
class LeaveGroupUseCase(
    private val groupService: GroupService,
    private val getGroupUseCase: GetGroupUseCase,
) {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun leaveGroup(networkEid: String, groupEid: String, listener: Listener) {
        scope.launch {
            runCatching {
                groupService.leaveGroup(networkEid, groupEid)
                getGroupUseCase.execute(networkEid, groupEid).name
            }
                .onSuccess(listener::onSuccess)
                .onFailure { listener.onError(it, it.message.orEmpty()) }
        }
    }

    interface Listener {
        fun onSuccess(groupName: String)

        fun onError(throwable: Throwable, message: String)
    }
}
