package com.vallelix.module.data.model.domain

/** A tag put on a task; [recommended] is the network's tag it stands for. */
data class TagModel(
    val eid: String,
    val recommended: Recommended,
) {
    data class Recommended(
        val eid: String,
        val name: String,
    )
}
