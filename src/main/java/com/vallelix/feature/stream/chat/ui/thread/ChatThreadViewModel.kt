/*
 * Turns chat thread actions into state through the CoViewModel reducer. The interactor receives
 * posted actions and emits results, and each result is folded into the previous ChatThreadState.
 * Public methods only post actions and never change state directly.
 */
package com.vallelix.feature.stream.chat.ui.thread

import com.vallelix.viewmodel.coroutines.CoViewModel
import com.vallelix.viewmodel.rx.OneShot

class ChatThreadViewModel(interactor: ChatThreadInteractor) : CoViewModel<
    ChatThreadAction,
    ChatThreadResult,
    ChatThreadState,
    >(interactor) {
    override fun getDefaultState(): ChatThreadState = ChatThreadState(
        isLoading = false,
        onError = OneShot.empty(),
        channelCid = OneShot.empty(),
        navigateTo = OneShot.empty(),
    )

    /**
     * Loading and UserSyncStarted set isLoading, ChannelCreated and Error clear it, and Navigation
     * leaves it unchanged. Each event value is wrapped in a new OneShot.
     */
    override fun stateReducer(): (ChatThreadState, ChatThreadResult) -> ChatThreadState =
        { prev, result ->
            when (result) {
                is ChatThreadResult.Loading -> prev.copy(isLoading = true)
                is ChatThreadResult.ChannelCreated -> prev.copy(isLoading = false, channelCid = OneShot(result.cid))
                is ChatThreadResult.UserSyncStarted -> prev.copy(isLoading = true)
                is ChatThreadResult.Error -> prev.copy(isLoading = false, onError = OneShot(result.throwable))
                is ChatThreadResult.Navigation -> prev.copy(navigateTo = OneShot(result.navigateTo))
            }
        }

    /**
     * The group chat flag goes into the InitWithUsers action together with the user list.
     */
    fun init(users: List<String>, isGroupChat: Boolean) = postAction(ChatThreadAction.InitWithUsers(users, isGroupChat))

    fun handleMessageLinkClick(url: String) {
        postAction(ChatThreadAction.HandleMessageLinkClick(url))
    }
}
