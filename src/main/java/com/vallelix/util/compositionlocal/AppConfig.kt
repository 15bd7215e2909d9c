package com.vallelix.util.compositionlocal

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import kotlinx.coroutines.flow.Flow

/**
 * The settings that switch parts of the app on or off, each as a flow that follows changes.
 * The property forms are the same flows under the names some screens read.
 */
abstract class AppConfig {
    abstract fun isProfileRedesignEnabled(): Flow<Boolean>
    abstract fun isGroupProfileRedesignEnabled(): Flow<Boolean>
    abstract fun isStreamChatEnabled(): Flow<Boolean>
    abstract fun isStreamChatChannelPinEnabled(): Flow<Boolean>
    abstract fun isLowDataModeEnabled(): Flow<Boolean>

    @get:JvmName("profileRedesignEnabledFlow")
    val isProfileRedesignEnabled: Flow<Boolean>
        get() = isProfileRedesignEnabled()

    @get:JvmName("groupProfileRedesignEnabledFlow")
    val isGroupProfileRedesignEnabled: Flow<Boolean>
        get() = isGroupProfileRedesignEnabled()

    @get:JvmName("streamChatEnabledFlow")
    val isStreamChatEnabled: Flow<Boolean>
        get() = isStreamChatEnabled()
}

val LocalAppConfig: ProvidableCompositionLocal<AppConfig> =
    staticCompositionLocalOf { error("No AppConfig provided") }
