package com.vallelix.feature.tasks.data

import com.vallelix.module.data.model.domain.HasTaskModel

/**
 * How a task is shared among its recipients, as the task screens show it; [type] is the name the
 * analytics events give it.
 */
enum class TaskType(val type: String) {
    INDIVIDUAL("Individual"),
    SHARED("Shared"),
    SPLIT("Split"),
    UNKNOWN("Unknown"),
    ;

    companion object {
        fun fromDomain(type: HasTaskModel.Type): TaskType = when (type) {
            HasTaskModel.Type.INDIVIDUAL -> INDIVIDUAL
            HasTaskModel.Type.SHARED -> SHARED
            HasTaskModel.Type.SPLIT -> SPLIT
            HasTaskModel.Type.UNKNOWN -> UNKNOWN
        }
    }
}
