package com.vallelix.ui.models

/**
 * A page filed under a knowledge base [category] (null when it is not a knowledge base page).
 */
interface HasKnowledgeBaseCategory {
    val category: KnowledgeBaseCategoryUIModel?
}
