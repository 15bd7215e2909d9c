// Stand-in for Stream Chat for Android's ChatTheme (io.getstream.chat.android.compose.ui.theme),
// which no registry serves: provides the theme values and the component factory to the stand-in's
// chat screens, and lets the app read them. Written from the app's callers.
package io.getstream.chat.android.compose.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import io.getstream.chat.android.compose.ui.util.ReactionIconFactory
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.ui.common.model.UserPresence

internal data class ChatThemeValues(
    val isInDarkMode: Boolean,
    val isLegacyLayout: Boolean,
    val showAvatars: Boolean,
    val showThreads: Boolean,
    val isReadOnly: Boolean,
    val colors: StreamColors,
    val typography: StreamTypography,
    val shapes: StreamShapes,
    val dimens: StreamDimens,
    val componentFactory: ChatComponentFactory,
    val reactionIconFactory: ReactionIconFactory,
    val userPresence: UserPresence,
    val channelNameFormatter: ChannelNameFormatter,
    val messageComposerTheme: MessageComposerTheme,
    val attachmentPickerTheme: AttachmentPickerTheme,
    val reactionOptionsTheme: ReactionOptionsTheme,
    val messageOptionsTheme: MessageOptionsTheme,
    val ownMessageTheme: MessageTheme,
    val channelOptionsTheme: ChannelOptionsTheme,
)

private val LocalChatTheme = staticCompositionLocalOf<ChatThemeValues?> { null }

/** The component factory that the chat screens use when the app gives none. */
private object DefaultChatComponentFactory : ChatComponentFactory

/** Wraps chat screens and gives them these theme values and [componentFactory]. */
@Composable
public fun ChatTheme(
    isInDarkMode: Boolean = isSystemInDarkTheme(),
    isLegacyLayout: Boolean = false,
    showAvatars: Boolean = true,
    showThreads: Boolean = true,
    isReadOnly: Boolean = false,
    colors: StreamColors = if (isInDarkMode) StreamColors.defaultDarkColors() else StreamColors.defaultColors(),
    typography: StreamTypography = StreamTypography.defaultTypography(),
    shapes: StreamShapes = StreamShapes.defaultShapes(),
    dimens: StreamDimens = StreamDimens.defaultDimens(),
    componentFactory: ChatComponentFactory = DefaultChatComponentFactory,
    reactionIconFactory: ReactionIconFactory = ReactionIconFactory.defaultFactory(),
    userPresence: UserPresence = UserPresence(),
    channelNameFormatter: ChannelNameFormatter = ChannelNameFormatter.defaultFormatter(),
    messageComposerTheme: MessageComposerTheme = MessageComposerTheme.defaultTheme(isInDarkMode, typography, shapes, colors),
    attachmentPickerTheme: AttachmentPickerTheme = AttachmentPickerTheme.defaultTheme(colors),
    reactionOptionsTheme: ReactionOptionsTheme = ReactionOptionsTheme.defaultTheme(),
    messageOptionsTheme: MessageOptionsTheme = MessageOptionsTheme.defaultTheme(),
    messageTheme: MessageTheme = MessageTheme.defaultOwnTheme(isInDarkMode, typography, shapes, colors),
    channelOptionsTheme: ChannelOptionsTheme = ChannelOptionsTheme.defaultTheme(),
    content: @Composable () -> Unit,
) {
    val values = ChatThemeValues(
        isInDarkMode, isLegacyLayout, showAvatars, showThreads, isReadOnly, colors, typography, shapes, dimens,
        componentFactory, reactionIconFactory, userPresence, channelNameFormatter, messageComposerTheme,
        attachmentPickerTheme, reactionOptionsTheme, messageOptionsTheme, messageTheme, channelOptionsTheme,
    )
    CompositionLocalProvider(LocalChatTheme provides values, content = content)
}

/** Replaces the component factory inside [content] by what [factory] makes of the current one. */
@Composable
public fun CompoundComponentFactory(
    factory: (ChatComponentFactory) -> ChatComponentFactory,
    content: @Composable () -> Unit,
) {
    val values = ChatTheme.values
    CompositionLocalProvider(
        LocalChatTheme provides values.copy(componentFactory = factory(values.componentFactory)),
        content = content,
    )
}

/** The theme values of the enclosing [ChatTheme]. */
public object ChatTheme {
    internal val values: ChatThemeValues
        @Composable @ReadOnlyComposable
        get() = checkNotNull(LocalChatTheme.current) { "Chat components must be placed inside a ChatTheme" }

    /**
     * Unlike the library's ChatTheme, this object offers no getter for the attachment picker
     * theme, so the value passed to the ChatTheme function is stored but never read back.
     */
    public val colors: StreamColors @Composable @ReadOnlyComposable get() = values.colors
    public val typography: StreamTypography @Composable @ReadOnlyComposable get() = values.typography
    public val shapes: StreamShapes @Composable @ReadOnlyComposable get() = values.shapes
    public val dimens: StreamDimens @Composable @ReadOnlyComposable get() = values.dimens
    public val componentFactory: ChatComponentFactory @Composable @ReadOnlyComposable get() = values.componentFactory
    public val reactionIconFactory: ReactionIconFactory @Composable @ReadOnlyComposable get() = values.reactionIconFactory
    public val userPresence: UserPresence @Composable @ReadOnlyComposable get() = values.userPresence
    public val channelNameFormatter: ChannelNameFormatter
        @Composable @ReadOnlyComposable get() = values.channelNameFormatter
    public val showAvatars: Boolean @Composable @ReadOnlyComposable get() = values.showAvatars
    public val showThreads: Boolean @Composable @ReadOnlyComposable get() = values.showThreads
    public val isReadOnly: Boolean @Composable @ReadOnlyComposable get() = values.isReadOnly
    public val ownMessageTheme: MessageTheme @Composable @ReadOnlyComposable get() = values.ownMessageTheme
    public val messageComposerTheme: MessageComposerTheme
        @Composable @ReadOnlyComposable get() = values.messageComposerTheme
    public val messageOptionsTheme: MessageOptionsTheme
        @Composable @ReadOnlyComposable get() = values.messageOptionsTheme
    public val reactionOptionsTheme: ReactionOptionsTheme
        @Composable @ReadOnlyComposable get() = values.reactionOptionsTheme
    public val channelOptionsTheme: ChannelOptionsTheme
        @Composable @ReadOnlyComposable get() = values.channelOptionsTheme
}

/** One reaction type on a message: how many gave it and whether the connected user did. */
public data class MessageReactionItemState(
    val type: String,
    val count: Int,
    val isOwnReaction: Boolean,
)

/** What the reaction list under a message gets. */
public data class MessageReactionListParams(
    val modifier: Modifier,
    val message: Message,
    val reactions: List<MessageReactionItemState>,
    val onClick: ((Message) -> Unit)?,
)
