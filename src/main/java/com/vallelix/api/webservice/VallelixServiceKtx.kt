package com.vallelix.api.webservice

/**
 * The app's API calls whose models are read with kotlinx.serialization (the network Json);
 * its calls come with the repositories that use them.
 */
interface VallelixServiceKtx
