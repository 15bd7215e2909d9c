/*
 * Lays out the top of a news tile: an optional row of status and action controls, with the news
 * title below it, all inside the caller's padding. NewsHeader decides whether the row appears.
 * HeaderLeftSection fills the row's start with an acknowledgement label or an empty spacer, and
 * HeaderRightSection puts a lock icon and the options button at its end. The onAction callback is
 * passed through unchanged to the options button, so the actions it reports reach the caller.
 */
package com.vallelix.feature.feed.components.news

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.vallelix.composable.button.MoreOptionsButton
import com.vallelix.extensions.translationIndicator
import com.vallelix.feature.options.message.MessageOptionsFragment
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.NewsTileUiModel
import com.vallelix.util.annotation.ThemePreview

import nl.vallelix.g4sforyou.R

@Composable
fun NewsHeader(
    news: NewsTileUiModel,
    contentPaddingValues: PaddingValues,
    showActions: Boolean,
    onAction: (MessageOptionsFragment.ActionsListener.ActionData) -> Unit = {},
) {
    Column(
        modifier = Modifier.padding(contentPaddingValues),
        verticalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingMd),
        horizontalAlignment = Alignment.Start
    ) {
        // The row appears when actions are on or the news needs acknowledging. With showActions
        // false and isAcknowledgeable false, the header holds only the title Text.
        if (showActions || news.isAcknowledgeable) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // With SpaceBetween, the first child sits at the start and the last at the end.
                // When showActions is false, only the left section is present, so it stays at the
                // start.
                HeaderLeftSection(news)
                if (showActions) HeaderRightSection(news, onAction)
            }
        }
        Text(
            text = news.title,
            modifier = Modifier.translationIndicator(news),
            color = VallelixTheme.colorScheme.textPrimary,
            style = VallelixTheme.typography.displayXsBold
        )
    }
}

@Composable
private fun HeaderLeftSection(model: NewsTileUiModel) {
    // The empty Spacer keeps a first child in the row. With showActions true and no
    // acknowledgement, this keeps the options controls pushed to the far end instead of sliding to
    // the start.
    if (model.isAcknowledgeable) NewsToAcknowledgeLabel(model.isAcknowledgedByUser) else Spacer(Modifier)
}

@Composable
private fun HeaderRightSection(model: NewsTileUiModel, onAction: (MessageOptionsFragment.ActionsListener.ActionData) -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingXs), verticalAlignment = Alignment.CenterVertically) {
        // The lock icon shows only for locked news and comes before the options button, separated
        // by the extra-small gap.
        if (model.restrictionState.isLocked) {
            Icon(
                painter = painterResource(R.drawable.ic_lock_locked),
                contentDescription = "Locked",
                modifier = Modifier.size(16.dp),
                tint = VallelixTheme.colorScheme.fgQuarterary
            )
        }
        MoreOptionsButton(
            modifier = Modifier.size(24.dp),
            model = model,
            onApplyAction = onAction
        )
    }
}

@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
    }
}
