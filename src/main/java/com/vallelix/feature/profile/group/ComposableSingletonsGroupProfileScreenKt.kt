/*
 * Renders the group profile screen content with fixed sample inputs and no view model. Apart from
 * the mock group model and its compose options, both state objects receive only false, null or an
 * empty OneShot for every field. The group comes from GroupUiMocks and offers only ComposeUpdate.
 */
package com.vallelix.feature.profile.group

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.vallelix.ui.composable.snackbar.SnackbarState
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.usecase.ComposeOption
import com.vallelix.util.uiactions.UiAction
import com.vallelix.viewmodel.coverimage.UploadCoverImageState
import com.vallelix.viewmodel.rx.OneShot

@Suppress("ktlint:standard:property-naming", "ktlint:standard:backing-property-naming")
object `ComposableSingletons$GroupProfileScreenKt` {

    @Suppress("ktlint:standard:backing-property-naming")
    internal val `lambda$1816547441`: @Composable () -> Unit = @Composable {
        // Both callbacks ignore every UiAction and NavigateTo, so taps and navigation do nothing.
        // remember keeps the same lambda instances across recompositions, so the content is not
        // handed new callbacks each time. SnackbarState is built fresh on each recomposition.
        GroupProfileScreenContent(
            GroupProfileState(
                false,
                false,
                false,
                false,
                false,
                null,
                null,
                OneShot.empty(),
                GroupUiMocks.createGroupProfileUiModel(),
                listOf(ComposeOption.ComposeUpdate),
                null,
                OneShot.empty(),
                OneShot.empty(),
                OneShot.empty(),
            ),
            UploadCoverImageState(
                null,
                null,
                null,
                null,
                null,
                false,
                OneShot.empty(),
                OneShot.empty(),
                OneShot.empty(),
                OneShot.empty(),
            ),
            SnackbarState(),
            remember<(UiAction) -> Unit> { {} },
            remember<(NavigateTo) -> Unit> { {} },
        )
    }
}
