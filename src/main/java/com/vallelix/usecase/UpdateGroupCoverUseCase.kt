/*
 * Points a group's cover at a file eid that has already been uploaded, then runs the group fetch
 * use case; unlike the avatar use case, nothing is uploaded here.
 */
package com.vallelix.usecase

import com.vallelix.api.webservice.GroupService
import com.vallelix.module.data.model.api.request.UpdateGroupCoverRequest
import com.vallelix.module.data.model.api.response.ApiObjectResponse
import com.vallelix.usecase.group.GetGroupUseCase

class UpdateGroupCoverUseCase(
    private val groupService: GroupService,
    private val getGroupUseCase: GetGroupUseCase,
) {
    suspend fun execute(networkEid: String, groupEid: String, coverEid: String) {
        groupService.updateCoverImage(networkEid, groupEid, UpdateGroupCoverRequest(ApiObjectResponse(coverEid, "message")))
        getGroupUseCase.execute(networkEid, groupEid)
    }
}
