/*
 * Embeds a view-based markdown editor in Compose by inflating MarkdownEditorBinding through
 * AndroidViewBinding. The remembered update lambda sets the hint, minimum lines and theme text
 * colour on the MarkdownEditText, attaches Markwon outside inspection mode, then hands the editor
 * to onEditorReady.
 */
package com.vallelix.feature.update.composer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.viewinterop.AndroidViewBinding
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.view.markdown.MarkdownEditText
import com.vallelix.util.compositionlocal.LocalMarkwon
import nl.vallelix.vallelix.databinding.MarkdownEditorBinding

@Composable
fun MarkdownEditorAndroidView(
    modifier: Modifier,
    hint: String? = null,
    onEditorReady: (MarkdownEditText) -> Unit
) {
    val markwon = LocalMarkwon.current
    val isInEditMode = LocalInspectionMode.current
    val primaryTextColor = VallelixTheme.colorScheme.textPrimary
    // Keyed on every captured value, so a new update lambda, and another update pass, arises only
    // when one of them changes.
    val update = remember(hint, primaryTextColor, isInEditMode, markwon, onEditorReady) {
        { markdownEditorBinding: MarkdownEditorBinding ->
            if (hint != null) {
                // A null hint skips this call, leaving whatever hint the view already has.
                markdownEditorBinding.markdownEditText.setHint(hint)
            }
            markdownEditorBinding.markdownEditText.minLines = 10

            markdownEditorBinding.markdownEditText.setTextColor(primaryTextColor.toArgb())
            if (!isInEditMode) {
                // Outside inspection mode LocalMarkwon must supply a non-null instance, or this
                // throws.
                markdownEditorBinding.markdownEditText.setMarkwon(markwon!!)
            }
            onEditorReady(markdownEditorBinding.markdownEditText)
        }
    }
    AndroidViewBinding(
        MarkdownEditorBinding::inflate,
        modifier,
        update
    )
}
