package com.vallelix.feature.knowledgebase

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Search
import androidx.compose.ui.graphics.vector.ImageVector

/** The search icon of the knowledge base's top bar. */
val STROKE_SEARCH_24_VECTOR: ImageVector
    get() = Icons.Outlined.Search
