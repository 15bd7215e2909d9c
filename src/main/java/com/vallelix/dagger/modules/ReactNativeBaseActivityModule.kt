package com.vallelix.dagger.modules

import android.app.Application
import com.facebook.react.ReactInstanceManager
import com.facebook.react.common.LifecycleState
import com.facebook.react.shell.MainReactPackage
import com.vallelix.controller.reactnative.VallelixReactPackage

/**
 * The bindings of the React Native pages: the instance manager that runs the pages' script bundle
 * (shipped as the asset [BUNDLE_ASSET_NAME]) with React Native's own packages and the app's.
 */
class ReactNativeBaseActivityModule {

    fun provideReactInstanceManager(application: Application): ReactInstanceManager =
        ReactInstanceManager.builder()
            .setApplication(application)
            .setBundleAssetName(BUNDLE_ASSET_NAME)
            .setJSMainModulePath(JS_MAIN_MODULE_PATH)
            .addPackage(MainReactPackage())
            .addPackage(VallelixReactPackage())
            .setUseDeveloperSupport(false)
            .setInitialLifecycleState(LifecycleState.BEFORE_CREATE)
            .build()

    private companion object {
        const val BUNDLE_ASSET_NAME = "index.android.bundle"
        const val JS_MAIN_MODULE_PATH = "index"
    }
}
