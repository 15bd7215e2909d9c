package com.vallelix.composable.richtext

import androidx.compose.runtime.staticCompositionLocalOf

// Default handler that ignores attachment clicks
val LocalAttachmentHandler = staticCompositionLocalOf<AttachmentHandler> {
    // Being a static local, providing a different handler recomposes the whole subtree under the
    // provider, not just readers.
    object : AttachmentHandler {
        override fun onAttachmentClick(fileEid: String) {
        }
    }
}

// Default handler that ignores download clicks
val LocalFileDownloadHandler = staticCompositionLocalOf<FileDownloadHandler> {
    object : FileDownloadHandler {
        override fun onDownloadClick(fileEid: String) {
        }
    }
}
