package com.vallelix.usecase

import com.vallelix.api.webservice.GroupService
import com.vallelix.usecase.group.GetGroupUseCase

/** Removes a group's cover image, then fetches the group again so the stored group follows. */
class ResetGroupCoverImageUseCase(
    private val groupService: GroupService,
    private val getGroupUseCase: GetGroupUseCase,
) {

    suspend fun execute(networkEid: String, groupEid: String) {
        groupService.resetCoverImage(networkEid, groupEid)
        getGroupUseCase.execute(networkEid, groupEid)
    }
}
