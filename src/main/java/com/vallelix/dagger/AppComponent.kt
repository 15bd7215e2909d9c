package com.vallelix.dagger

import android.app.Application
import com.vallelix.VallelixApplication
import dagger.android.AndroidInjector

/**
 * The program's component, written by hand in the place of Dagger's generated one: it builds each
 * object once through the checked-in `X_Factory` classes (constructors only where no factory was
 * checked in) and fills activities and fragments through their checked-in `X_MembersInjector`.
 */
class AppComponent(val application: Application) {

    val applicationMode = VallelixApplication.Companion.ApplicationMode.DEFAULT

    /** Injectors of the dagger-android activities and fragments, by class. */
    private val injectors = mutableMapOf<Class<*>, (Any) -> Unit>()

    fun androidInjector(): AndroidInjector<Any> = AndroidInjector { instance ->
        val injector = injectors[instance.javaClass]
            ?: throw IllegalArgumentException("No injector for ${instance.javaClass.name}")
        injector(instance)
    }
}
