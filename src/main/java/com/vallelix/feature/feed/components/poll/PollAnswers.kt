/*
 * Lays out a poll's answers as a column of full-width, outlined, clickable rows. Each row's
 * highlight depends on two inputs together: shouldShowVotes from the caller and hasUserVoted on
 * the answer.
 */
package com.vallelix.feature.feed.components.poll

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.PollAnswerUiModel

/**
 * The answers of a poll, one outlined row each; a tap reports the answer. Once the votes are
 * shown ([shouldShowVotes]), the user's answer is outlined in the brand colour and marked with a
 * checkmark that slides in.
 */
@Composable
fun PollAnswers(
    modifier: Modifier = Modifier,
    answers: List<PollAnswerUiModel>,
    shouldShowVotes: Boolean = false,
    onAnswerClick: (PollAnswerUiModel) -> Unit = {},
) {
    // The modifier from the caller goes only on the column; each row builds its own from scratch.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingSm),
    ) {
        // One row per answer, in list order; an empty list draws an empty column. With
        // shouldShowVotes false, isVotedAnswer is false even for the answer the user picked, so
        // every row looks alike.
        answers.forEach { answer ->
            val isVotedAnswer = shouldShowVotes && answer.hasUserVoted
            // One shape is shared by the clip and the border, so the click ripple stays inside the
            // same rounded corners as the outline.
            val shape = RoundedCornerShape(VallelixTheme.radius.radiusMd)
            // Order matters here: clipping before clickable keeps the ripple inside the rounded
            // shape, and padding after clickable makes the padded area part of the tap target.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(shape)
                    .border(
                        width = 1.dp,
                        color = if (isVotedAnswer) VallelixTheme.colorScheme.fgBrandPrimary else VallelixTheme.colorScheme.borderSecondary,
                        shape = shape,
                    )
                    .clickable { onAnswerClick(answer) }
                    .padding(horizontal = VallelixTheme.spacing.spacingLg, vertical = VallelixTheme.spacing.spacingMd),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The checkmark is animated in and out whenever isVotedAnswer changes, for example
                // when the votes become visible; while it is hidden it takes no space, so the text
                // starts right at the row's padding.
                AnimatedVisibility(
                    visible = isVotedAnswer,
                    content = voteCheckmark,
                )
                // The text follows the checkmark in the row, so it moves right as the checkmark
                // appears.
                Text(
                    text = answer.text,
                    color = VallelixTheme.colorScheme.textPrimary,
                    style = VallelixTheme.typography.textSmMedium,
                )
            }
        }
    }
}

/** The checkmark before the user's answer (kept once in `ComposableSingletons$PollAnswersKt`). */
private val voteCheckmark: @Composable AnimatedVisibilityScope.() -> Unit
    get() = `ComposableSingletons$PollAnswersKt`.`lambda$-1470623468`
