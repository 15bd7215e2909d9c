package com.vallelix.module.data.model.domain

/**
 * A user of the network; [languageCode] is the language they chose for the app (null: the
 * device's); [avatarUrlSmall], [avatarUrl] and [avatarUrlBig] are the avatar's sizes.
 */
data class UserModel(
    val eid: String,
    val name: Name,
    val avatarUrlSmall: String?,
    val userState: UserState,
    val isDndEnabled: Boolean,
    val autoTranslation: Boolean,
    val bot: Boolean,
    val languageCode: String? = null,
    val avatarUrl: String? = null,
    val avatarUrlBig: String? = null,
    val jobTitle: String? = null,
    /** The profile's own fields: cover image, bio, chosen pronouns (their EID) and contact details. */
    val coverImageUrl: String? = null,
    val bio: String? = null,
    val pronounEid: String? = null,
    val birthday: String? = null,
    val languages: List<String> = emptyList(),
    val primaryEmail: String? = null,
    val telephoneNumbers: List<TelephoneNumber> = emptyList(),
    val address: String? = null,
) {
    fun isBot(): Boolean = bot

    /** A telephone number of the user with its kind (e.g. "mobile"). */
    data class TelephoneNumber(
        val type: String?,
        val number: String,
    )

    data class Name(
        val fullName: String,
    )

    /**
     * Where a user's account stands: confirmed users can sign in; deleted and anonymized users
     * show no personal data.
     */
    enum class UserState {
        ACTIVE,
        CONFIRMED,
        DELETED,
        ANONYMIZED,
        ;

        /** The account is gone: its personal data (name, avatar) is not shown. */
        fun isDeleted(): Boolean = this == DELETED || this == ANONYMIZED
    }
}
