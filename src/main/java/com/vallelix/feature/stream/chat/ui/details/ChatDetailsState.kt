package com.vallelix.feature.stream.chat.ui.details

import com.vallelix.ui.composable.snackbar.SnackbarData
import com.vallelix.viewmodel.rx.OneShot

/**
 * The channel info screen's own state: the channel's member eids, a request to open the member
 * picker, and a message to show in the snackbar.
 */
data class ChatDetailsState(
    val members: List<String> = emptyList(),
    val onOpenAddMember: OneShot<String> = OneShot.empty(),
    val showSnackbar: OneShot<SnackbarData> = OneShot.empty(),
)
