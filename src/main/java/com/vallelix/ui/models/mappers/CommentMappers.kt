package com.vallelix.ui.models.mappers

import com.vallelix.module.data.model.domain.CommentModel
import com.vallelix.module.data.model.domain.OptionType
import com.vallelix.module.data.model.domain.RestrictableModel
import com.vallelix.module.data.model.domain.TranslationModel
import com.vallelix.module.data.model.domain.UserModel
import com.vallelix.ui.models.AuthorState
import com.vallelix.ui.models.Body
import com.vallelix.ui.models.CommentUiModel
import com.vallelix.util.DateUtil
import javax.inject.Inject

/**
 * Maps comments to what the comment lists show. A comment shows what its model carries: its text
 * (or its [TranslationModel], when the user asked for one), its time and whether it was edited.
 */
class CommentMappers @Inject constructor(
    private val dateUtil: DateUtil,
    private val commonMappers: CommonMappers = CommonMappers(),
) {

    /**
     * The comment as the lists show it; [translation] replaces its text and marks it translated.
     * [currentUserEid] is the signed-in user's; [reply] is the comment's latest reply, shown under it.
     */
    fun mapComment(comment: CommentModel, translation: TranslationModel?, currentUserEid: String?, reply: CommentModel? = null): CommentUiModel {
        val createdMillis = comment.created?.time ?: 0L
        return CommentUiModel(
            eid = comment.eid,
            reactions = mapReactions(comment),
            isLiked = comment.reaction != null,
            isTranslated = translation != null,
            authorName = comment.authorName.orEmpty(),
            avatarEid = "",
            authorAvatar = comment.authorAvatarUrl,
            authorEid = comment.authorEid,
            authorRole = null,
            authorState = AuthorState.ACTIVE,
            authorUserState = UserModel.UserState.ACTIVE,
            isEdited = comment.editedDate != null,
            time = createdMillis,
            formattedTimeSinceCreation = comment.created?.let { dateUtil.timeSince(createdMillis) }.orEmpty(),
            seen = true,
            attachments = commonMappers.attachments(comment.images, comment.files, comment.embedUrl),
            rootEid = comment.parentEid.orEmpty(),
            body = Body(translation?.body ?: comment.body, isTranslated = translation != null, mentions = translation?.mentions ?: comment.mentions),
            deletedText = "",
            isHighlighted = false,
            numReplies = comment.numReplies,
            isReplying = false,
            restrictionState = RestrictableModel.State.OPEN,
            hasParticipated = false,
            requiredOptionTypes = if (comment.autoTranslation != null || translation != null) listOf(OptionType.TRANSLATE) else emptyList(),
            reply = reply?.let { mapComment(it, null, currentUserEid) },
        )
    }
}
