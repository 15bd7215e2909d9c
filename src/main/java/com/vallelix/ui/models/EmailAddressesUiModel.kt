package com.vallelix.ui.models

/** An e-mail address on a user's profile, with the label of its kind (e.g. "Business Email"). */
data class EmailAddressesUiModel(
    val email: String,
    val contactLabel: String,
)
