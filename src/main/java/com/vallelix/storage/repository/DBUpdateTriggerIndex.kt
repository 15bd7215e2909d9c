package com.vallelix.storage.repository

/** The parts of the local database whose changes can be observed through [DBUpdateTrigger]. */
enum class DBUpdateTriggerIndex {
    Network,
    User,
    Message,
    Comment,
    Timeline,
    Menu,
    Group
}
