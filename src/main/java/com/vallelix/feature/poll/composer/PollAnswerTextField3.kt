/*
 * Renders one poll answer as a multi-line text field whose text lives in a MutableState owned by
 * the caller, so each edit is written straight back to the caller. A local focus flag, set by
 * onFocusChanged, controls the colour of the bottom stroke and whether the length indicator and
 * remove button are visible. The placeholder shows only while the text is empty. The remove button
 * reports this field's index to onRemoveAnswer.
 */
package com.vallelix.feature.poll.composer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.dp

import com.vallelix.composable.composer.textfield.MaxLengthTextFieldIndicator
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.InputAnswerUiModel

@Composable
private fun PollAnswerTextField(
    onRemoveAnswer: (Int) -> Unit,
    index: Int,
    answer: InputAnswerUiModel,
    answerValue: MutableState<String>
) {
    // Focus flag kept only in this composition by remember; it starts false, so the stroke begins
    // in the disabled colour and both trailing controls begin hidden.
    val isFocused = remember { mutableStateOf(false) }

    // Both colours are read here in composable scope so the draw lambda only closes over plain
    // values.
    val focusedStrokeColor = VallelixTheme.colors.strokeActive
    val unFocusedStrokeColor = VallelixTheme.colors.strokeDisabled

    BasicTextField(
        value = answerValue.value,
        onValueChange = {
            answerValue.value = it
        },
        decorationBox = @Composable { innerTextField ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .drawWithCache {
                        // drawWithCache comes before padding in the chain, so size is the padded
                        // outer size and the line sits at the very bottom edge, below the vertical
                        // padding; reading isFocused here makes a focus change redraw the line.
                        onDrawBehind {
                            drawLine(
                                color = if (isFocused.value) focusedStrokeColor else unFocusedStrokeColor,
                                start = Offset(0f, size.height),
                                end = Offset(size.width, size.height),
                                strokeWidth = 1.dp.toPx()
                            )
                        }
                    }
                    .padding(vertical = VallelixTheme.spacing.spacingLg),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .align(Alignment.CenterVertically),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The placeholder and inner field share one Box, and the inner field is
                        // drawn after it, so typing the first character removes the placeholder
                        // while the cursor stays on top.
                        if (answerValue.value.isEmpty()) {

                            PollAnswerPlaceholder(
                                index,
                                answer
                            )
                        }
                        innerTextField()
                    }

                    // Alpha 0 hides the indicator but it keeps its width, so the weighted text box
                    // does not resize when focus changes; with 40 characters typed it would show
                    // 40 against the 255 passed here.
                    MaxLengthTextFieldIndicator(
                        modifier = Modifier
                            .align(Alignment.Top)
                            .alpha(if (isFocused.value) 1f else 0f),
                        length = answerValue.value.length,
                        maxLength = 255
                    )
                    Spacer(modifier = Modifier.width(VallelixTheme.spacing.spacingMd))
                    // Like the indicator, the button stays in layout while invisible; the lambda
                    // closes over index so the caller learns which answer to drop.
                    RemovePollAnswerButton(
                        modifier = Modifier
                            .align(Alignment.Top)
                            .alpha(if (isFocused.value) 1f else 0f),
                        answer = answer,
                        hasFocus = isFocused.value,
                        onRemoveAnswer = { onRemoveAnswer(index) }
                    )
                }
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .onFocusChanged { isFocused.value = it.isFocused },
        textStyle = VallelixTheme.typography.headerSmall,
        singleLine = false
    )
}
