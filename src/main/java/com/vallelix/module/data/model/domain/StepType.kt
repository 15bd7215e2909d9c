package com.vallelix.module.data.model.domain

/** The kind of a step of a journey; [type] is its API name. */
enum class StepType(val type: String) {
    PAGE("page"),
}
