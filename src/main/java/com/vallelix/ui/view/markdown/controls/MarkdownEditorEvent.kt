package com.vallelix.ui.view.markdown.controls

/** What a [com.vallelix.ui.view.markdown.MarkdownEditText] tells its listener. */
sealed class MarkdownEditorEvent {
    /** Some text was selected (e.g. to format it). */
    data object OnTextSelected : MarkdownEditorEvent()

    /** The body became empty. */
    data object OnBodyCleared : MarkdownEditorEvent()
}
