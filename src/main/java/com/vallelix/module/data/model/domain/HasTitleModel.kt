package com.vallelix.module.data.model.domain

/**
 * A message with a title.
 */
interface HasTitleModel : MessageModel {
    val title: String
}
