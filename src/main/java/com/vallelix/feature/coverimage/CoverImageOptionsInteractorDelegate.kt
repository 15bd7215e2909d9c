/*
 * Turns a stream of cover-image option actions into results for either a user's or a group's cover
 * image. Each action type is split out and handled by its own flow, and all of these flows run
 * side by side through a merge. Click actions either show the edit options or open the image.
 * Update and reset first read the network eid from shared preferences, then call the matching use
 * case on the IO dispatcher. Failures in click, update and reset are emitted as Error results
 * instead of ending the stream.
 */
package com.vallelix.feature.coverimage

import com.vallelix.dagger.IoDispatcher
import com.vallelix.extensions.filterSome
import com.vallelix.extensions.toTypedFlow
import com.vallelix.storage.repository.GroupRepository
import com.vallelix.storage.repository.SharedPreferenceRepository
import com.vallelix.storage.repository.UserRepository
import com.vallelix.usecase.ResetGroupCoverImageUseCase
import com.vallelix.usecase.ResetUserCoverImageUseCase
import com.vallelix.usecase.UpdateGroupCoverUseCase
import com.vallelix.usecase.UpdateUserCoverUseCase
import com.vallelix.viewmodel.rx.CoInteractor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transformLatest

class CoverImageOptionsInteractorDelegate(
    private val userRepository: UserRepository,
    private val groupRepository: GroupRepository,
    private val updateUserCoverUseCase: UpdateUserCoverUseCase,
    private val updateGroupCoverUseCase: UpdateGroupCoverUseCase,
    private val resetUserCoverImageUseCase: ResetUserCoverImageUseCase,
    private val resetGroupCoverImageUseCase: ResetGroupCoverImageUseCase,
    private val sharedPreferenceRepository: SharedPreferenceRepository,
    @IoDispatcher
    private val ioDispatcher: CoroutineDispatcher
) : CoInteractor<CoverImageOptionsAction, CoverImageOptionsResult> {

    /**
     * transformLatest cancels unfinished work only for the earlier action of the same type. For
     * example, a second UpdateCoverImage cancels the first update, but a pending reset keeps
     * running.
     */
    override fun actionProcessor(
        action: Flow<CoverImageOptionsAction>
    ): Flow<CoverImageOptionsResult> = merge(
        action.filterIsInstance<CoverImageOptionsAction.OnCoverImageClick>().transformLatest { emitAll(coverImageClick(it)) },
        action.filterIsInstance<CoverImageOptionsAction.OnViewCoverImageClick>().transformLatest { emitAll(viewCoverImage(it)) },
        action.filterIsInstance<CoverImageOptionsAction.OnDismissCoverImageOptions>().transformLatest { emitAll(dismissCoverImageOptions()) },
        action.filterIsInstance<CoverImageOptionsAction.UpdateCoverImage>().transformLatest { emitAll(updateCoverImage(it)) },
        action.filterIsInstance<CoverImageOptionsAction.OnResetCoverImage>().transformLatest { emitAll(resetCoverImage(it)) }
    )

    private fun updateCoverImage(
        action: CoverImageOptionsAction.UpdateCoverImage
    ): Flow<CoverImageOptionsResult> = getNetworkEidFlow()
        .mapLatest { networkEid ->
            when (action.parentType) {
                // The USER branch passes no parentEid, so the update is keyed only by the network
                // eid and the cover eid.
                CoverImageParentType.USER -> updateUserCoverUseCase.executeCo(
                    networkEid = networkEid,
                    coverEid = action.coverImageEid
                )

                CoverImageParentType.GROUP -> updateGroupCoverUseCase.execute(
                    networkEid = networkEid,
                    groupEid = action.parentEid,
                    coverEid = action.coverImageEid
                )
            }
        }
        .toTypedFlow<CoverImageOptionsResult>()
        .flowOn(ioDispatcher)
        .catch {
            // This catch sits after flowOn, so it runs in the collector's context. It handles
            // exceptions from the eid lookup, toTypedFlow and the use case. Emitting Error then
            // ends this inner flow normally, so actionProcessor keeps running.
            emit(
                CoverImageOptionsResult.Error(it)
            )
        }

    private fun resetCoverImage(
        action: CoverImageOptionsAction.OnResetCoverImage
    ): Flow<CoverImageOptionsResult> = getNetworkEidFlow()
        .mapLatest { networkEid ->
            when (action.parentType) {
                // As with the update, the USER reset ignores action.parentEid; only GROUP passes
                // it on.
                CoverImageParentType.USER -> resetUserCoverImageUseCase.execute(networkEid)
                CoverImageParentType.GROUP -> {
                    resetGroupCoverImageUseCase.execute(
                        networkEid = networkEid,
                        groupEid = action.parentEid
                    )
                }
            }
        }
        .toTypedFlow<CoverImageOptionsResult>()
        .flowOn(ioDispatcher)
        .catch {
            emit(
                CoverImageOptionsResult.Error(it)
            )
        }

    /**
     * Emits at most one result. When the caller may not edit the cover and the URL is null or
     * empty, the flow completes without emitting anything.
     */
    private fun coverImageClick(action: CoverImageOptionsAction.OnCoverImageClick) = flow {
        when (action.parentType) {
            CoverImageParentType.USER -> userCoverImageClick(action.parentEid, action.coverImageUrl)
            CoverImageParentType.GROUP -> groupCoverImageClick(action.parentEid, action.coverImageUrl)
        }
    }
        .flowOn(ioDispatcher)
        .catch { emit(CoverImageOptionsResult.Error(it)) }

    private suspend fun FlowCollector<CoverImageOptionsResult>.userCoverImageClick(
        userEid: String,
        coverImageUrl: String?
    ) {
        // If the flow completes before emitting, firstOrNull gives null and the eid check fails.
        // Example: the active user is "a", userEid is "b" and the URL is "x", which emits
        // OpenImage("x").
        val userModel = userRepository.getActiveUserFlow().filterSome().firstOrNull()
        if (userModel?.eid == userEid) {
            emit(CoverImageOptionsResult.ShowCoverImageOptions)
        } else if (!coverImageUrl.isNullOrEmpty()) {
            emit(CoverImageOptionsResult.OpenImage(coverImageUrl))
        }
    }

    private suspend fun FlowCollector<CoverImageOptionsResult>.groupCoverImageClick(
        groupEid: String,
        coverImageUrl: String?
    ) {
        // A missing group or missing metadata gives a null role, so such callers are treated as
        // non-admins.
        val groupModel = groupRepository.getGroupFlow(groupEid).filterSome().firstOrNull()
        // Only group admins get the edit options; everyone else just views the image
        if (groupModel?.endUserMetadata?.role == "admin") {
            emit(CoverImageOptionsResult.ShowCoverImageOptions)
        } else if (!coverImageUrl.isNullOrEmpty()) {
            emit(CoverImageOptionsResult.OpenImage(coverImageUrl))
        }
    }

    private fun viewCoverImage(
        action: CoverImageOptionsAction.OnViewCoverImageClick
    ) = flow {
        // The dismiss result is emitted before OpenImage, so the options close before the image
        // opens. An empty URL emits only the dismiss.
        emit(CoverImageOptionsResult.DismissCoverImageOptions)

        if (action.coverImageUrl.isNotEmpty()) {
            emit(CoverImageOptionsResult.OpenImage(action.coverImageUrl))
        }
    }

    private fun dismissCoverImageOptions() = flowOf(CoverImageOptionsResult.DismissCoverImageOptions)

    /**
     * take(1) means update and reset use only the first non-null stored value, so mapLatest runs
     * at most once. If the preference never becomes non-null, the flow keeps waiting and no use
     * case is called.
     */
    private fun getNetworkEidFlow(): Flow<String> = sharedPreferenceRepository.getStringFlow("network_eid").filterNotNull().take(1)
}
