/*
 * Holds a custom page's full data as immutable values: its content, an optional header image, one
 * knowledge-base category, a recipients badge, and translation details covering the translation
 * itself, whether it is active, its state and both languages.
 */
package com.vallelix.ui.models

import com.vallelix.module.data.model.domain.HasBodyModel
import com.vallelix.module.data.model.domain.HasTitleModel
import com.vallelix.module.data.model.domain.MentionModel
import com.vallelix.module.data.model.domain.MessageModel

/**
 * Unlike the tile model, this one carries no parent category. headerImageUrl again sits outside
 * the implemented interfaces, and translation, badge, category and both language strings may each
 * be null.
 */
data class CustomPageUiModel(
    override val translation: Translation?,
    override val isTranslationActive: Boolean,
    override val eid: String,
    override val type: MessageModel.Type,
    override val permissions: String,
    override val body: String,
    override val mentions: List<MentionModel>,
    override val title: String,
    override val category: KnowledgeBaseCategoryUIModel?,
    val headerImageUrl: String?,
    override val recipientsBadge: RecipientsBadge?,
    override val translationState: TranslationState,
    override val originalLanguage: String?,
    override val translationLanguage: String?,
) : Translatable,
    HasBodyModel,
    HasTitleModel,
    HasKnowledgeBaseCategory,
    HasRecipientBadge,
    HasAutoTranslationInfo
