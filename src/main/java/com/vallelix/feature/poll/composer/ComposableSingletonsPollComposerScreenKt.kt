package com.vallelix.feature.poll.composer

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import com.vallelix.composable.composer.ComposerUiMocks
import com.vallelix.ui.compose.theme.VallelixTheme

import nl.vallelix.g4sforyou.R

// Icon shown on the button that removes a poll answer.
internal val pollComposerRemoveAnswerIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_x_close),
        contentDescription = stringResource(R.string.REMOVE_ANSWER),
        modifier = Modifier.size(20.dp),
        tint = VallelixTheme.colorScheme.fgQuarterary
    )
}

// Poll composer content filled with mock state; UI actions are ignored.
internal val pollComposerPreview: @Composable () -> Unit = {
    PollComposerScreenContent(
        ComposerUiMocks.createComposePollState(),
        TextFieldValue(""),
        TextFieldValue("")
    ) { }
}
