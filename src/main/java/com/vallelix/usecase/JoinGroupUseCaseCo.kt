package com.vallelix.usecase

import com.vallelix.api.webservice.GroupService
import com.vallelix.module.data.model.domain.GroupModel
import com.vallelix.usecase.group.GetGroupUseCase
import com.vallelix.util.SharedStorageUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * A user joins a group of the active network, or asks to where the group admits members on
 * request; the group is loaded again and stored, so that its flows show the new membership.
 */
class JoinGroupUseCaseCo(
    private val groupService: GroupService,
    private val getGroupUseCase: GetGroupUseCase,
    private val sharedStorageUtils: SharedStorageUtils,
) {

    /** Emits the group [groupEid] as stored after [userEid] joined it (or asked to). */
    fun execute(userEid: String, groupEid: String): Flow<GroupModel> = flow {
        val networkEid = sharedStorageUtils.getNetworkEid()!!
        groupService.addMember(networkEid, groupEid, userEid)
        emit(getGroupUseCase.execute(networkEid, groupEid))
    }
}
