package com.vallelix.feature.stream.chat.usecase

/** The app's API answered the Stream token request without token data. */
class InvalidTokenResponseDataException : IllegalStateException("The Stream token response has no data")
