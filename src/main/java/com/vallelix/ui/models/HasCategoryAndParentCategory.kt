package com.vallelix.ui.models

/**
 * A page filed under a knowledge base [category] within its [parentCategory].
 */
interface HasCategoryAndParentCategory : HasKnowledgeBaseCategory {
    val parentCategory: KnowledgeBaseCategoryUIModel?
}
