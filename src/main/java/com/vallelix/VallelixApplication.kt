package com.vallelix

import android.app.Application
import com.vallelix.dagger.AppComponent
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import java.util.Locale

/**
 * The Application: creates the program's component, which the injected activities and fragments
 * ([dagger.android.AndroidInjection] and the Hilt_ base classes) are built from.
 */
class VallelixApplication : Application(), HasAndroidInjector {

    override fun onCreate() {
        super.onCreate()
        appComponent = AppComponent(this)
    }

    override fun androidInjector(): AndroidInjector<Any> = appComponent.androidInjector()

    companion object {
        enum class ApplicationMode { DEFAULT }

        private lateinit var appComponent: AppComponent

        @JvmStatic
        fun getAppComponent(): AppComponent = appComponent

        @JvmStatic
        fun getDefaultLocaleTag(): String = Locale.getDefault().toLanguageTag()
    }
}
