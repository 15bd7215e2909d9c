/*
 * Renders a single-line location input for the event composer: a rounded, bordered box with a
 * marker icon and a placeholder while it is empty. The caller owns the TextFieldValue. Each edit
 * passes through a wrapper that compares the old and new text with
 * CommonUtils.getTextFieldValueChange and hands both the new value and that change to
 * onValueChange. The field only shows what the caller supplies next, so the caller must store the
 * new value and pass it back in.
 */
package com.vallelix.feature.event.composer

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import com.vallelix.composable.composer.textfield.TextFieldValueChange
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.CommonUtils
import com.vallelix.util.annotation.ThemePreview

import nl.vallelix.g4sforyou.R

@Composable
fun LocationTextField(
    modifier: Modifier = Modifier,
    value: TextFieldValue,
    onValueChange: (newValue: TextFieldValue, change: TextFieldValueChange) -> Unit
) {
    // One shape serves the clip, background and border, so all three share the same corners.
    val shape = RoundedCornerShape(VallelixTheme.radius.radiusSm)

    // Reports the new value together with the change relative to the current text
    val onValueChangeWrapped = remember(onValueChange, value) {
        { newValue: TextFieldValue ->
            onValueChange(newValue, CommonUtils.getTextFieldValueChange(value.text, newValue.text))
        }
    }

    // Padding comes after clip, background and border, so it insets the icon and text inside the
    // drawn box rather than outside it.
    BasicTextField(
        value = value,
        onValueChange = onValueChangeWrapped,
        modifier = modifier
            .clip(shape)
            .background(VallelixTheme.colorScheme.bgActive, shape)
            .border(1.dp, VallelixTheme.colorScheme.borderTertiary, shape)
            .padding(VallelixTheme.spacing.spacingLg),
        textStyle = VallelixTheme.typography.textSmMedium,
        keyboardOptions = KeyboardOptions.Default.copy(
            capitalization = KeyboardCapitalization.Words
        ),
        singleLine = true,
        cursorBrush = SolidColor(VallelixTheme.colorScheme.utilityBrandPrimary500),
    ) { innerTextField ->
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The icon reuses the placeholder string as its description, so it still has an
            // accessibility label once text has been typed and the placeholder is gone.
            Icon(
                painter = painterResource(R.drawable.ic_marker_pin),
                contentDescription = stringResource(R.string.EVENT_COMPOSE_LOCATION_PLACEHOLDER),
                modifier = Modifier.size(20.dp),
                tint = VallelixTheme.colorScheme.fgSecondary
            )
            Spacer(Modifier.width(VallelixTheme.spacing.spacingMd))
            // weight(1f) gives the text all the width left after the icon and spacer, and this
            // child is centred vertically even though the Row aligns to the top.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically),
                contentAlignment = Alignment.TopStart
            ) {
                // Both children sit at top-start, so the placeholder is drawn under the empty
                // field and its cursor.
                if (value.text.isEmpty()) {
                    Text(
                        text = stringResource(R.string.EVENT_COMPOSE_LOCATION_PLACEHOLDER),
                        color = VallelixTheme.colorScheme.textPlaceholder,
                        style = VallelixTheme.typography.textSmMedium
                    )
                }
                // This draws the editable text and cursor.
                innerTextField()
            }
        }
    }
}

/**
 * The preview value is fixed and the callback ignores edits, so typing in an interactive preview
 * does not change the text.
 */
@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        LocationTextField(
            value = TextFieldValue("Living room"),
            onValueChange = { _, _ -> }
        )
    }
}
