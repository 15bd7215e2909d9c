// Stand-in for Stream Chat for Android's QuerySortByField
// (io.getstream.chat.android.models.querysort), which no registry serves: an ordering by named
// fields, applied by the stand-in client to the values of an object's fields.
package io.getstream.chat.android.models.querysort

/** Orders by each field in turn; objects without a value for a field come after those with one. */
public class QuerySortByField private constructor(
    private val specs: List<Pair<String, Boolean>>,
) {
    /** Then by [fieldName], highest first. */
    public fun desc(fieldName: String): QuerySortByField = QuerySortByField(specs + (fieldName to true))

    /** A comparator over objects whose field values [fields] gives. */
    public fun <T> comparator(fields: (T) -> Map<String, Any?>): Comparator<T> = Comparator { a, b ->
        val fa = fields(a)
        val fb = fields(b)
        for ((name, descending) in specs) {
            val result = compareValues(fa[name], fb[name], descending)
            if (result != 0) return@Comparator result
        }
        0
    }

    @Suppress("UNCHECKED_CAST")
    private fun compareValues(a: Any?, b: Any?, descending: Boolean): Int = when {
        a == null && b == null -> 0
        a == null -> 1
        b == null -> -1
        else -> {
            val order = (a as Comparable<Any>).compareTo(b)
            if (descending) -order else order
        }
    }

    public companion object {
        public fun descByName(fieldName: String): QuerySortByField = QuerySortByField(listOf(fieldName to true))
    }
}
