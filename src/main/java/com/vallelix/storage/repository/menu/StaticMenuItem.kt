package com.vallelix.storage.repository.menu

/** The menu entries the app has itself, besides those the network sets up. */
enum class StaticMenuItem {
    PEOPLE,
    GROUPS,
    EVENTS,
    FILES,
    KNOWLEDGE_BASE,
    JOURNEYS,
    TASKS,
    SETTINGS,
}
