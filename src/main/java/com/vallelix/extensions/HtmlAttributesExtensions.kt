package com.vallelix.extensions

import com.vallelix.ui.view.html.HtmlAttributes
import com.vallelix.ui.view.html.HtmlBodyTextView

/** The eid of the video file a body's `video` element shows (its `data-eid`), if it has one. */
fun HtmlAttributes.getVideoEid(): String? = getValue(HtmlBodyTextView.DATA_EID)
