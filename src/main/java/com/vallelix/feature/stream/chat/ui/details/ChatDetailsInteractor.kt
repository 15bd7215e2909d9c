/*
 * Splits the screen's action stream by type and merges the results back into one stream for
 * ChatDetailsViewModel. A member subscription yields MembersUpdated and an add request yields
 * MembersAdded. An open request maps straight to OpenAddMembers without any use case.
 */
package com.vallelix.feature.stream.chat.ui.details

import com.vallelix.feature.stream.chat.usecase.AddChannelMembersUseCase
import com.vallelix.feature.stream.chat.usecase.SubscribeToChannelMembersUseCase
import com.vallelix.feature.stream.chat.utils.error.StreamErrorLogger
import com.vallelix.viewmodel.rx.CoInteractor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

/**
 * The channel info screen's work: follows the channel's members, adds the picked users as
 * members (syncing them first when the chat service doesn't know them) and asks for the member
 * picker. Failures are logged and reported as [ChatDetailsResult.Error].
 */
class ChatDetailsInteractor internal constructor(
    private val subscribeToChannelMembersUseCase: SubscribeToChannelMembersUseCase,
    private val addChannelMembersUseCase: AddChannelMembersUseCase,
    private val streamErrorLogger: StreamErrorLogger,
) : CoInteractor<ChatDetailsAction, ChatDetailsResult> {

    /**
     * flatMapLatest cancels the previous member subscription when a new SubscribeToMembers
     * arrives. flatMapConcat runs add requests one at a time in arrival order, dropping none.
     */
    override fun actionProcessor(action: Flow<ChatDetailsAction>): Flow<ChatDetailsResult> = merge(
        action.filterIsInstance<ChatDetailsAction.SubscribeToMembers>().flatMapLatest { subscribeToMembers(it) },
        action.filterIsInstance<ChatDetailsAction.AddMembers>().flatMapConcat { addMembers(it) },
        action.filterIsInstance<ChatDetailsAction.OpenAddMembers>().map { ChatDetailsResult.OpenAddMembers(it.channelId) },
    )

    /**
     * The catch sits inside each inner flow, so a failure ends only that subscription and the
     * action stream stays alive for later actions.
     */
    private fun subscribeToMembers(action: ChatDetailsAction.SubscribeToMembers): Flow<ChatDetailsResult> =
        subscribeToChannelMembersUseCase.execute(action.channelId)
            .map<List<String>, ChatDetailsResult> { ChatDetailsResult.MembersUpdated(it) }
            .catch { error ->
                streamErrorLogger.log(error)
                // After an error the member subscription has stopped, and it starts again only on
                // the next SubscribeToMembers.
                emit(ChatDetailsResult.Error(error))
            }

    private fun addMembers(action: ChatDetailsAction.AddMembers): Flow<ChatDetailsResult> =
        flow<ChatDetailsResult> {
            // Suspends until the use case finishes, so MembersAdded is emitted only after it
            // returns without throwing.
            addChannelMembersUseCase.execute(action.channelId, action.memberEids)
            emit(ChatDetailsResult.MembersAdded)
        }.catch { error ->
            streamErrorLogger.log(error)
            // Failures are logged and turned into an Error result, which ends only this add
            // request.
            emit(ChatDetailsResult.Error(error))
        }
}
