package com.vallelix.usecase.kvi

import com.vallelix.module.data.model.domain.MessageModel

/**
 * Names of app values as the analytics events carry them.
 */
object AnalyticsMapper {

    /** The "Content type" of a message type: its name with a capital first letter ("News"). */
    fun getAnalyticsContentType(type: MessageModel.Type): String =
        type.type.replaceFirstChar { it.uppercase() }
}
