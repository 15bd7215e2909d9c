/*
 * Holds one reusable composable lambda that renders NetworkFilesTopBar with true and the RECENT
 * filter.
 */
package com.vallelix.feature.files

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("ktlint:standard:function-naming")
object `ComposableSingletons$NetworkFilesTopBarKt` {
    // Preview content; the callbacks keep their defaults
    internal val `lambda$1861068451`: (Composer, Int) -> Any? =
        composableLambdaInstance(
            1861068451,
            false,
        ) @Composable {
            // Arguments are positional: true fills NetworkFilesTopBar's first parameter and
            // FilesFilter.RECENT its second, so reordering that signature changes what this lambda
            // shows.
            NetworkFilesTopBar(
                true,
                FilesFilter.RECENT,
            )
        }
}
