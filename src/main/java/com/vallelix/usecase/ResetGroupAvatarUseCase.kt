package com.vallelix.usecase

import com.vallelix.api.webservice.GroupService
import com.vallelix.usecase.group.GetGroupUseCase

/** Resets a group's avatar to the default one, then fetches the group again so the stored group follows. */
class ResetGroupAvatarUseCase(
    private val groupService: GroupService,
    private val getGroupUseCase: GetGroupUseCase,
) {

    suspend operator fun invoke(networkEid: String, groupEid: String) {
        groupService.resetAvatar(networkEid, groupEid)
        getGroupUseCase.execute(networkEid, groupEid)
    }
}
