// Stand-in for Stream Chat for Android's user extensions
// (io.getstream.chat.android.ui.common.utils.extensions), which no registry serves.
package io.getstream.chat.android.ui.common.utils.extensions

import io.getstream.chat.android.models.User

/** The first letters of the first two words of the user's name (or id), upper case. */
public val User.initials: String
    get() = name.ifBlank { id }.trim().split(Regex("\\s+"))
        .filter { it.isNotEmpty() }
        .take(2)
        .joinToString("") { it.first().uppercase() }
