package com.vallelix.ui.models

import androidx.compose.ui.text.AnnotatedString
import com.vallelix.module.data.model.domain.MessageModel

/**
 * A message that may be pinned; [pinInfoAnnotatedString] says who pinned it (null when it is not
 * pinned).
 */
interface HasPinner {
    val type: MessageModel.Type
    val pinInfoAnnotatedString: AnnotatedString?
}
