package com.vallelix.usecase

import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.module.data.model.domain.FileModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Fetches a file of the network (its name, type and download address). */
class GetFileUseCaseCo(
    private val vallelixServiceCo: VallelixServiceCo,
) {

    fun execute(networkEid: String, fileEid: String): Flow<FileModel> = flow {
        val file = vallelixServiceCo.getFile(networkEid, fileEid)
        emit(FileModel(eid = file.eid, filename = file.name.orEmpty(), mimeType = file.mimeType, fileUrl = file.url))
    }
}
