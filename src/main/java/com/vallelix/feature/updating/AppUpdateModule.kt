package com.vallelix.feature.updating

import android.content.Context
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import dagger.Module
import dagger.Provides

@Module
abstract class AppUpdateModule {
    companion object {
        /**
         * Where Play's store can't be had (runs under Robolectric), the setting
         * [FAKE_APP_UPDATE_PROPERTY] picks the library's own [FakeAppUpdateManager].
         */
        const val FAKE_APP_UPDATE_PROPERTY = "vallelix.fakeAppUpdate"

        @Provides
        fun provideAppUpdateManager(context: Context): AppUpdateManager =
            if (System.getProperty(FAKE_APP_UPDATE_PROPERTY).toBoolean()) FakeAppUpdateManager(context)
            else AppUpdateManagerFactory.create(context)
    }
}
