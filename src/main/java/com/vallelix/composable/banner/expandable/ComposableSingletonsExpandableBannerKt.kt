/*
 * Holds one ready-made composable lambda that renders an ExpandableBanner filled entirely from
 * string and drawable resources, kept in a single object field so the same instance is reused.
 */
package com.vallelix.composable.banner.expandable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import nl.vallelix.g4sforyou.R

object ComposableSingletonsExpandableBannerKt {

        @JvmField
        val lambda_1232368652: @Composable (() -> Unit) = @Composable {
                // Only content is passed here; colors and config are left to ExpandableBanner's
                // own defaults.
                ExpandableBanner(
                        modifier = Modifier.fillMaxWidth(),
                        icon = painterResource(id = R.drawable.ic_copy_03),
                        title = AnnotatedString(stringResource(id = R.string.NEWS_DUPLICATE_TITLE)),
                        body = AnnotatedString(
                                stringResource(id = R.string.NEWS_DUPLICATE_FORMAT, "John Doe")
                        ),
                        primaryButtonText = stringResource(id = R.string.LEARN_MORE),
                        secondaryButtonText = stringResource(id = R.string.DISMISS_BUTTON_TITLE),
                )
        }
}
