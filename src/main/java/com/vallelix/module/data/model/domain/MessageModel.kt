package com.vallelix.module.data.model.domain

/**
 * A message of the network (update, news, event, poll, comment, task, page, ...) as the app keeps
 * it. [permissions] is the comma-separated list of what the active user may do with it.
 */
interface MessageModel {
    val eid: String
    val type: Type
    val permissions: String

    /**
     * The kind of a message; [type] is the name the API and the legacy screens use for it.
     */
    enum class Type(val type: String) {
        UPDATE("update"),
        NEWS("news"),
        EVENT("event"),
        POLL("poll"),
        COMMENT("comment"),
        PRIVATE("private"),
        TASK("task"),
        ;

        companion object {
            /**
             * The type for a legacy type name; an unknown name is taken as an update.
             */
            fun fromLegacy(type: String?): Type = entries.firstOrNull { it.type == type } ?: UPDATE
        }
    }

    /**
     * What a user may do with a message; [permission] is its name in [MessageModel.permissions].
     */
    enum class MessagePermission(val permission: String) {
        LIKE("like"),
        COMMENT("comment"),
        EDIT("edit"),
        DELETE("delete"),
    }
}
