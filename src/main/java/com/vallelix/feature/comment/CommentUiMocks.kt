/*
 * Builds sample CommentUiModel values with fixed text, author and attachment data, for use in UI
 * previews such as the CommentItemButtons preview. createCommentListUiModel fills a list by
 * calling createCommentUiModel, which may nest one reply by calling itself.
 */
package com.vallelix.feature.comment

import com.vallelix.feature.feed.FeedUiMocks
import com.vallelix.module.data.model.domain.OptionType
import com.vallelix.module.data.model.domain.RestrictableModel
import com.vallelix.module.data.model.domain.UserModel
import com.vallelix.ui.models.AuthorState
import com.vallelix.ui.models.Body
import com.vallelix.ui.models.CommentUiModel
import java.util.ArrayList
import java.util.Date
import java.util.UUID

object CommentUiMocks {

    /**
     * Alternates replies by index: even positions get hasReply = true. For count = 3, items 0 and
     * 2 carry a reply and item 1 does not. A count of 0 or less returns an empty list.
     */
    fun createCommentListUiModel(count: Int = 10): List<CommentUiModel> {
        val list = ArrayList<CommentUiModel>()
        repeat(count) {
            list.add(
                createCommentUiModel(
                    hasReply = it % 2 == 0,
                    isReply = false
                )
            )
        }
        return list
    }

    /**
     * Each call gives a new random eid and the current time. The nested reply is built with
     * isReply = true, so its own reply is null and nesting stops at one level. isDeleted only
     * changes deletedText; the body and all other fields stay filled.
     */
    fun createCommentUiModel(hasReply: Boolean, isReply: Boolean = false, isDeleted: Boolean = false): CommentUiModel =
        CommentUiModel(
            eid = UUID.randomUUID().toString(),
            reactions = FeedUiMocks.createReactions(),
            isLiked = true,
            isTranslated = false,
            authorName = "Eve Leroy",
            avatarEid = "",
            authorEid = "authorEid",
            authorRole = "She/Her",
            authorState = AuthorState.ACTIVE,
            authorUserState = UserModel.UserState.ACTIVE,
            isEdited = false,
            time = Date().time,
            formattedTimeSinceCreation = "Just now",
            seen = false,
            attachments =
                listOf(FeedUiMocks.createImageAttachments(4)) + FeedUiMocks.createFileAttachments(2),
            rootEid = "",
            body =
                Body(
                    "As part of our ongoing commitment to maintaining the highest standards of data security, all employees are required to complete a new mandatory cybersecurity training module",
                    true,
                    emptyList(),
                    Int.MAX_VALUE,
                    false,
                    isTranslated = false
                ),
            deletedText = if (isDeleted) "This comment is no longer available" else "",
            isHighlighted = false,
            numReplies = 4,
            isReplying = false,
            restrictionState = RestrictableModel.State.OPEN,
            hasParticipated = false,
            requiredOptionTypes = listOf(OptionType.TRANSLATE),
            reply = if (hasReply && !isReply) createCommentUiModel(true, true) else null
        )
}
