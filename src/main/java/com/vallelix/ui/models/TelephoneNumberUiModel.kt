package com.vallelix.ui.models

/** A telephone number on a user's profile, formatted for display and dialing, with its label. */
data class TelephoneNumberUiModel(
    val formattedPhoneNumber: String,
    val contactLabel: String,
)
