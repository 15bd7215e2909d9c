package com.vallelix.ui.models

/**
 * A category of the knowledge base that a page is filed under.
 */
data class KnowledgeBaseCategoryUIModel(
    val eid: String,
    val name: String?,
)
