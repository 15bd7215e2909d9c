package com.vallelix.api.webservice

/** Translations of journeys; its calls come with the journey translation repository. */
interface JourneyTranslationService
