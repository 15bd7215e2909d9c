package com.vallelix.feature.stream.chat.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration

import com.vallelix.feature.stream.chat.ui.mappers.style.rememberStreamColorsMapping
import com.vallelix.feature.stream.chat.ui.mappers.style.rememberStreamTypographyMapping
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.ColorUtil
import com.vallelix.util.compositionlocal.LocalAppConfig
import com.vallelix.util.compositionlocal.LocalStreamComponentFactory
import com.vallelix.util.compositionlocal.LocalStreamReactionIconFactory

import io.getstream.chat.android.compose.ui.components.channels.ChannelOptionItemVisibility
import io.getstream.chat.android.compose.ui.components.messageoptions.MessageOptionItemVisibility
import io.getstream.chat.android.compose.ui.theme.AttachmentPickerTheme
import io.getstream.chat.android.compose.ui.theme.ChannelOptionsTheme
import io.getstream.chat.android.compose.ui.theme.ChatTheme
import io.getstream.chat.android.compose.ui.theme.MessageComposerTheme
import io.getstream.chat.android.compose.ui.theme.MessageOptionsTheme
import io.getstream.chat.android.compose.ui.theme.MessageTheme
import io.getstream.chat.android.compose.ui.theme.ReactionOptionsTheme
import io.getstream.chat.android.compose.ui.theme.StreamColors
import io.getstream.chat.android.compose.ui.theme.StreamShapes
import io.getstream.chat.android.compose.ui.theme.StreamTypography

import nl.vallelix.g4sforyou.R

/**
 * Customized StreamChat theme composable. Wraps the base SDK theme to apply Vallelix specific changes.
 *
 * @param darkTheme Whether the StreamChat's Chat UI components should be
 * styled for a light or dark theme. By default follows the system dark theme in inspection mode only.
 * @param isLegacyLayout True if the library should use the legacy style messages layout; false otherwise.
 * @param showAvatars True if avatars should be shown, false otherwise.
 * @param isReadOnly True if the Chat UI is in "read only" mode.
 * @param showThreads Whether or not to enable threads in message list, and show messages with threads.
 * @param channelOptionsTheme Transforms the default channel options theme.
 * @param messageComposerTheme Transforms the default message composer theme.
 * @param attachmentPickerTheme Transforms the default attachment picker theme.
 * @param messageOptionsTheme Transforms the default message options theme.
 * @param reactionOptionsTheme Transforms the default reaction options theme.
 * @param messageTheme Transforms the default own message theme.
 * @param colors Colors provided from current theme.
 * @param typography Typography provided from current theme.
 * @param shapes Shapes provided from current theme.
 * @param content Content that will have access to the [ChatTheme].
 */
