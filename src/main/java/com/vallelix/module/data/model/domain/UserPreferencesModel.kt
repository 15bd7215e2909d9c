package com.vallelix.module.data.model.domain

/** The signed-in user's preferences: whether posts in other languages may be translated for them. */
data class UserPreferencesModel(
    val isTranslationEnabled: Boolean,
)
