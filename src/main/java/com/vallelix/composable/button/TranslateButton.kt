/*
 * Shows a translate toggle for any model that has embedded options and is translatable, emitting
 * nothing unless the options contain TRANSLATE. The icon and label sit in one row that reacts to
 * clicks without a ripple and passes them to onClick. The composable holds no state of its own, so
 * the label changes only when the model passed in reports a different isTranslationActive.
 */
package com.vallelix.composable.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.vallelix.extensions.clickableNoRipple
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.OptionType
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.HasEmbeddedOptions
import com.vallelix.ui.models.Translatable
import com.vallelix.util.annotation.ThemePreview

import nl.vallelix.g4sforyou.R

@Composable
fun <T> TranslateButton(
    modifier: Modifier = Modifier,
    model: T,
    onClick: () -> Unit = {}
) where T : HasEmbeddedOptions, T : Translatable {
    // When TRANSLATE is absent, nothing is emitted and the modifier goes unused, so no space is
    // taken.
    if (model.options.contains(OptionType.TRANSLATE)) {
        Row(
            modifier = modifier.clickableNoRipple(onClick),
            horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingXs),
            verticalAlignment = Alignment.Top
        ) {
            // The icon's content description is the same string as the visible label.
            Icon(
                painter = painterResource(id = R.drawable.ic_translate),
                contentDescription = getTranslateButtonString(model),
                tint = VallelixTheme.colorScheme.fgQuarterary,
            )
            Text(
                text = getTranslateButtonString(model),
                color = VallelixTheme.colorScheme.fgQuarterary,
                style = VallelixTheme.typography.textXsMedium
            )
        }
    }
}

/**
 * Chooses SEE_ORIGINAL while a translation is shown and SEE_TRANSLATION otherwise, so
 * isTranslationActive = false yields SEE_TRANSLATION. It must run inside composition because
 * stringResource reads resources there.
 */
@Composable
private fun <T : Translatable> getTranslateButtonString(
    translatable: T
) = stringResource(
    if (translatable.isTranslationActive) R.string.SEE_ORIGINAL else R.string.SEE_TRANSLATION
)


@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        TranslateButton(
            model = object : HasEmbeddedOptions, Translatable {
                override val options: List<OptionType>
                    get() = listOf(OptionType.TRANSLATE)

                override val eid = ""
                override val type = MessageModel.Type.UPDATE
                override val isTranslationActive = false
            },
            onClick = {}
        )
    }
}
