package com.vallelix.feature.compose.message

import com.vallelix.module.data.model.domain.GroupType
import com.vallelix.module.data.model.domain.RecipientModel

/**
 * A recipient chosen in a composer (a group, the network, a user): its [name], and its icon as an
 * image ([iconUri]) or as text ([iconText]); [groupType] picks the default icon of a group.
 */
data class RecipientUiModel(
    val eid: String,
    val name: CharSequence?,
    val type: RecipientModel.Type? = RecipientModel.Type.GROUP,
    val groupType: GroupType? = null,
    val iconUri: String? = null,
    val iconText: String? = null,
)
