/*
 * Tells the reader that a news item is a duplicate, using an expandable banner with a copy icon, a
 * fixed title and a body built from a format string and a name.
 */
package com.vallelix.feature.news.details.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import com.vallelix.composable.banner.expandable.ExpandableBanner
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.annotation.ThemePreview
import nl.vallelix.g4sforyou.R

/**
 * When name is null, an empty string is put into the format, so the body still renders.
 */
@Composable
fun DuplicateNewsBanner(
    modifier: Modifier = Modifier,
    name: String? = null,
) {
    // Both texts become plain AnnotatedString values with no spans or styles.
    ExpandableBanner(
        modifier = modifier,
        icon = painterResource(R.drawable.ic_copy_03),
        title = AnnotatedString(stringResource(R.string.NEWS_DUPLICATE_TITLE)),
        body = AnnotatedString(
            stringResource(
                R.string.NEWS_DUPLICATE_FORMAT,
                name.orEmpty(),
            ),
        ),
    )
}

@Composable
@ThemePreview
fun DuplicatedNewsItemPreview() {
    // The preview is wrapped in VallelixTheme so the banner is shown with the app's theme.
    VallelixTheme {
        DuplicateNewsBanner(name = "John Doe")
    }
}
