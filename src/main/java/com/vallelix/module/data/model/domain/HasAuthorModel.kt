package com.vallelix.module.data.model.domain

/**
 * A message with a known author: their [authorEid], name and avatar as the message carries them.
 */
interface HasAuthorModel : MessageModel {
    val authorEid: String?
    val authorName: String?
    val authorAvatarUrl: String?
}
