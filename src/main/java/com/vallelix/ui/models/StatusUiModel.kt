package com.vallelix.ui.models

/**
 * The presence of a user: online, idle (away for a while) or offline.
 */
sealed class StatusUiModel {
    data object Online : StatusUiModel()

    class Idle : StatusUiModel() {
        override fun equals(other: Any?): Boolean = other is Idle
        override fun hashCode(): Int = javaClass.hashCode()
    }

    data object Offline : StatusUiModel()
}
