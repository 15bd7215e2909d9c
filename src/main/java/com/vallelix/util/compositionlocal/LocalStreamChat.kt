package com.vallelix.util.compositionlocal

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.compose.ui.theme.ChatComponentFactory
import io.getstream.chat.android.compose.ui.util.ReactionIconFactory

/** The Stream [ChatClient] of the chat screens; null where none is provided. */
val LocalChatClientProvider: ProvidableCompositionLocal<ChatClient?> =
    staticCompositionLocalOf { null }

/** The icons the chat screens show for reactions; Stream's default set unless one is provided. */
val LocalStreamReactionIconFactory: ProvidableCompositionLocal<ReactionIconFactory> =
    staticCompositionLocalOf { ReactionIconFactory.defaultFactory() }

/** The components the chat screens are built from; Stream's own unless the app's factory is provided. */
val LocalStreamComponentFactory: ProvidableCompositionLocal<ChatComponentFactory> =
    staticCompositionLocalOf { object : ChatComponentFactory {} }
