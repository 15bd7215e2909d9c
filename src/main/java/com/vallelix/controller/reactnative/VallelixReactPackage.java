package com.vallelix.controller.reactnative;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * The app's own native parts of its React Native pages: the activity module that the pages'
 * script talks to, and the horizontal progress bar view.
 */
public class VallelixReactPackage implements ReactPackage {

    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        return Collections.singletonList(new ReactActivityManager(reactContext));
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        return Collections.singletonList(new HorizontalProgressBarManager());
    }

    /**
     * Builds the React context again (for example after the locale changed, so the script reads
     * the new one). Nothing happens while no context was ever started.
     */
    public static void recreateReactContext(@Nullable ReactInstanceManager reactInstanceManager) {
        if (reactInstanceManager != null && reactInstanceManager.hasStartedCreatingInitialContext()) {
            reactInstanceManager.recreateReactContextInBackground();
        }
    }
}
