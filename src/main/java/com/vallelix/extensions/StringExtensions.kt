package com.vallelix.extensions

import java.util.Locale

/** Each word with its first letter in upper case: "john doe" becomes "John Doe". */
fun String.capitalizedAsTitle(): String =
    split(" ").joinToString(" ") { word ->
        word.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
    }

/**
 * The first [max] items joined by ", ", followed by "+n" for the n items left out:
 * ["a", "b", "c", "d"] with max 2 gives "a, b +2".
 */
fun List<String>.joinToStringWithLimitPostfix(max: Int): String {
    val shown = take(max).joinToString(", ")
    val hidden = size - max
    return if (hidden > 0) "$shown +$hidden" else shown
}
