/*
 * Holds the app's fixed colour constants in one object, in brand, black and white, grey, neutral
 * grey, error, warning, success and reaction sets. Only colorsBrandPrimary500 is public; every
 * other value is internal to the module. ThemeColors.default() takes its three brand colours from
 * the first three constants here.
 */
package com.vallelix.ui.compose.theme

import androidx.compose.ui.graphics.Color

/**
 * The fixed base palette. The adaptive colours that screens read come from
 * [VallelixTheme.colorScheme], which is built from these and from the network's [ThemeColors].
 */
object VallelixColor {
    /**
     * Public, unlike the rest, so code outside this module can use the default primary brand
     * colour directly.
     */
    val colorsBrandPrimary500 = Color(0xFF2E90FA)
    /**
     * This and the next constant are the secondary and tertiary colours of ThemeColors.default().
     */
    internal val colorsBrandSecondary500 = Color(0xFF0B4A6F)
    internal val colorsBrandSecondary600 = Color(0xFF083A57)

    internal val white = Color(0xFFFFFFFF)
    internal val black = Color(0xFF000000)

    internal val gray25 = Color(0xFFFCFCFD)
    internal val gray50 = Color(0xFFF9FAFB)
    internal val gray100 = Color(0xFFF2F4F7)
    internal val gray200 = Color(0xFFEAECF0)
    internal val gray300 = Color(0xFFD0D5DD)
    internal val gray400 = Color(0xFF98A2B3)
    internal val gray500 = Color(0xFF667085)
    internal val gray600 = Color(0xFF475467)
    internal val gray700 = Color(0xFF344054)
    internal val gray800 = Color(0xFF1D2939)
    internal val gray900 = Color(0xFF101828)
    internal val gray950 = Color(0xFF0C111D)

    /**
     * grayNeutral50 has the same value as gray50, but they are separate constants, so changing one
     * leaves the other as it is.
     */
    internal val grayNeutral50 = Color(0xFFF9FAFB)
    internal val grayNeutral200 = Color(0xFFE5E7EB)
    internal val grayNeutral500 = Color(0xFF6C737F)
    internal val grayNeutral700 = Color(0xFF384250)

    internal val error50 = Color(0xFFFEF3F2)
    internal val error200 = Color(0xFFFECDCA)
    internal val error500 = Color(0xFFF04438)
    internal val error600 = Color(0xFFD92D20)
    internal val error700 = Color(0xFFB42318)

    internal val warning50 = Color(0xFFFFFAEB)
    internal val warning500 = Color(0xFFF79009)
    internal val warning600 = Color(0xFFDC6803)
    internal val warning700 = Color(0xFFB54708)

    internal val success50 = Color(0xFFECFDF3)
    internal val success200 = Color(0xFFABEFC6)
    internal val success500 = Color(0xFF17B26A)
    internal val success600 = Color(0xFF079455)
    internal val success700 = Color(0xFF067647)

    /**
     * reactionLike has the same value as colorsBrandPrimary500 and reactionLove the same as
     * error500, yet each is its own constant.
     */
    internal val reactionLike = Color(0xFF2E90FA)
    internal val reactionLove = Color(0xFFF04438)
    /**
     * Laugh, woow and sad share one value, so those three reactions cannot be told apart by
     * colour.
     */
    internal val reactionLaugh = Color(0xFFFDB022)
    internal val reactionWoow = Color(0xFFFDB022)
    internal val reactionSad = Color(0xFFFDB022)
    internal val reactionCelebration = Color(0xFF7A5AF8)
}
