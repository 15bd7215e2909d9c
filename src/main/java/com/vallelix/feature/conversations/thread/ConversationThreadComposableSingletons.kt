/*
 * Keeps two shared composable lambdas that draw toolbar icons, a back arrow and a vertical
 * overflow icon, both tinted with the toolbar foreground color.
 */
package com.vallelix.feature.conversations.thread

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.vallelix.util.compose.NetworkColorsComposableUtils

/**
 * The AutoMirrored arrow flips horizontally in right-to-left layouts.
 */
internal val lambda1284631727: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "back",
        tint = NetworkColorsComposableUtils.getToolbarFgColor(),
    )
}

/**
 * As a top-level val, this is one lambda instance that every use shares.
 */
internal val lambda1377307035: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.MoreVert,
        contentDescription = "options",
        tint = NetworkColorsComposableUtils.getToolbarFgColor(),
    )
}
