package com.vallelix.storage.repository

import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import com.vallelix.module.data.model.domain.GroupModel
import com.vallelix.module.data.model.domain.toGroupModel
import com.vallelix.storage.IDBHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * The groups of the active network as the local store holds them (GetGroupUseCase stores them).
 */
class GroupRepository(
    private val dbHandler: IDBHandler
) {

    /** The stored group [groupEid], or None while it is not stored; again after each change. */
    fun getGroupFlow(groupEid: String): Flow<Optional<GroupModel>> =
        dbHandler.getUpdateTriggerFlow(DBUpdateTriggerIndex.Group)
            .map { dbHandler.getGroup(groupEid)?.toGroupModel().toOptional() }
            .distinctUntilChanged()
}
