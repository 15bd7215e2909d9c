/*
 * Renders a model's body through an inflated view binding and, when collapsible, adds a
 * tap-to-toggle label below it. The update block renders with BodyRenderer, then reads the text
 * view's line count, either at once if layout has settled or from a one-shot layout listener.
 * Writing that count into Compose state causes recomposition, which recomputes whether the label
 * is shown. The expanded flag picks the maxLines value, which rebuilds the update block and
 * re-renders the body. Rendering needs a non-null Markwon from LocalMarkwon.
 */
package com.vallelix.composable

import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidViewBinding

import com.vallelix.controller.adapter.delegates.renderers.BodyRenderer
import com.vallelix.extensions.clickableNoRipple
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.HasBody
import com.vallelix.ui.models.Message
import com.vallelix.util.compositionlocal.LocalMarkwon

import nl.vallelix.g4sforyou.R
import nl.vallelix.vallelix.databinding.MarkdownBodyViewBinding

/**
 * Collapsed line limit, and also the threshold that line counts must exceed for the label to
 * appear.
 */
private const val UPDATE_LINES_COLLAPSED = 3
/**
 * Expanded line limit. Bodies whose reported line count exceeds it are passed to onBodyClick
 * instead of expanding.
 */
private const val UPDATE_LINES_EXPANDED = 40

@Composable
fun MarkdownBodyAndroidView(
    modifier: Modifier,
    model: HasBody,
    collapsible: Boolean = false,
    onBodyClick: (Message) -> Unit = {},
    onLinkClick: (String) -> Unit = {},
    onLinkLongClick: (String) -> Unit = {}
) {
    // Only the collapsible branch writes this, so it stays 0 otherwise and the label never shows
    // for non-collapsible bodies.
    var lineCount by remember { mutableIntStateOf(0) }
    // Saved across configuration changes, unlike lineCount, which is measured again after
    // recreation.
    var expanded by rememberSaveable { mutableStateOf(false) }
    var showExpandButton by remember(collapsible, lineCount, model) { mutableStateOf(lineCount > UPDATE_LINES_COLLAPSED) }
    // Collapsible and collapsed gives 3, expanded gives 40, otherwise there is no limit. Each key
    // change creates a new state object, and since it is a key of update, the body is re-rendered
    // with the new limit.
    val maxLines = remember(expanded, collapsible) {
        mutableIntStateOf(if (collapsible && !expanded) UPDATE_LINES_COLLAPSED else if (expanded) UPDATE_LINES_EXPANDED else Integer.MAX_VALUE)
    }

    val markwon = LocalMarkwon.current

    val rBgPrimaryAlt = VallelixTheme.colorScheme.bgPrimaryAlt.toArgb()
    val rMainTextColor = VallelixTheme.colorScheme.textPrimary.toArgb()

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The keys cover every captured value, so the binding's update block reruns whenever any
        // of them changes.
        val update: MarkdownBodyViewBinding.() -> Unit = remember(
            collapsible,
            markwon,
            maxLines,
            onLinkClick,
            onBodyClick,
            onLinkLongClick,
            rBgPrimaryAlt,
            rMainTextColor,
            model
        ) {
            {
                // markwon!! throws if no Markwon is provided. _shouldTruncate is true for every
                // limit except the collapsed one.
                BodyRenderer(
                    messageBodyText,
                    null,
                    onBodyClick,
                    onLinkClick,
                    onLinkLongClick,
                    markwon = markwon!!,
                    rBgPrimaryAlt = rBgPrimaryAlt,
                    rMainTextColor = rMainTextColor,
                    _maxLines = maxLines.intValue,
                    _shouldTruncate = maxLines.intValue != UPDATE_LINES_COLLAPSED
                ).render(model)

                // Record the rendered line count once the text view has been laid out
                if (collapsible) {
                    // Only a settled layout gives a current lineCount. Otherwise the read would be
                    // stale or zero, so it waits for the next layout pass.
                    if (messageBodyText.isLaidOut && !messageBodyText.isLayoutRequested) {
                        lineCount = messageBodyText.lineCount
                    } else {
                        messageBodyText.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                            override fun onLayoutChange(
                                v: View,
                                left: Int,
                                top: Int,
                                right: Int,
                                bottom: Int,
                                oldLeft: Int,
                                oldTop: Int,
                                oldRight: Int,
                                oldBottom: Int
                            ) {
                                // Removing itself first means the listener fires only once and
                                // does not keep updating lineCount on later layouts.
                                v.removeOnLayoutChangeListener(this)
                                lineCount = messageBodyText.lineCount
                            }
                        })
                    }
                }
            }
        }

        AndroidViewBinding(
            factory = MarkdownBodyViewBinding::inflate,
            modifier = Modifier.fillMaxWidth(),
            update = update
        )

        if (showExpandButton) {
            // For example, a lineCount of 12 toggles between 3 and 40 lines, while a lineCount of
            // 55 calls onBodyClick instead. The cast to Message throws if the model is another
            // HasBody type.
            val onClick = remember(expanded, onBodyClick, model) {
                {
                    if (lineCount <= UPDATE_LINES_EXPANDED) {
                        expanded = !expanded
                    } else {
                        onBodyClick(model as Message)
                    }
                }
            }
            // The label's text follows expanded, and clickableNoRipple attaches the handler above.
            Text(
                text = stringResource(id = if (expanded) R.string.LESS else R.string.MORE),
                modifier = Modifier.clickableNoRipple(onClick),
                color = VallelixTheme.colorScheme.textBrandLink,
                style = VallelixTheme.typography.textSmSemibold
            )
        }
    }
}
