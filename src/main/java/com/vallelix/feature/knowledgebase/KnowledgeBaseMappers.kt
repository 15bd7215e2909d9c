package com.vallelix.feature.knowledgebase

import androidx.core.text.HtmlCompat
import com.vallelix.module.data.model.domain.PageModel
import com.vallelix.ui.models.CustomPageTileUiModel
import com.vallelix.ui.models.KnowledgeBaseCategoryUIModel

/** Turns the knowledge base's pages into what its lists show. */
class KnowledgeBaseMappers {

    fun mapToPageTileUiModel(page: PageModel): CustomPageTileUiModel = CustomPageTileUiModel(
        eid = page.eid,
        // The tile previews the body as plain text.
        body = HtmlCompat.fromHtml(page.body, HtmlCompat.FROM_HTML_MODE_COMPACT).toString().trim(),
        title = page.title,
        headerImageUrl = page.headerImageUrl,
        mentions = page.mentions,
        type = page.type,
        permissions = page.permissions,
        category = page.category?.let { KnowledgeBaseCategoryUIModel(it.eid, it.name) },
        parentCategory = page.category?.parentEid?.let { KnowledgeBaseCategoryUIModel(it, null) },
    )
}
