/*
 * Holds one reusable composable lambda that builds a FilesScreenState from fixed values and mock
 * group data, then renders FilesScreenContent with that state and three empty callbacks.
 */
package com.vallelix.feature.files

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import com.vallelix.feature.profile.group.GroupUiMocks
import com.vallelix.viewmodel.rx.OneShot

@Suppress("ktlint:standard:function-naming")
object `ComposableSingletons$FilesScreenKt` {
    // Preview content with mock data and no-op callbacks
    internal val `lambda$1418194465`: (Composer, Int) -> Any? =
        composableLambdaInstance(
            1418194465,
            false,
        ) @Composable {
            // Three false flags, two nulls, the RECENT filter, a mocked files group and two empty
            // OneShot values fill the constructor by position, so their order must match
            // FilesScreenState's parameters.
            val state =
                FilesScreenState(
                    false,
                    false,
                    false,
                    null,
                    FilesFilter.RECENT,
                    GroupUiMocks.createFilesGroupUiModel(),
                    null,
                    OneShot.empty(),
                    OneShot.empty(),
                )
            FilesScreenContent(
                state,
                {},
                {},
                {},
            )
        }
}
