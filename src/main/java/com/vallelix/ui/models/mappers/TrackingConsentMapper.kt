package com.vallelix.ui.models.mappers

/** Maps the tracking-consent prompt for the main screen; injected into NewMainActivity. */
class TrackingConsentMapper
