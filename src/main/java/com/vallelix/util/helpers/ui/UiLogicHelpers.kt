package com.vallelix.util.helpers.ui

import com.vallelix.module.data.model.domain.RestrictableModel
import com.vallelix.ui.models.Commentable
import com.vallelix.ui.models.Reactable
import com.vallelix.ui.models.Restrictable

/**
 * What parts of a message's interactions the screens show, from its restriction state and counts.
 */
object UiLogicHelpers {

    /** Reactions show unless the message takes none; a locked message still shows its count. */
    fun shouldShowReactions(model: Restrictable): Boolean =
        model.restrictionState != RestrictableModel.State.NOT_REACTABLE &&
            model.restrictionState != RestrictableModel.State.NO_INTERACTIONS

    /** Comments show unless the message takes none or is locked. */
    fun shouldShowComments(model: Restrictable): Boolean =
        model.restrictionState != RestrictableModel.State.NOT_COMMENTABLE &&
            model.restrictionState != RestrictableModel.State.NO_INTERACTIONS &&
            !model.restrictionState.isLocked

    /** The react and comment buttons show while the message is open to at least one of them. */
    fun shouldShowFeedButtons(model: Restrictable): Boolean =
        !model.restrictionState.isLocked && (shouldShowReactions(model) || shouldShowComments(model))

    /** The counts row shows when there are reactions or comments to count. */
    fun <T> shouldShowFeedInteractions(model: T): Boolean where T : Reactable, T : Commentable, T : Restrictable =
        (shouldShowReactions(model) && (model.reactions.count ?: 0) > 0) ||
            (shouldShowComments(model) && (model.numComments ?: 0) > 0)

    /** A comment's divider sits between its reactions and its reply action, when both show. */
    fun <T> shouldShowCommentItemVerticalLineDivider(model: T): Boolean where T : Reactable, T : Restrictable {
        val reactionsShown = shouldShowReactions(model) &&
            (!model.restrictionState.isLocked || (model.reactions.count ?: 0) > 0)
        return reactionsShown && shouldShowComments(model)
    }
}
