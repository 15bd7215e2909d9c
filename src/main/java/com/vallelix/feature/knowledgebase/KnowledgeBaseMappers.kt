package com.vallelix.feature.knowledgebase

import com.vallelix.module.data.model.domain.PageModel
import com.vallelix.ui.models.CustomPageTileUiModel
import com.vallelix.ui.models.KnowledgeBaseCategoryUIModel

/** Turns the knowledge base's pages into what its lists show. */
class KnowledgeBaseMappers {

    fun mapToPageTileUiModel(page: PageModel): CustomPageTileUiModel = CustomPageTileUiModel(
        eid = page.eid,
        body = page.body,
        title = page.title,
        headerImageUrl = page.headerImageUrl,
        mentions = page.mentions,
        type = page.type,
        permissions = page.permissions,
        category = page.category?.let { KnowledgeBaseCategoryUIModel(it.eid, it.name) },
        parentCategory = page.category?.parentEid?.let { KnowledgeBaseCategoryUIModel(it, null) },
    )
}
