package com.vallelix.usecase.model

/** The first path segments of the network's web links that the app opens itself. */
enum class SupportedPath(val segment: String) {
    CONFIRM_EMAIL("confirm-email"),
    CHAT("chat"),
    INBOX("inbox"),
    POLL("poll"),
    USER("user"),
    GROUP("group"),
    PAGE("page"),
    PAGES("pages"),
    UPDATE("update"),
    NEWS("news"),
    GROUPS("groups"),
    ORGANIZATION("organization"),
    PEOPLE("people"),
    DRIVE("drive"),
    KNOWLEDGE_BASE("knowledge-base"),
    EVENTS("events"),
    FILES("files"),
    TASKS("tasks"),
    JOIN("join"),
    JOURNEY("journey"),
    JOURNEYS("journeys"),
    ;

    companion object {
        /** The path a link's first segment names (case-insensitive), null for any other. */
        fun parse(segment: String): SupportedPath? = entries.firstOrNull { it.segment.equals(segment, ignoreCase = true) }
    }
}
