/*
 * Actions the composer screens post upward: taps on the bar, its text-format items, attachments
 * and embedded links, the editor's cursor styles and body after a change, and a picked mention.
 * Each is a data class implementing UiAction that carries only what its handler needs to tell
 * which item was touched.
 */
package com.vallelix.util.uiactions

import com.vallelix.feature.compose.composerbar.ComposerBarItemType
import com.vallelix.feature.compose.composerbar.TextFormatItemType
import com.vallelix.feature.compose.message.ComposeAttachmentUiModel
import com.vallelix.feature.compose.message.UserSuggestions
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.ui.models.UserUiModel
import com.vallelix.ui.view.markdown.MarkdownEditText

// The composers' own actions (comment, update and news composers).

data class OnBarItemClick(val type: ComposerBarItemType) : UiAction

data class OnDeleteAttachmentClick(val attachment: ComposeAttachmentUiModel) : UiAction

data class OnImageClick(val image: ComposeAttachmentUiModel) : UiAction

data class OnPlayVideoClick(val video: ComposeAttachmentUiModel) : UiAction

data class OnEmbedUrlCLick(val embedUrl: AttachmentUiModel.Url) : UiAction

data class OnDeleteEmbedUrlCLick(val embedUrl: AttachmentUiModel.Url) : UiAction

/**
 * Carries the format together with the checked state of its button.
 */
data class OnTextFormatItemClick(val type: TextFormatItemType, val isChecked: Boolean) : UiAction

/** The styles of the text at the editor's cursor. */
data class OnTextStyleFocused(val types: List<MarkdownEditText.TextStyle>) : UiAction

/** The editor's body (markdown) after a change. */
data class AfterTextChanged(val text: String) : UiAction

/**
 * Carries the suggestions the user picked from together with the chosen user.
 */
data class OnUserMentionItemClick(val userSuggestions: UserSuggestions, val user: UserUiModel) : UiAction
