package com.vallelix.ui.models

/**
 * A model whose author's avatar is shown ([authorAvatar] is its image URL).
 */
interface HasAvatar {
    val authorAvatar: String?
}
