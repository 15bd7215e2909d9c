/*
 * Turns a stream of profile-option actions into results. A click on a user or a group loads that
 * profile's menu options on the IO dispatcher. For a group, the result also carries the group's
 * type and the group types for the network eid stored in shared preferences. Dismiss actions map
 * straight to a dismiss result, and a newer action of the same kind cancels unfinished work for
 * the previous one.
 */
package com.vallelix.feature.profile.options

import com.vallelix.dagger.IoDispatcher
import com.vallelix.extensions.filterSome
import com.vallelix.storage.repository.GroupRepository
import com.vallelix.storage.repository.SharedPreferenceRepository
import com.vallelix.usecase.GetGroupTypesUseCase
import com.vallelix.util.Logger
import com.vallelix.viewmodel.rx.CoInteractor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transformLatest

internal class ProfileOptionsInteractorDelegate(
    private val getProfileOptionsUseCase: GetProfileOptionsUseCase,
    private val groupRepository: GroupRepository,
    private val sharedPreferenceRepository: SharedPreferenceRepository,
    private val getGroupTypesUseCase: GetGroupTypesUseCase,
    private val logger: Logger,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) : CoInteractor<ProfileOptionsAction, ProfileOptionsResult> {

    private fun onProfileOptionsClick(action: ProfileOptionsAction.OnProfileOptionsClick): Flow<ProfileOptionsResult> {
        val profileOptionsFlow: Flow<ProfileOptionsResult> = when {
            // A user eid takes precedence when both eids are set; with neither set, the click
            // emits nothing.
            action.userEid != null -> flow {
                emit(
                    ProfileOptionsResult.ShowProfileOptions(
                        options = getProfileOptionsUseCase.executeForUser(action.userEid),
                        ),
                )
            }

            action.groupEid != null -> {
                val groupEid = action.groupEid
                getNetworkEidFlow()
                    .mapLatest { networkEid ->
                        val options = getProfileOptionsUseCase.executeForGroup(action.groupEid)
                        // Throws IllegalArgumentException if the group flow ends before filterSome
                        // lets a value through; the catch below logs it, and that click yields no
                        // result.
                        val group = groupRepository.getGroupFlow(groupEid).filterSome().firstOrNull()
                            ?: throw IllegalArgumentException("Group not found for eid: ${action.groupEid}")

                        ProfileOptionsResult.ShowProfileOptions(
                            options = options,
                            groupType = group.groupType,
                            groupDefinition = getGroupTypesUseCase.getGroupTypes(networkEid),
                        )
                    }
            }

            else -> emptyFlow()
        }
        // catch logs any failure and completes quietly, so one failed click does not end the
        // merged action stream; flowOn runs everything upstream of it on the IO dispatcher.
        return profileOptionsFlow
            .catch { logger.report("Error loading profile options", it) }
            .flowOn(ioDispatcher)
    }

    private fun onDismissProfileOptions(action: ProfileOptionsAction.OnDismissProfileOptions): Flow<ProfileOptionsResult> {
        return flow { emit(ProfileOptionsResult.DismissProfileOptions) }
    }

    private fun getNetworkEidFlow(): Flow<String> {
        // Only the first non-null network eid is used, so mapLatest runs once per click; if no
        // non-null value ever arrives, the click emits nothing.
        return sharedPreferenceRepository.getStringFlow("network_eid").filterNotNull().take(1)
    }

    /**
     * The two action kinds are collected concurrently; transformLatest cancels an unfinished click
     * load when a new click arrives, so tapping user A then B quickly shows only B's options.
     */
    override fun actionProcessor(action: Flow<ProfileOptionsAction>): Flow<ProfileOptionsResult> {
        return merge(
            action
                .filterIsInstance<ProfileOptionsAction.OnProfileOptionsClick>()
                .transformLatest { emitAll(onProfileOptionsClick(it)) },
            action
                .filterIsInstance<ProfileOptionsAction.OnDismissProfileOptions>()
                .transformLatest { emitAll(onDismissProfileOptions(it)) },
            )
    }
}
