package com.vallelix.composable.richtext

/** Receives a tap on a file attachment of a rich text body, by the file's eid. */
interface AttachmentHandler {
    fun onAttachmentClick(fileEid: String)
}

/** Receives a tap on the download button of a file in a rich text body, by the file's eid. */
interface FileDownloadHandler {
    fun onDownloadClick(fileEid: String)
}
