package com.vallelix.ui.view.markdown

import android.text.style.LeadingMarginSpan

/** Marks a line of a [MarkdownEditText] as item [number] of an ordered list. */
class OrderedListItemSpan(val number: Int) : LeadingMarginSpan.Standard(0)
