package com.vallelix.usecase.comments

import com.vallelix.feature.compose.message.ComposeState
import com.vallelix.module.data.model.domain.RestrictableModel
import com.vallelix.storage.repository.MessageRepository
import com.vallelix.storage.repository.UserRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import javax.inject.Inject

/**
 * The comment composer's starting state under the item [parentEid]: the signed-in user's avatar,
 * and the composer shown only where the item may be commented on.
 */
class InitComposeCommentsUseCase @Inject constructor(
    private val messageRepository: MessageRepository,
    private val userRepository: UserRepository,
) {
    fun execute(parentEid: String): Flow<ComposeState> = flow {
        val avatar = userRepository.getActiveUserFlow().first().toNullable()?.avatarUrlSmall
        val restriction = (messageRepository.getMessageByEidFlow(parentEid).first().toNullable() as? RestrictableModel)?.restrictionState
        val isCommentable = restriction != RestrictableModel.State.NOT_COMMENTABLE &&
            restriction != RestrictableModel.State.NO_INTERACTIONS &&
            restriction != RestrictableModel.State.LOCKED
        emit(ComposeState(isShowUI = isCommentable, profileAvatarUrl = avatar))
    }
}
