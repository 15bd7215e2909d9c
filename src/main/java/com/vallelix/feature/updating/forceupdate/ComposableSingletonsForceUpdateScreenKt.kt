/*
 * Holds three composable lambdas as properties of one object, so each lambda is created once and
 * the same instance is reused. One is a preview of ForceUpdateScreen whose callbacks ignore every
 * click. The other two are RowScope contents that show localized strings in the textMdSemibold and
 * textXsSemibold theme styles.
 */
package com.vallelix.feature.updating.forceupdate

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.vallelix.ui.compose.theme.VallelixTheme
import nl.vallelix.g4sforyou.R

/**
 * Both label lambdas declare a RowScope receiver but never use it, so the unused-receiver warning
 * is silenced for the whole object.
 */
@Suppress("UnusedReceiverParameter")
internal object ComposableSingletonsForceUpdateScreenKt {
    // Preview content with no-op callbacks
    internal val forceUpdatePreview: @Composable () -> Unit = {
        ForceUpdateScreen(
            onUpdateClick = { },
            onBrowserClick = { },
            onLinkClick = { _: String -> /* Do nothing */ },
        )
    }

    // Label of the update button
    internal val updateActionText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.APP_UPDATE_ACTION),
            style = VallelixTheme.typography.textMdSemibold,
        )
    }

    // Label of the continue-in-browser text button
    internal val continueInBrowserText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.CONTINUE_MOBILE_BROWSER),
            style = VallelixTheme.typography.textXsSemibold,
        )
    }
}
