package com.vallelix.module.data.model.domain

/**
 * A message with a text body and the mentions in it.
 */
interface HasBodyModel : MessageModel {
    val body: String
    val mentions: List<MentionModel>
}
