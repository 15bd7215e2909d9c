package com.vallelix.ui.models

/**
 * One answer of a poll; [hasUserVoted] when it is the user's vote.
 */
data class PollAnswerUiModel(
    val eid: String,
    val text: String,
    val hasUserVoted: Boolean,
)
