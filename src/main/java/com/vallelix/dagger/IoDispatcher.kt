package com.vallelix.dagger

import javax.inject.Qualifier

/** Marks the coroutine dispatcher that blocking I/O (network, database, files) runs on. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
@Target(
    AnnotationTarget.FIELD,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY_GETTER,
    AnnotationTarget.PROPERTY_SETTER
)
annotation class IoDispatcher
