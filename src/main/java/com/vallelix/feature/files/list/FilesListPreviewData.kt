/*
 * Provides fixed sample rows and a composable that renders FilesListContent with them, for Compose
 * previews.
 */
package com.vallelix.feature.files.list

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.vallelix.module.data.model.domain.UserModel
import com.vallelix.ui.composable.snackbar.SnackbarState
import com.vallelix.util.file.FileIcon
import com.vallelix.viewmodel.rx.OneShot

/** Sample content for the files list previews. */
internal object FilesListPreviewData {

    /**
     * The folder row has no size, as the mapper gives folders, and the last row has no author, so
     * the preview covers both cases.
     */
    val files: List<FileUiModel> = listOf(
        FileUiModel("folder-1", FileIcon.Static.Folder, "Policies", null, "2 days ago", null, "Anna de Vries", UserModel.UserState.ACTIVE),
        FileUiModel("file-1", FileIcon.Dynamic.Pdf, "Safety rules.pdf", "120 kB", "3 days ago", null, "Bram Jansen", UserModel.UserState.ACTIVE),
        FileUiModel("file-2", FileIcon.Dynamic.Png, "Dock.png", "48 kB", "1 week ago", null, null, null),
    )

    /** A loaded list of a folder and two files. */
    @Composable
    fun SuccessPreview() {
        // No more pages, no pending navigation or error, and isBuiltInPullToRefresh false, so the
        // preview shows only the rows.
        FilesListContent(
            modifier = Modifier.fillMaxSize(),
            state = FilesListState(
                isLoading = false,
                isRefreshing = false,
                hasMore = false,
                files = files,
                navigation = OneShot.empty(),
                error = OneShot.empty(),
            ),
            snackbarState = SnackbarState(),
            lazyListState = rememberLazyListState(),
            contentPadding = PaddingValues(),
            isBuiltInPullToRefresh = false,
            onItemClick = {},
        )
    }
}
