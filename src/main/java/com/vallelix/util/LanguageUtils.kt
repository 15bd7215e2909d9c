package com.vallelix.util

import java.util.Locale

/** The name of the language with the BCP 47 [tag] (e.g. "pt-BR") in the user's language, e.g. "Portuguese (Brazil)". */
fun getLanguageNameByTag(tag: String): String =
    Locale.forLanguageTag(tag).getDisplayName(Locale.getDefault())
