/*
 * Builds the list of a user's business units or local departments for a Compose screen. init reads
 * the network id once and launches three independent coroutines in the view model's scope. One
 * finds the list's title, one follows the stored groups of the user and keeps those of the chosen
 * type, and one runs getUserOrganizationsUseCase for the network and user. All write into one
 * MutableStateFlow, and each copies only its own fields, so the order in which they finish does
 * not matter.
 */
package com.vallelix.feature.profile.user.organizations

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vallelix.dagger.IoDispatcher
import com.vallelix.feature.profile.user.UserOrganizationsType
import com.vallelix.module.data.model.api.response.NetworkAggregateResponse
import com.vallelix.storage.repository.group.UserOrganizationsRepository
import com.vallelix.usecase.GetGroupTypesUseCase
import com.vallelix.usecase.group.GetUserOrganizationsUseCase
import com.vallelix.util.Logger
import com.vallelix.util.SharedStorageUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nl.vallelix.g4sforyou.R

/**
 * The business units or the local departments of a user: [init] shows the stored ones, loads them
 * again and follows them.
 */
class UserProfileOrganizationsViewModel(
    private val context: Context,
    private val sharedStorageUtils: SharedStorageUtils,
    private val getUserOrganizationsUseCase: GetUserOrganizationsUseCase,
    private val userOrganizationsRepository: UserOrganizationsRepository,
    private val getGroupTypesUseCase: GetGroupTypesUseCase,
    private val logger: Logger,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * No title and an empty list until init's coroutines fill them in.
     */
    private val uiState = MutableStateFlow(UserOrganizationsState())

    @Composable
    fun observeUiState(): State<UserOrganizationsState> = uiState.collectAsState()

    /**
     * Each call launches its three coroutines anew without stopping those of an earlier call.
     */
    fun init(userEid: String, type: UserOrganizationsType) {
        val networkEid = sharedStorageUtils.getNetworkEid()
        val groupType = when (type) {
            UserOrganizationsType.BUSINESS_UNIT -> GROUP_TYPE_BUSINESS_UNIT
            UserOrganizationsType.LOCAL_DEPARTMENT -> GROUP_TYPE_DEPARTMENT
        }
        viewModelScope.launch {
            // The title is the network's name for the group type when the use case returns a type
            // with a matching id; a null list or no match falls back to the app's string for the
            // type.
            val title = withContext(ioDispatcher) { getGroupTypesUseCase.getGroupTypes(networkEid) }
                ?.firstOrNull { it.id == groupType }?.name
                ?: context.getString(if (type == UserOrganizationsType.BUSINESS_UNIT) R.string.RECIPIENTPICKER_TYPE_business_unit else R.string.RECIPIENTPICKER_TYPE_department)
            uiState.update { it.copy(title = title) }
        }
        viewModelScope.launch {
            // Every emission replaces the whole list with the groups whose groupType matches, so
            // groups of the other kind never show.
            userOrganizationsRepository.getGroupsFlow(userEid).collect { groups ->
                uiState.update { state ->
                    state.copy(organizations = groups.filter { it.groupType == groupType }.map { it.toUiModel(type) })
                }
            }
        }
        viewModelScope.launch {
            // When networkEid is null, the !! throws inside runCatching, and the exception is
            // reported like any other failure.
            runCatching { withContext(ioDispatcher) { getUserOrganizationsUseCase.execute(networkEid!!, userEid) } }
                .onFailure { logger.report(throwable = it) }
        }
    }

    private fun NetworkAggregateResponse.Group.toUiModel(type: UserOrganizationsType): UserProfileOrganizationUiModel {
        // A null member count shows as 0. getQuantityString gets the count twice: once to choose
        // the plural form and once to fill it in.
        val members = numMembers ?: 0
        return UserProfileOrganizationUiModel(
            eid = eid,
            name = name.orEmpty(),
            iconRes = if (type == UserOrganizationsType.BUSINESS_UNIT) R.drawable.ic_building_05 else R.drawable.ic_users,
            membersCountText = context.resources.getQuantityString(R.plurals.profile_organization_members, members, members),
        )
    }

    private companion object {
        /**
         * The list is filtered by equality with these values, so they must match the groupType
         * stored on each group.
         */
        const val GROUP_TYPE_BUSINESS_UNIT = "business_unit"
        const val GROUP_TYPE_DEPARTMENT = "department"
    }
}
