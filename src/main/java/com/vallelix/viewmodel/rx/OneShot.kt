package com.vallelix.viewmodel.rx

/**
 * A value carried in a UI state that is to be handled once. The first state object that reads it
 * becomes its owner: reading it again through that state gives the value again (recomposition),
 * while a later state that copied it over gets null, so the event is not handled twice.
 */
class OneShot<T>(private val value: T?) {

    private var owner: Any? = null

    @Synchronized
    fun get(owner: Any): T? {
        if (value == null) return null
        if (this.owner == null) this.owner = owner
        return if (this.owner === owner) value else null
    }

    companion object {
        fun <T> empty(): OneShot<T> = OneShot(null)
    }
}
