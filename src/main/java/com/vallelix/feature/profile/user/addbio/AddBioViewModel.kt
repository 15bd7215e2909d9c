/*
 * Edits the signed-in user's bio. State lives in a MutableStateFlow that Compose reads through
 * collectAsState. init places the stored bio into a one-shot. saveBio builds a profile request
 * that carries the trimmed bio with the user's eid, type, birthday and languages, leaving the
 * other fields null. Its success callback clears loading and closes the screen, and its failure
 * callback clears loading and exposes the error.
 */
package com.vallelix.feature.profile.user.addbio

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.ViewModel
import com.vallelix.module.data.model.api.request.UserProfileRequest
import com.vallelix.storage.repository.user.UserRepository
import com.vallelix.ui.navigation.CloseScreen
import com.vallelix.util.DateTimeProvider
import com.vallelix.util.SharedStorageUtils
import com.vallelix.viewmodel.rx.OneShot
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import javax.inject.Inject

/**
 * Edits the signed-in user's bio: [init] loads the stored bio, [saveBio] sends the new one and closes
 * the screen once the API took it.
 */
class AddBioViewModel @Inject constructor(
    private val userRepository: UserRepository,
    private val sharedStorageUtils: SharedStorageUtils,
    private val dateTimeProvider: DateTimeProvider,
) : ViewModel() {

    private val uiState = MutableStateFlow(AddBioState())

    @Composable
    fun observeUiState(): State<AddBioState> = uiState.collectAsState()

    fun init() {
        // Does nothing when there is no current user or the bio is null.
        userRepository.currentUser?.bio?.let { bio -> uiState.update { it.copy(bioLoaded = OneShot(bio)) } }
    }

    /**
     * Without a current user or a network eid, this returns before any state change, so no loading
     * is shown.
     */
    fun saveBio(bio: String) {
        val user = userRepository.currentUser ?: return
        val networkEid = sharedStorageUtils.getNetworkEid() ?: return
        uiState.update { it.copy(isLoading = true) }
        // The bio is trimmed, so "  Hello  " is sent as "Hello".
        val request = UserProfileRequest(
            eid = user.eid,
            type = user.type,
            name = null,
            birthday = user.birthday,
            jobTitle = null,
            primaryEmail = null,
            telephoneNumbers = null,
            languages = user.languages,
            address = null,
            languageCode = null,
            translationEnabled = null,
            autoTranslation = null,
            avatar = null,
            background = null,
            pronouns = null,
            bio = bio.trim(),
            trackingBehaviour = null,
        )
        // The id of the device's default time zone goes with the request. Both callbacks reset
        // isLoading.
        userRepository.updateUserInfo(
            networkEid,
            request,
            dateTimeProvider.getDefaultZoneId().id,
            { uiState.update { it.copy(isLoading = false, navigateTo = OneShot(CloseScreen)) } },
            { error -> uiState.update { it.copy(isLoading = false, error = OneShot(error)) } },
        )
    }
}
