// Stand-in for Stream Chat for Android's compose theme classes (io.getstream.chat.android.compose.ui.theme),
// which no registry serves: the colours, text styles, shapes, sizes and per-part themes that
// ChatTheme hands to the stand-in's chat screens. Written from the app's callers.
package io.getstream.chat.android.compose.ui.theme

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.getstream.chat.android.compose.ui.components.channels.ChannelOptionItemVisibility
import io.getstream.chat.android.compose.ui.components.messageoptions.MessageOptionItemVisibility
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.User

/** The colours of the chat screens. */
public data class StreamColors(
    val appBackground: Color = Color(0xFFFCFCFC),
    val barsBackground: Color = Color.White,
    val borders: Color = Color(0xFFDBDDE1),
    val inputBackground: Color = Color(0xFFE9EAED),
    val textHighEmphasis: Color = Color.Black,
    val textLowEmphasis: Color = Color(0xFF72767E),
    val title: Color = Color.Black,
    val subTitle: Color = Color(0xFF72767E),
    val primaryAccent: Color = Color(0xFF005FFF),
    val errorAccent: Color = Color(0xFFFF3742),
    val highlight: Color = Color(0xFFFBF4DD),
    val overlayDark: Color = Color(0x99000000),
    val ownMessagesBackground: Color = Color(0xFFE9EAED),
    val otherMessagesBackground: Color = Color.White,
    val messageReadStatusIconColor: Color = Color(0xFF005FFF),
) {
    public companion object {
        public fun defaultColors(): StreamColors = StreamColors()

        public fun defaultDarkColors(): StreamColors = StreamColors(
            appBackground = Color(0xFF000000),
            barsBackground = Color(0xFF121416),
            borders = Color(0xFF272A30),
            inputBackground = Color(0xFF1C1E22),
            textHighEmphasis = Color.White,
            textLowEmphasis = Color(0xFF7A7A7A),
            title = Color.White,
            subTitle = Color(0xFF7A7A7A),
            primaryAccent = Color(0xFF337EFF),
            highlight = Color(0xFF302D22),
            ownMessagesBackground = Color(0xFF17191C),
            otherMessagesBackground = Color(0xFF272A30),
            messageReadStatusIconColor = Color(0xFF337EFF),
        )
    }
}

/** The text styles of the chat screens. */
public data class StreamTypography(
    val title3Bold: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 24.sp, fontWeight = FontWeight.W500),
    val body: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp),
    val bodyBold: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.W500),
    val footnote: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp),
    val footnoteBold: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.W500),
) {
    public companion object {
        public fun defaultTypography(): StreamTypography = StreamTypography()
    }
}

/** The shapes of the chat screens. */
public data class StreamShapes(
    val avatar: Shape = CircleShape,
    val myMessageBubble: Shape = RoundedCornerShape(16.dp, 16.dp, 0.dp, 16.dp),
    val otherMessageBubble: Shape = RoundedCornerShape(16.dp, 16.dp, 16.dp, 0.dp),
    val inputField: Shape = RoundedCornerShape(24.dp),
) {
    public companion object {
        public fun defaultShapes(): StreamShapes = StreamShapes()
    }
}

/** The sizes of the chat screens. */
public data class StreamDimens(
    val channelAvatarSize: Dp = 40.dp,
    val userReactionItemAvatarSize: Dp = 64.dp,
) {
    public companion object {
        public fun defaultDimens(): StreamDimens = StreamDimens()
    }
}

/** How the connected user's own messages look; [style] is the style of links in them. */
public data class MessageTheme(
    val textStyle: TextStyle,
    val backgroundColor: Color,
    val style: TextStyle,
) {
    public companion object {
        public fun defaultOwnTheme(
            isInDarkMode: Boolean,
            typography: StreamTypography,
            shapes: StreamShapes,
            colors: StreamColors,
        ): MessageTheme = MessageTheme(
            textStyle = typography.body.copy(color = colors.textHighEmphasis),
            backgroundColor = colors.ownMessagesBackground,
            style = TextStyle(color = colors.primaryAccent, textDecoration = TextDecoration.Underline),
        )
    }
}

/** The icon that removes something from the composer. */
public data class ComposerCancelIconStyle(
    val painter: Painter,
    val backgroundColor: Color,
    val iconColor: Color,
)

/** How voice recording is offered in the composer. */
public data class AudioRecordingTheme(
    val showLockIcon: Boolean = false,
    val showDragToCancelHint: Boolean = true,
)

/** How the message composer looks. */
public data class MessageComposerTheme(
    val inputBackground: Color,
    val textStyle: TextStyle,
    val attachmentCancelIcon: ComposerCancelIconStyle,
    val audioRecording: AudioRecordingTheme,
) {
    public companion object {
        @Composable
        public fun defaultTheme(
            isInDarkMode: Boolean,
            typography: StreamTypography,
            shapes: StreamShapes,
            colors: StreamColors,
        ): MessageComposerTheme = MessageComposerTheme(
            inputBackground = colors.inputBackground,
            textStyle = typography.body.copy(color = colors.textHighEmphasis),
            attachmentCancelIcon = ComposerCancelIconStyle(
                painter = rememberVectorPainter(Icons.Default.Close),
                backgroundColor = colors.overlayDark,
                iconColor = colors.appBackground,
            ),
            audioRecording = AudioRecordingTheme(),
        )
    }
}

/** How the attachment picker looks. */
public data class AttachmentPickerTheme(
    val overlayDark: Color,
    val inputBackground: Color,
    val barsBackground: Color,
) {
    public companion object {
        public fun defaultTheme(colors: StreamColors): AttachmentPickerTheme =
            AttachmentPickerTheme(colors.overlayDark, colors.inputBackground, colors.barsBackground)
    }
}

/** Which options a message's menu offers. */
public data class MessageOptionsTheme(val optionVisibility: MessageOptionItemVisibility) {
    public companion object {
        public fun defaultTheme(
            optionVisibility: MessageOptionItemVisibility = MessageOptionItemVisibility(),
        ): MessageOptionsTheme = MessageOptionsTheme(optionVisibility)
    }
}

/** Whether a message's menu offers reactions. */
public data class ReactionOptionsTheme(val areReactionOptionsVisible: Boolean = true) {
    public companion object {
        public fun defaultTheme(): ReactionOptionsTheme = ReactionOptionsTheme()
    }
}

/** Which options a channel's menu offers. */
public data class ChannelOptionsTheme(val optionVisibility: ChannelOptionItemVisibility) {
    public companion object {
        public fun defaultTheme(
            optionVisibility: ChannelOptionItemVisibility = ChannelOptionItemVisibility(),
        ): ChannelOptionsTheme = ChannelOptionsTheme(optionVisibility)
    }
}

/** The name a channel is shown under. */
public fun interface ChannelNameFormatter {
    public fun formatChannelName(channel: Channel, currentUser: User?): String

    public companion object {
        /** The channel's name, else the names of its other members, else its id. */
        public fun defaultFormatter(): ChannelNameFormatter = ChannelNameFormatter { channel, currentUser ->
            channel.name.ifBlank {
                // This joins the name of every other member, with no cap, and falls back to the
                // channel id; Stream's default formatter takes a Context and lists at most a set
                // number of members.
                channel.members.map { it.user }.filter { it.id != currentUser?.id }
                    .joinToString(", ") { it.name.ifBlank { it.id } }
                    .ifBlank { channel.id }
            }
        }
    }
}
