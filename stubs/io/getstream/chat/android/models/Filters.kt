// Stand-in for Stream Chat for Android's query filters (io.getstream.chat.android.models.Filters),
// which no registry serves: the filters the app builds, evaluated by the stand-in client against a
// channel's fields.
package io.getstream.chat.android.models

/** A condition on the fields of a queried object. */
public sealed class FilterObject {
    /** Whether an object with these field values meets the condition. */
    public abstract fun matches(fields: Map<String, Any?>): Boolean
}

/** The field [fieldName] equals [value]. */
public data class EqualsFilterObject(val fieldName: String, val value: Any) : FilterObject() {
    override fun matches(fields: Map<String, Any?>): Boolean = fields[fieldName] == value
}

/** At least one of [filterObjects] holds. */
public data class OrFilterObject(val filterObjects: Set<FilterObject>) : FilterObject() {
    override fun matches(fields: Map<String, Any?>): Boolean = filterObjects.any { it.matches(fields) }
}

public object Filters {
    public fun eq(fieldName: String, value: Any): FilterObject = EqualsFilterObject(fieldName, value)

    public fun or(vararg filters: FilterObject): FilterObject = OrFilterObject(filters.toSet())
}
