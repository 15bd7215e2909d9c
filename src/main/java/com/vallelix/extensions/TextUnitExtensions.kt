package com.vallelix.extensions

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * A font size in "fixed" sp: the number of sp at the default font scale, kept the same size on
 * screen whatever font scale the user has chosen.
 */
val Int.fsp: TextUnit
    @Composable get() = (this / LocalDensity.current.fontScale).sp
