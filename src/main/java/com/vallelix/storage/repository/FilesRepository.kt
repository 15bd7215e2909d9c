package com.vallelix.storage.repository

import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.module.data.model.domain.FileModel
import com.vallelix.usecase.toFileModel
import com.vallelix.util.SharedStorageUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * The files and folders loaded so far, by the folder they were listed in (kept for the app's run).
 * A file that was not listed yet is fetched from the API when asked for by its EID.
 */
class FilesRepository(
    private val vallelixServiceCo: VallelixServiceCo,
    private val sharedStorageUtils: SharedStorageUtils,
) {

    private val filesByFolder = MutableStateFlow<Map<String, List<FileModel>>>(emptyMap())

    /** The files loaded for [parentFolderEid], again after each change; nothing until a page is stored. */
    fun getFilesFlow(parentFolderEid: String): Flow<List<FileModel>> =
        filesByFolder.map { it[parentFolderEid] }.filterNotNull().distinctUntilChanged()

    /** Stores a page of the files of [parentFolderEid]: it replaces what was stored from [offset] on. */
    fun saveFiles(parentFolderEid: String, offset: Int, files: List<FileModel>) {
        filesByFolder.update { stored ->
            stored + (parentFolderEid to stored[parentFolderEid].orEmpty().take(offset) + files)
        }
    }

    /** The file [fileEid]: as listed, else fetched from the API; null without an active network. */
    suspend fun getFileByEid(fileEid: String): FileModel? =
        filesByFolder.value.values.firstNotNullOfOrNull { files -> files.firstOrNull { it.eid == fileEid } }
            ?: sharedStorageUtils.getNetworkEid()?.let { networkEid ->
                vallelixServiceCo.getFile(networkEid, fileEid).toFileModel()
            }

    fun getFileByEidFlow(fileEid: String): Flow<FileModel?> = flow { emit(getFileByEid(fileEid)) }
}
