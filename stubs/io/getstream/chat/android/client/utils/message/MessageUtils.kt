// Stand-in for Stream Chat for Android's message helpers (io.getstream.chat.android.client.utils.message),
// which no registry serves.
package io.getstream.chat.android.client.utils.message

import io.getstream.chat.android.models.Message

public fun Message.isDeleted(): Boolean = deletedAt != null
