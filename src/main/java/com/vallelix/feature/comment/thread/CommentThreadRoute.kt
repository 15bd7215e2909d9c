package com.vallelix.feature.comment.thread

import kotlinx.serialization.Serializable

/**
 * The replies of one comment ([parentCommentEid]) of the message [parentEid].
 */
sealed class CommentThreadRoute {
    @Serializable
    data class CommentThread(val parentCommentEid: String, val parentEid: String) : CommentThreadRoute()
}
