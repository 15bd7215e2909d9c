/*
 * Posts the screen's calls as actions and folds the interactor's results into ChatDetailsState.
 * The member list is replaced wholesale, and picker requests and error messages go into OneShot
 * fields.
 */
package com.vallelix.feature.stream.chat.ui.details

import com.vallelix.feature.stream.chat.utils.error.StreamError
import com.vallelix.feature.stream.chat.utils.error.StreamErrorFormatter
import com.vallelix.ui.composable.snackbar.SnackbarData
import com.vallelix.usecase.StringProvider
import com.vallelix.viewmodel.coroutines.CoViewModel
import com.vallelix.viewmodel.rx.OneShot
import nl.vallelix.g4sforyou.R

/** The app's part of the group channel info screen: its members and adding new ones. */
class ChatDetailsViewModel(
    chatDetailsInteractor: ChatDetailsInteractor,
    private val stringProvider: StringProvider,
    private val streamErrorFormatter: StreamErrorFormatter,
) : CoViewModel<ChatDetailsAction, ChatDetailsResult, ChatDetailsState>(chatDetailsInteractor) {

    override fun getDefaultState(): ChatDetailsState = ChatDetailsState()

    override fun stateReducer(): (ChatDetailsState, ChatDetailsResult) -> ChatDetailsState = { state, result ->
        when (result) {
            is ChatDetailsResult.MembersUpdated -> state.copy(members = result.members)
            // New members reach the state through a later MembersUpdated from the running
            // subscription, if there is one, and not through this result.
            ChatDetailsResult.MembersAdded -> state
            is ChatDetailsResult.OpenAddMembers -> state.copy(onOpenAddMember = OneShot(result.channelId))
            is ChatDetailsResult.Error -> state.copy(showSnackbar = OneShot(SnackbarData(message = errorMessage(result.throwable))))
        }
    }

    /**
     * Calling this again switches to the new channel's members, because the interactor keeps only
     * the latest subscription.
     */
    fun subscribeToMembers(channelId: String) = postAction(ChatDetailsAction.SubscribeToMembers(channelId))

    fun addMembers(channelId: String, memberEids: Set<String>) = postAction(ChatDetailsAction.AddMembers(channelId, memberEids))

    fun openAddMembers(channelId: String) = postAction(ChatDetailsAction.OpenAddMembers(channelId))

    /**
     * A StreamError gets the formatter's message, and any other throwable shows the generic
     * something-went-wrong text.
     */
    private fun errorMessage(error: Throwable): String =
        if (error is StreamError) {
            streamErrorFormatter.format(error)
        } else {
            stringProvider.getString(R.string.SOMETHING_WENT_WRONG_MSG)
        }
}
