package com.vallelix.usecase

import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.module.data.model.api.response.FileResponse
import com.vallelix.module.data.model.domain.FileModel

/**
 * Fetches a page of the files and folders in a folder (a folder's, a group's or the network's
 * EID, or "recent_files" for the recently added files).
 */
class GetFilesUseCase(
    private val vallelixServiceCo: VallelixServiceCo,
) {

    /** One page of files: [files] from the requested offset, [total] of all of them. */
    data class FilesPage(
        val files: List<FileModel>,
        val total: Int,
    )

    suspend fun execute(networkEid: String, parentFolderEid: String, offset: Int, limit: Int): FilesPage {
        val response = vallelixServiceCo.getFolderFiles(networkEid, parentFolderEid, offset, limit)
        return FilesPage(
            files = response.embedded?.files.orEmpty().map { it.toFileModel() },
            total = response.total,
        )
    }
}

/** A file (or folder) as the files screens use it. */
fun FileResponse.toFileModel(): FileModel = FileModel(
    eid = eid,
    filename = name.orEmpty(),
    mimeType = mimeType,
    fileUrl = url,
    size = size,
    created = created,
    authorName = author?.name,
    authorAvatarUrl = author?.avatarUrl,
    parentEid = parentEid,
)
