package com.vallelix.service

/**
 * A user's presence in chat: online, or idle/offline since [Idle.lastOnline]/[Offline.lastOnline]
 * (the time they were last seen, ready for display).
 */
sealed class Status {
    data object Online : Status()

    data class Idle(val lastOnline: String) : Status()

    data class Offline(val lastOnline: String) : Status()
}
