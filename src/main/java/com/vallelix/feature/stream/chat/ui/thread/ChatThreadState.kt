/*
 * Holds chat thread screen state: a loading flag, plus OneShot values for an error, a created
 * channel cid and a navigation target.
 */
package com.vallelix.feature.stream.chat.ui.thread

import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.ui.state.UiStateWithId
import com.vallelix.ui.state.UiStateWithIdDelegate
import com.vallelix.viewmodel.rx.OneShot

data class ChatThreadState(
    val isLoading: Boolean,
    val onError: OneShot<Throwable>,
    val channelCid: OneShot<String>,
    val navigateTo: OneShot<NavigateTo>,
) : UiStateWithId by UiStateWithIdDelegate()
