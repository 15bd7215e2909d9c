package com.vallelix.ui.view.markdown

import android.text.style.LeadingMarginSpan

/** Marks a line of a [MarkdownEditText] as an item of an unordered list. */
class UnorderedListItemSpan : LeadingMarginSpan.Standard(0)
