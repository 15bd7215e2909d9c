package com.vallelix.ui.view.markdown.helpers

import android.text.Editable
import com.vallelix.ui.view.markdown.MarkdownEditText
import com.vallelix.util.helper.SimpleTextWatcher

/**
 * Reports the edits of [editText]: each change as it happens, and afterwards the body as markdown.
 */
class MarkdownTextWatcher(
    private val editText: MarkdownEditText?,
    private val onTextChanged: (CharSequence?, Int, Int, Int) -> Unit,
    private val afterTextChanged: (String) -> Unit,
) : SimpleTextWatcher {

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        onTextChanged.invoke(s, start, before, count)
    }

    override fun afterTextChanged(s: Editable) {
        afterTextChanged.invoke(editText?.markdown ?: s.toString())
    }
}
