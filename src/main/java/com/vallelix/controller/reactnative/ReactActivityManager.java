package com.vallelix.controller.reactnative;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableArray;
import com.vallelix.ui.activities.ReactNativeActivity;
import com.vallelix.ui.activities.SelectUsersActivity;

import java.util.ArrayList;

/**
 * The native module through which a React Native page drives its activity: it sets the title,
 * opens the user picker (the picked eids come back to the page's promise), and finishes the
 * activity with a result.
 */
public class ReactActivityManager extends ReactContextBaseJavaModule {

    @Nullable
    private Promise selectUsersPromise;

    public ReactActivityManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return "ActivityManager";
    }

    @ReactMethod
    public void setTitle(String title) {
        final ReactNativeActivity activity = getReactNativeActivity();
        if (activity != null) UiThreadUtil.runOnUiThread(() -> activity.setTitle(title));
    }

    /** Opens the user picker with [settings]; the promise gets the picked eids, or null if none were picked. */
    @ReactMethod
    public void selectUsers(ReadableMap settings, Promise promise) {
        final ReactNativeActivity activity = getReactNativeActivity();
        if (activity == null) {
            promise.reject("no_activity", "The page has no activity");
            return;
        }
        if (selectUsersPromise != null) selectUsersPromise.resolve(null);
        selectUsersPromise = promise;
        UiThreadUtil.runOnUiThread(() -> activity.startSelectUsersActivity(settings));
    }

    /** Finishes the activity; [result] is handed back to its caller as the activity translates it. */
    @ReactMethod
    public void finish(@Nullable ReadableMap result) {
        final Activity activity = getCurrentActivity();
        if (!(activity instanceof ReactNativeActivity)) return;
        UiThreadUtil.runOnUiThread(() -> {
            Intent data = result == null ? null : ((ReactNativeActivity) activity).translateResult(result);
            activity.setResult(data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
            activity.finish();
        });
    }

    /** The user picker's result ([data] is null when it was cancelled), passed on to the waiting page. */
    public void onSelectUsersResult(@Nullable Intent data) {
        final Promise promise = selectUsersPromise;
        selectUsersPromise = null;
        if (promise == null) return;

        ArrayList<String> eids = data == null ? null : data.getStringArrayListExtra(SelectUsersActivity.EXTRA_SELECTED_USERS_EIDS);
        if (eids == null) {
            promise.resolve(null);
            return;
        }
        WritableArray result = Arguments.createArray();
        for (String eid : eids) {
            result.pushString(eid);
        }
        promise.resolve(result);
    }

    @Nullable
    private ReactNativeActivity getReactNativeActivity() {
        Activity activity = getCurrentActivity();
        return activity instanceof ReactNativeActivity ? (ReactNativeActivity) activity : null;
    }
}
