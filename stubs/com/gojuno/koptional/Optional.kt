// Stand-in for com.gojuno.koptional (koptional), which no registry here serves: Optional, Some, None and
// the helpers the app calls, written from the app's callers.
package com.gojuno.koptional

/**
 * A value that is either present ([Some]) or absent ([None]); unlike a nullable type it can travel
 * through streams that do not accept nulls.
 */
sealed class Optional<out T : Any> {

    /** The wrapped value, or null for [None]. */
    abstract fun toNullable(): T?

    companion object {
        /** [Some] for a non-null [value], [None] for null. */
        fun <T : Any> toOptional(value: T?): Optional<T> = if (value == null) None else Some(value)
    }
}

/** A present value. */
data class Some<out T : Any>(val value: T) : Optional<T>() {
    override fun toNullable(): T = value
    override fun toString(): String = "Some($value)"
}

/** No value. */
object None : Optional<Nothing>() {
    override fun toNullable(): Nothing? = null
    override fun toString(): String = "None"
}

/** [Some] for a non-null receiver, [None] for null. */
fun <T : Any> T?.toOptional(): Optional<T> = if (this == null) None else Some(this)
