/*
 * Renders a pinned poll card in Compose. PinnedPollItem hands the poll and its callbacks to
 * PinnedItemContainer and supplies PinnedPollBody as the card body. The body stacks the poll
 * answers and a gradient strip in a Box. Tapping the pinner or any answer calls onPollClick with
 * the whole poll model.
 */
package com.vallelix.feature.feed.pinned.poll

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import com.vallelix.extensions.translationIndicator
import com.vallelix.feature.feed.components.poll.PollAnswers
import com.vallelix.feature.feed.pinned.PinnedItemContainer
import com.vallelix.feature.options.message.MessageOptionsFragment
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.Message
import com.vallelix.ui.pinning.PinnedPollUiModel
import com.vallelix.util.annotation.ThemePreview

@Composable
fun PinnedPollItem(
    modifier: Modifier,
    poll: PinnedPollUiModel,
    onPollClick: (PinnedPollUiModel) -> Unit = {},
    onLinkClick: (url: String) -> Unit = {},
    onMessageClick: (Message) -> Unit = {},
    onActionClick: (MessageOptionsFragment.ActionsListener.ActionData) -> Unit = {},
) {
    // The container gets the pinned-item callbacks, with onLinkClick used for author taps. The
    // body lambda receives the container's modifier and passes it on to the body.
    PinnedItemContainer(
        modifier = modifier,
        model = poll,
        onPinnerClick = { onPollClick(poll) },
        onAuthorClick = onLinkClick,
        onMessageClick = onMessageClick,
        onOptionsAction = onActionClick,
        pinnedItemBody = { modifier ->
        PinnedPollBody(
            modifier = modifier,
            model = poll,
            onPollClick = onPollClick,
        )
    })
}

@Composable
private fun PinnedPollBody(
    modifier: Modifier,
    model: PinnedPollUiModel,
    onPollClick: (model: PinnedPollUiModel) -> Unit,
) {
    // Children are drawn in order, so the Spacer below paints over the lower part of the answers.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // verticalScroll with enabled = false lets the answers measure at full height while the
        // scroll modifier clips them to the box, and users cannot scroll.
        PollAnswers(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = VallelixTheme.spacing.spacingLg)
                .translationIndicator(model = model)
                .verticalScroll(rememberScrollState(), enabled = false),
            answers = model.answers,
            shouldShowVotes = model.shouldShowVotes,
            onAnswerClick = { onPollClick(model) },
        )
        // Fades out the bottom edge of the answers
        Spacer(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(34.dp)
                .background(
                    brush = Brush.verticalGradient(VallelixTheme.colorScheme.gradient0To100),
                ),
        )
    }
}

/**
 * The preview applies only the theme and has no content.
 */
@Composable
@ThemePreview
private fun Preview() = VallelixTheme {
}
