/*
 * Shows a full-screen notice that the installed app version is no longer supported. It has a
 * centred image, a title, an explanation and a tappable marketing link, with a bottom bar that
 * holds an update button and an optional browser button. Every action goes back to the caller
 * through callbacks, and the screen keeps no state of its own. While the screen is shown, an
 * effect matches the status bar icon contrast to the theme background. The preview renders the
 * screen inside VallelixTheme.
 */
package com.vallelix.feature.updating.forceupdate

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import com.vallelix.extensions.clickableNoRipple
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.ColorUtil
import com.vallelix.util.annotation.ThemePreview
import nl.vallelix.g4sforyou.R

/**
 * Each nullable callback switches a feature on or off. onBrowserClick adds the browser button, and
 * onTestUnlockClick makes the image tappable. onLinkClick receives the same URL string the screen
 * displays.
 */
@Composable
fun ForceUpdateScreen(
    onUpdateClick: () -> Unit,
    onBrowserClick: (() -> Unit)? = null,
    onLinkClick: (String) -> Unit,
    onTestUnlockClick: (() -> Unit)? = null
) {
    // The context is only used to reach the Activity window. If the composable is not hosted in an
    // Activity, the safe cast yields null and the effect does nothing.
    val context = LocalContext.current
    // The LaunchedEffect below is keyed on this colour, so it runs again whenever the theme
    // background changes, such as a switch between light and dark schemes.
    val backgroundColor = VallelixTheme.colorScheme.bgPrimary

    // Match the status bar icon appearance to the screen background
    LaunchedEffect(backgroundColor) {
        (context as? Activity)?.window?.let { window ->
            val isLight = ColorUtil.isColorLight(backgroundColor.toArgb())
            // Setting this to true asks for dark status bar icons, which is chosen only on a light
            // background so the icons stay readable.
            WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = isLight
        }
    }

    // The action buttons sit in the Scaffold bottom bar, and the innerPadding applied below keeps
    // the scrolling content clear of them.
    Scaffold(
        bottomBar = {
            ActionButtons(onUpdateClick, onBrowserClick)
        },
        containerColor = backgroundColor
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(innerPadding)
                .padding(horizontal = 48.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The image has no content description, so accessibility services treat it as
            // decorative. When onTestUnlockClick is null, the plain Modifier leaves the image with
            // no tap handling.
            Image(
                painter = painterResource(R.drawable.no_access),
                contentDescription = null,
                modifier = Modifier
                    .size(94.dp)
                    .then(
                        if (onTestUnlockClick != null) Modifier.clickableNoRipple(onTestUnlockClick) else Modifier
                    )
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.APP_VERSION_NOT_SUPPORTED),
                style = VallelixTheme.typography.displayXsBold.copy(textAlign = TextAlign.Center),
                color = VallelixTheme.colorScheme.textPrimary
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.CONTINUE_APP_UPDATE),
                style = VallelixTheme.typography.textSmRegular.copy(textAlign = TextAlign.Center),
                color = VallelixTheme.colorScheme.textTertiary
            )
            Spacer(modifier = Modifier.height(14.dp))
            // The URL is read once and used both as the visible text and as the argument to
            // onLinkClick, so the caller receives exactly what the user sees.
            val url = stringResource(R.string.VALLELIX_MARKETING_URL)
            Text(
                text = url,
                style = VallelixTheme.typography.textSmMedium.copy(textAlign = TextAlign.Center),
                color = VallelixTheme.colorScheme.textBrandLink,
                modifier = Modifier.clickable { onLinkClick(url) }
            )
        }
    }
}

@Composable
private fun ActionButtons(
    onUpdateClick: () -> Unit,
    onBrowserClick: (() -> Unit)?
) {
    // Use less bottom padding on short windows
    val isSmallHeight = with(LocalDensity.current) {
        // containerSize is in pixels, so it is converted to dp with the current density before the
        // 480 dp check. For example, 1200 px at density 3 gives 400 dp, which counts as small and
        // selects 8 dp bottom padding.
        LocalWindowInfo.current.containerSize.height.toDp()
    } < 480.dp

    // The buttons share this modifier so they fill the width but stop at 320 dp. On wide windows
    // the column's centre alignment then keeps them centred.
    val widthModifier = Modifier
        .widthIn(max = 320.dp)
        .fillMaxWidth()

    // The navigation bar inset is applied before the horizontal and bottom padding, so the 8 or 24
    // dp comes on top of the system bar height. The background repeats bgPrimary so the bar
    // matches the screen.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = VallelixTheme.colorScheme.bgPrimary)
            .windowInsetsPadding(WindowInsets.navigationBars)
            .padding(horizontal = 48.dp)
            .padding(bottom = if (isSmallHeight) 8.dp else 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Button(
            onClick = onUpdateClick,
            modifier = widthModifier,
            shape = RoundedCornerShape(VallelixTheme.radius.radiusFull),
            colors = ButtonDefaults.buttonColors(
                containerColor = VallelixTheme.colorScheme.buttonPrimaryBg,
                contentColor = VallelixTheme.colorScheme.buttonPrimaryFg
            ),
            content = ComposableSingletonsForceUpdateScreenKt.updateActionText
        )

        // The browser button is added only when a callback exists. The preview passes one, so the
        // button shows there.
        if (onBrowserClick != null) {
            TextButton(
                onClick = onBrowserClick,
                modifier = widthModifier,
                shape = RoundedCornerShape(VallelixTheme.radius.radiusFull),
                colors = ButtonDefaults.textButtonColors(contentColor = VallelixTheme.colorScheme.textPrimary),
                content = ComposableSingletonsForceUpdateScreenKt.continueInBrowserText
            )
        }
    }
}

/**
 * The preview leaves out onTestUnlockClick, so the image is not tappable in it.
 */
@ThemePreview
@Composable
fun ForceUpdateScreenPreview() {
    VallelixTheme {
        ForceUpdateScreen(
            onUpdateClick = {},
            onBrowserClick = {},
            onLinkClick = {}
        )
    }
}