@Suppress("LongMethod")
@Composable
fun VallelixStreamChatTheme(
    darkTheme: Boolean = if (LocalInspectionMode.current) isSystemInDarkTheme() else false,
    isLegacyLayout: Boolean = false,
    showAvatars: Boolean = true,
    isReadOnly: Boolean = false,
    showThreads: Boolean = true,
    channelOptionsTheme: @Composable (ChannelOptionsTheme) -> ChannelOptionsTheme = { it },
    messageComposerTheme: @Composable (MessageComposerTheme) -> MessageComposerTheme = { it },
    attachmentPickerTheme: @Composable (AttachmentPickerTheme) -> AttachmentPickerTheme = { it },
    messageOptionsTheme: (MessageOptionsTheme) -> MessageOptionsTheme = { it },
    reactionOptionsTheme: (ReactionOptionsTheme) -> ReactionOptionsTheme = { it },
    messageTheme: (MessageTheme) -> MessageTheme = { it },
    colors: StreamColors = rememberStreamColorsMapping(
        vallelixColorScheme = VallelixTheme.colorScheme,
        darkTheme = darkTheme
    ),
    typography: StreamTypography = rememberStreamTypographyMapping(
        vallelixTypography = VallelixTheme.typography
    ),
    shapes: StreamShapes = StreamShapes.defaultShapes(),
    content: @Composable () -> Unit
) {
    // Until the config flow emits, the pin option stays hidden; a later emission recomposes this
    // theme and updates the channel options.
    val isPinEnabled by LocalAppConfig.current.isStreamChatChannelPinEnabled().collectAsState(false)

    // Built from the same colors, typography and shapes handed to ChatTheme, so caller overrides
    // of those also reach the composer. The cancel icon gets a Vallelix drawable and colours, and
    // audio recording shows the lock icon without the drag-to-cancel hint.
    val defaultMessageComposerTheme = MessageComposerTheme.defaultTheme(
        isInDarkMode = darkTheme,
        typography = typography,
        shapes = shapes,
        colors = colors
    ).let { theme ->
        theme.copy(
            attachmentCancelIcon = theme.attachmentCancelIcon.copy(
                backgroundColor = colors.appBackground,
                painter = painterResource(R.drawable.stream_compose_ic_clear),
                iconColor = colors.overlayDark
            ),
            audioRecording = theme.audioRecording.copy(
                showLockIcon = true,
                showDragToCancelHint = false
            )
        )
    }
    // Overlay, input and bar backgrounds are set explicitly from the mapped colors passed in.
    val defaultAttachmentPickerTheme = AttachmentPickerTheme.defaultTheme(colors).copy(
        overlayDark = colors.overlayDark,
        inputBackground = colors.inputBackground,
        barsBackground = colors.barsBackground
    )
    // Uses the SDK's default item visibility; callers can change it through messageOptionsTheme.
    val defaultMessageOptionsTheme = MessageOptionsTheme.defaultTheme(MessageOptionItemVisibility())
    val defaultReactionOptionsTheme = ReactionOptionsTheme.defaultTheme()
    // Own messages take their background from the Vallelix brand colour instead of StreamColors, so
    // the text colour is derived from that background and both text style fields use it.
    val defaultMessageTheme = MessageTheme.defaultOwnTheme(
        isInDarkMode = darkTheme,
        typography = typography,
        shapes = shapes,
        colors = colors
    ).run {
        val ownMessageBackground = VallelixTheme.colorScheme.bgBrandPrimarySolid
        val ownMessageText = ColorUtil.getForegroundForColor(ownMessageBackground)
        copy(
            textStyle = typography.body.copy(
                color = ownMessageText
            ),
            backgroundColor = ownMessageBackground,
            style = TextStyle(
                color = ownMessageText,
                textDecoration = TextDecoration.Underline
            )
        )
    }
    // Pin visibility tracks the remote config flag read above; other channel options keep their
    // SDK defaults.
    val defaultChannelOptionsTheme = ChannelOptionsTheme.defaultTheme(
        ChannelOptionItemVisibility(
            showPin = isPinEnabled
        )
    )

    // Injections for composition local providers
    val streamComponentFactory = LocalStreamComponentFactory.current
    // Both factories come from composition locals, so whatever provides them must sit above this
    // composable in the tree.
    val streamReactionIconFactory = LocalStreamReactionIconFactory.current

    // Every transform lambda receives the Vallelix default rather than the SDK default, so callers
    // adjust these settings instead of replacing them; the default lambdas pass them through
    // unchanged.
    ChatTheme(
        isInDarkMode = darkTheme,
        isLegacyLayout = isLegacyLayout,
        showAvatars = showAvatars,
        showThreads = showThreads,
        colors = colors,
        typography = typography,
        shapes = shapes,
        componentFactory = streamComponentFactory,
        reactionIconFactory = streamReactionIconFactory,
        isReadOnly = isReadOnly,
        messageComposerTheme = messageComposerTheme(defaultMessageComposerTheme),
        attachmentPickerTheme = attachmentPickerTheme(defaultAttachmentPickerTheme),
        reactionOptionsTheme = reactionOptionsTheme(defaultReactionOptionsTheme),
        messageOptionsTheme = messageOptionsTheme(defaultMessageOptionsTheme),
        messageTheme = messageTheme(defaultMessageTheme),
        channelOptionsTheme = channelOptionsTheme(defaultChannelOptionsTheme)
    ) {
        // Everything inside content reads these settings through ChatTheme.
        content()
    }
}
