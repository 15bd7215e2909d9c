/*
 * Draws the coloured strip shown above a pinned feed item. The strip holds a pin icon, a one-line
 * caption and an icon for the item's type, on a background picked from that type. The colour and
 * icon are chosen in remember blocks keyed on the model. The caption is rebuilt only when the
 * model's pin text changes. buildPinInfoText highlights that text or returns null, and the Row
 * then shows the localized pinned string instead.
 */
package com.vallelix.feature.feed.pinned

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.HasPinner
import com.vallelix.util.annotation.ThemePreview
import com.vallelix.util.compose.addHighlightTextStyle

import nl.vallelix.g4sforyou.R

@Composable
fun PinnedItemHeader(modifier: Modifier = Modifier, model: HasPinner) {
    // These theme colours are read here, in composable scope, because remember's calculation
    // lambdas below do not allow composable calls.
    val successBg = VallelixTheme.colorScheme.fgSuccessPrimary
    val newsBg = VallelixTheme.colorScheme.fgErrorPrimary
    val eventBg = VallelixTheme.colorScheme.fgWarningPrimary
    val pollBg = VallelixTheme.colorScheme.utilityReactionCelebration

    // NEWS, EVENT and POLL get their own colours. Any other type, UPDATE included, gets the
    // success colour.
    val backgroundColor = remember(model) {
        mutableStateOf(
            when (model.type) {
                MessageModel.Type.NEWS -> newsBg
                MessageModel.Type.EVENT -> eventBg
                MessageModel.Type.POLL -> pollBg
                else -> successBg
            },
        )
    }

    // A type with no mapped drawable yields null, and then no trailing icon is drawn.
    val typeIcon = remember(model) {
        mutableStateOf(
            when (model.type) {
                MessageModel.Type.UPDATE -> R.drawable.ic_feed_filter_posts
                MessageModel.Type.NEWS -> R.drawable.ic_feed_filter_news
                MessageModel.Type.EVENT -> R.drawable.ic_feed_filter_events
                MessageModel.Type.POLL -> R.drawable.ic_feed_filter_polls
                else -> null
            }
        )
    }

    // This is turned into a SpanStyle so it is laid over the caption as a highlight span, while
    // the Text's base style stays textXsMedium.
    val textStyle = VallelixTheme.typography.textXsSemibold.toSpanStyle()
    // This is keyed only on the pin text, so a new model with equal pin text reuses the caption
    // built before.
    val text = remember(model.pinInfoAnnotatedString) {
        buildPinInfoText(model, textStyle)
    }

    Row(
        modifier = modifier
            .background(color = backgroundColor.value)
            .padding(
                horizontal = VallelixTheme.spacing.spacingLg,
                vertical = VallelixTheme.spacing.spacingSm,
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_pin_02),
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            tint = VallelixTheme.colorScheme.fgWhite,
        )
        Spacer(modifier = Modifier.width(VallelixTheme.spacing.spacingSm))
        // weight(1f) gives the caption whatever width the icons leave, so a long caption is
        // ellipsized and the type icon stays visible.
        Text(
            text = text.value ?: AnnotatedString(stringResource(R.string.PINNED)),
            modifier = Modifier.weight(1f),
            color = VallelixTheme.colorScheme.textWhite,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = VallelixTheme.typography.textXsMedium,
        )
        Spacer(modifier = Modifier.width(VallelixTheme.spacing.spacingMd))
        typeIcon.value?.let {
            Icon(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = VallelixTheme.colorScheme.fgWhite,
            )
        }
    }
}

/**
 * Returns state holding null when the model has no pin text. Otherwise it holds that text rebuilt
 * with addHighlightTextStyle applied using the given span style.
 */
private fun buildPinInfoText(model: HasPinner, spanStyle: SpanStyle): MutableState<AnnotatedString?> {
    val text: AnnotatedString? = model.pinInfoAnnotatedString?.let {
        buildAnnotatedString {
            append(it as CharSequence)
            addHighlightTextStyle(spanStyle)
        }
    }
    return mutableStateOf(text)
}

@Suppress("UnusedPrivateMember")
@ThemePreview
@Composable
private fun Preview(message: HasPinner) {
    // The theme wrapper supplies the colours, spacing and typography that the header reads.
    VallelixTheme {
        PinnedItemHeader(
            modifier = Modifier.fillMaxWidth(),
            model = message,
        )
    }
}
