package com.vallelix.module.data.model.domain

import java.util.Date

/**
 * A message its author can edit; [editedDate] is when it was last edited, null if never.
 */
interface EditableModel : MessageModel {
    val editedDate: Date?
}
