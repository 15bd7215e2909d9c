package com.vallelix.util.bridge

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.ViewModel
import com.vallelix.viewmodel.rx.OneShot
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import javax.inject.Inject

/** The navigation requests a legacy fragment hands to the compose screen hosting it. */
data class ComposeLegacyBridgeState(
    val navigateToNewsDetails: OneShot<String> = OneShot.empty(),
    val navigateToEventDetails: OneShot<String> = OneShot.empty(),
    val navigateToUpdateDetails: OneShot<String> = OneShot.empty(),
    val navigateToPollDetails: OneShot<String> = OneShot.empty(),
    /** (post eid, comment eid). */
    val navigateToCommentThread: OneShot<Pair<String, String>> = OneShot.empty(),
    val navigateToEditNews: OneShot<String> = OneShot.empty(),
)

/**
 * Activity-scoped bridge between the legacy fragments shown inside compose screens and those
 * screens: a fragment posts where to go, the screen's HandleOneShots navigates there.
 */
class ComposeLegacyBridgeViewModel @Inject constructor() : ViewModel() {

    private val uiState = MutableStateFlow(ComposeLegacyBridgeState())

    @Composable
    fun observeUiState(): State<ComposeLegacyBridgeState> = uiState.collectAsState()

    fun navigateToNewsDetails(postEid: String) = uiState.update { it.copy(navigateToNewsDetails = OneShot(postEid)) }

    fun navigateToEventDetails(eventEid: String) = uiState.update { it.copy(navigateToEventDetails = OneShot(eventEid)) }

    fun navigateToUpdateDetails(updateEid: String) = uiState.update { it.copy(navigateToUpdateDetails = OneShot(updateEid)) }

    fun navigateToPollDetails(pollEid: String) = uiState.update { it.copy(navigateToPollDetails = OneShot(pollEid)) }

    fun navigateToCommentThread(postEid: String, commentEid: String) =
        uiState.update { it.copy(navigateToCommentThread = OneShot(postEid to commentEid)) }

    fun navigateToEditNews(postEid: String) = uiState.update { it.copy(navigateToEditNews = OneShot(postEid)) }
}
