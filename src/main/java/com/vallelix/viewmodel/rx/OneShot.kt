package com.vallelix.viewmodel.rx

/**
 * A value carried in a UI state that is to be handled once. The first state object that reads it
 * becomes its owner and takes the value; any later read gets null (a later state that copied it
 * over, or the same state read again when a screen comes back and its effects start anew), so the
 * event is not handled twice.
 */
class OneShot<T>(private val value: T?) {

    private var owner: Any? = null

    @Synchronized
    fun get(owner: Any): T? {
        if (value == null) return null
        if (this.owner != null) return null
        this.owner = owner
        return value
    }

    companion object {
        fun <T> empty(): OneShot<T> = OneShot(null)
    }
}
