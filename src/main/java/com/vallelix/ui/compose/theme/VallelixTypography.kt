package com.vallelix.ui.compose.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import nl.vallelix.g4sforyou.R

/** The app's font family, in the four weights the text styles use. */
val inter = FontFamily(
    Font(R.font.inter_regular, FontWeight.Normal),
    Font(R.font.inter_regular, FontWeight.Medium),
    Font(R.font.inter_bold, FontWeight.SemiBold),
    Font(R.font.inter_bold, FontWeight.Bold),
)

/** Plain body text in the app's font, the base that the text styles are derived from. */
val defaultTextStyle = TextStyle(
    fontFamily = inter,
    fontWeight = FontWeight.Normal,
    fontSize = 14.sp,
    lineHeight = 20.sp,
)

private fun style(size: TextUnit, lineHeight: TextUnit, weight: FontWeight) =
    defaultTextStyle.copy(fontSize = size, lineHeight = lineHeight, fontWeight = weight)

/**
 * The text styles, named by size (Xs 12, Sm 14, Md 16, Lg 18, Xl 20, display Xs 24) and weight.
 */
@Immutable
data class VallelixTypography(
    val textXsRegular: TextStyle = style(12.sp, 18.sp, FontWeight.Normal),
    val textXsMedium: TextStyle = style(12.sp, 18.sp, FontWeight.Medium),
    val textXsSemibold: TextStyle = style(12.sp, 18.sp, FontWeight.SemiBold),
    val textXsBold: TextStyle = style(12.sp, 18.sp, FontWeight.Bold),
    val textSmRegular: TextStyle = style(14.sp, 20.sp, FontWeight.Normal),
    val textSmMedium: TextStyle = style(14.sp, 20.sp, FontWeight.Medium),
    val textSmSemibold: TextStyle = style(14.sp, 20.sp, FontWeight.SemiBold),
    val textMdRegular: TextStyle = style(16.sp, 24.sp, FontWeight.Normal),
    val textMdMedium: TextStyle = style(16.sp, 24.sp, FontWeight.Medium),
    val textMdSemibold: TextStyle = style(16.sp, 24.sp, FontWeight.SemiBold),
    val textMdBold: TextStyle = style(16.sp, 24.sp, FontWeight.Bold),
    val textLgSemibold: TextStyle = style(18.sp, 28.sp, FontWeight.SemiBold),
    val textLgBold: TextStyle = style(18.sp, 28.sp, FontWeight.Bold),
    val textXlRegular: TextStyle = style(20.sp, 30.sp, FontWeight.Normal),
    val textXlSemibold: TextStyle = style(20.sp, 30.sp, FontWeight.SemiBold),
    val textXlBold: TextStyle = style(20.sp, 30.sp, FontWeight.Bold),
    val displayXsBold: TextStyle = style(24.sp, 32.sp, FontWeight.Bold),
    /** Small section header: medium size, semibold. */
    val headerSmall: TextStyle = style(16.sp, 24.sp, FontWeight.SemiBold),
)
