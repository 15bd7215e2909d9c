package com.vallelix.module.data.model.domain

import java.util.Date

/**
 * A task: how it is shared among its recipients ([taskType]), when it is due, and whether it is done.
 */
interface HasTaskModel : MessageModel {
    val taskType: Type
    val dueDate: Date?
    val isCompleted: Boolean

    /**
     * INDIVIDUAL: one recipient; SHARED: done once one of the recipients completes it; SPLIT: each
     * recipient completes their own copy; UNKNOWN: a kind the app does not know.
     */
    enum class Type(val type: String) {
        INDIVIDUAL("individual"),
        SHARED("shared"),
        SPLIT("split"),
        UNKNOWN("unknown"),
        ;

        companion object {
            fun fromApi(type: String?): Type = entries.firstOrNull { it.type == type } ?: UNKNOWN
        }
    }
}
