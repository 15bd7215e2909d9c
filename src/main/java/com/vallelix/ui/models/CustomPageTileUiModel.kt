/*
 * Holds one custom page's content as plain immutable data: its body, title, mentions, type and
 * permissions, plus an optional header image and both its own and its parent knowledge-base
 * category.
 */
package com.vallelix.ui.models

import com.vallelix.module.data.model.domain.HasBodyModel
import com.vallelix.module.data.model.domain.HasTitleModel
import com.vallelix.module.data.model.domain.MentionModel
import com.vallelix.module.data.model.domain.MessageModel

/**
 * headerImageUrl is the only field not demanded by an implemented interface, and it may be null,
 * as may either category.
 */
data class CustomPageTileUiModel(
    override val eid: String,
    override val body: String,
    override val title: String,
    val headerImageUrl: String?,
    override val mentions: List<MentionModel>,
    override val type: MessageModel.Type,
    override val permissions: String,
    override val category: KnowledgeBaseCategoryUIModel?,
    override val parentCategory: KnowledgeBaseCategoryUIModel?,
) :
    HasBodyModel,
    HasTitleModel,
    HasCategoryAndParentCategory
