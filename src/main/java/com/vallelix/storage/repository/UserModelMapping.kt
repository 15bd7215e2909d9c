/*
 * Converts an API user into the model the screens use, filling gaps: missing lists become empty, a
 * missing auto-translation flag becomes false, and phone entries without a number are dropped.
 * Without a full name, the first and last names are joined, skipping null parts, so a user with
 * neither gets an empty name.
 */
package com.vallelix.storage.repository

import com.vallelix.module.data.model.api.response.UserResponse
import com.vallelix.module.data.model.domain.UserModel

/** The user as the app's screens use it. A user without a full name is named by first and last name. */
internal fun UserResponse.toUserModel(): UserModel = UserModel(
    eid = eid,
    name = UserModel.Name(
        fullName = fullName ?: listOfNotNull(name?.first, name?.last).joinToString(" ")
    ),
    avatarUrlSmall = avatarThumbnailUrl,
    userState = when {
        // The deleted flag wins over any state the API sends; otherwise the state is matched to an
        // entry name ignoring case, and a null or unknown state falls back to ACTIVE.
        deleted -> UserModel.UserState.DELETED
        else -> UserModel.UserState.entries.firstOrNull { it.name.equals(userState, ignoreCase = true) }
            ?: UserModel.UserState.ACTIVE
    },
    isDndEnabled = dndEnabled,
    autoTranslation = autoTranslation ?: false,
    bot = isBot,
    languageCode = languageCode,
    jobTitle = jobTitle,
    coverImageUrl = headerBackgroundUrl,
    bio = bio,
    pronounEid = pronouns,
    birthday = birthday,
    languages = languages.orEmpty(),
    primaryEmail = primaryEmail,
    telephoneNumbers = telephoneNumbers.orEmpty().mapNotNull { phone -> phone.number?.let { UserModel.TelephoneNumber(phone.type, it) } },
    address = address
)
