package com.vallelix.feature.feed.components.poll

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.vallelix.feature.feed.FeedUiMocks
import com.vallelix.ui.compose.theme.VallelixTheme

import nl.vallelix.g4sforyou.R

/**
 * Shared composable lambdas of the poll answers: the preview content and the checkmark shown next to a voted answer.
 * */
@Suppress("ktlint:standard:class-naming", "ktlint:standard:property-naming", "ktlint:standard:function-naming")
public object `ComposableSingletons$PollAnswersKt` {
    /**
     * The key matches the number in the property name. Function2 because a composable without
     * parameters is invoked with a Composer and an Int of change flags.
     */
    internal var `lambda$-1643104714`: Function2<*, *, *> = composableLambdaInstance(
        key = -1643104714,
        tracked = false,
        block = @Composable {
            // Mock poll that is the user's own and still loading, so the preview shows that state.
            val model = FeedUiMocks.createPollTileUiModel(isMine = true, isLoading = true)
            PollAnswers(
                modifier = Modifier.fillMaxWidth(),
                answers = model.answers,
                shouldShowVotes = model.shouldShowVotes,
            )
        },
    )
        private set

    /**
     * Function3 once compiled: the unused AnimatedVisibilityScope comes first, then the Composer and change
     * flags. Held as the compiler's own composable lambda (a second composableLambdaInstance around it fails its arity check).
     */
    internal var `lambda$-1470623468`: @Composable AnimatedVisibilityScope.() -> Unit =
        @Composable {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // With a null description, accessibility services skip the checkmark.
                Icon(
                    painter = painterResource(id = R.drawable.ic_poll_vote_checkmark),
                    contentDescription = null,
                    tint = VallelixTheme.colorScheme.fgBrandPrimary,
                )
                // The gap sits inside the animated content, so it appears and disappears with the
                // checkmark.
                Spacer(modifier = Modifier.width(VallelixTheme.spacing.spacingXs))
            }
        }
        private set
}
