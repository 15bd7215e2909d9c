package com.vallelix.feature.groupselection

import java.io.Serializable

/**
 * Which groups the group picker lists and what for: the groups the signed-in user can post a poll,
 * event, update or news item to, under the picker's [title].
 */
sealed class GroupSelectionCollectionType : Serializable {
    abstract val title: String

    data class RecipientPickerForPolls(override val title: String) : GroupSelectionCollectionType()

    data class RecipientPickerForEvents(override val title: String) : GroupSelectionCollectionType()

    data class RecipientPickerForUpdates(override val title: String) : GroupSelectionCollectionType()

    data class RecipientPickerForNews(override val title: String) : GroupSelectionCollectionType()
}
