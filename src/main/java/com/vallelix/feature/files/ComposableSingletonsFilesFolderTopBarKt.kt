/*
 * Keeps three composable lambdas as single reusable instances on an object: a FilesFolderTopBar
 * with a folder icon, two fixed labels and empty callbacks, a small semibold FILES title, and a
 * search icon. Each is built by composableLambdaInstance with its own integer key, which matches
 * the number in the property name (a leading underscore stands for the minus sign), and with false
 * as the tracked flag.
 */
package com.vallelix.feature.files

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.vallelix.ui.compose.theme.VallelixTheme
import nl.vallelix.g4sforyou.R

@Suppress("ktlint:standard:function-naming")
object `ComposableSingletons$FilesFolderTopBarKt` {
    // Preview content with no-op callbacks
    internal val `lambda$_319969919`: (Composer, Int) -> Any? =
        composableLambdaInstance(
            -319969919,
            false,
        ) @Composable {
            // Arguments are positional, so the two strings and two empty lambdas must follow
            // FilesFolderTopBar's parameter order.
            FilesFolderTopBar(
                painterResource(R.drawable.ic_file_folder_business_unit),
                "Unit name",
                "Business unit",
                {},
                {},
            )
        }

    internal val `lambda$_1145385659`: (Composer, Int) -> Any? =
        composableLambdaInstance(
            -1145385659,
            false,
        ) @Composable {
            // Color and style come from VallelixTheme, so the title follows the active theme.
            Text(
                text = stringResource(R.string.FILES),
                color = VallelixTheme.colorScheme.textPrimary,
                style = VallelixTheme.typography.textSmSemibold,
            )
        }

    internal val `lambda$_1258385561`: (Composer, Int) -> Any? =
        composableLambdaInstance(
            -1258385561,
            false,
        ) @Composable {
            Icon(
                painter = painterResource(R.drawable.ic_search),
                contentDescription = stringResource(R.string.GENERIC_SEARCH),
                tint = VallelixTheme.colorScheme.fgQuinary,
            )
        }
}
