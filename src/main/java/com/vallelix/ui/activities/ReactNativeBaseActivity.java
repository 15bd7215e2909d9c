/*
 * Hosts a React Native screen inside one ReactNativeFragment and routes activity events into it.
 * onCreate injects the React instance manager, then reuses or mounts the fragment with props from
 * the subclass's getProps. Back presses and key releases go to the fragment first. A request from
 * JavaScript to pick users starts SelectUsersActivity, and its result is handed back to the
 * ReactActivityManager native module.
 */
package com.vallelix.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReadableMap;
import com.vallelix.VallelixApplication;
import com.vallelix.controller.reactnative.ReactActivityManager;
import com.vallelix.ui.fragments.ReactNativeFragment;
import com.vallelix.util.Logger;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

import nl.vallelix.g4sforyou.R;

/**
 * Base Activity for Js-React Native Pages.
 */
public abstract class ReactNativeBaseActivity extends AppCompatActivity implements ReactNativeActivity {

    public static final String TAG = ReactNativeBaseActivity.class.getSimpleName();

    /**
     * Tags the SelectUsersActivity launch so onActivityResult can tell its reply apart from
     * others.
     */
    private static final int SELECT_USERS_REQUEST_CODE = 8;

    private ReactNativeFragment fragment;

    @Inject
    ReactInstanceManager reactInstanceManager;

    @Override
    public void invokeDefaultOnBackPressed() {
        // Calls the framework's back handling directly, skipping the override below so the
        // fragment is not asked a second time.
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case SELECT_USERS_REQUEST_CODE:
                // The intent is forwarded whatever the resultCode, so telling success from
                // cancellation is left to onSelectUsersResult.
                ReactActivityManager activityManager = reactInstanceManager.getCurrentReactContext().getNativeModule(ReactActivityManager.class);
                activityManager.onSelectUsersResult(data);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (!fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.inject(this);

        // Get our stored ReactNativeFragment or create a new one
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After a configuration change the FragmentManager restores the fragment under its tag.
        // Reusing it avoids stacking a second React view and means getProps runs only on first
        // creation.
        fragment = (ReactNativeFragment) fragmentManager.findFragmentByTag(ReactNativeFragment.FULL_TAG);
        if (fragment == null) {
            fragment = ReactNativeFragment.newInstance(getProps());

            // Mount the ReactNativeFragment
            fragmentManager.
                    beginTransaction().
                    add(R.id.react_native_container, fragment, ReactNativeFragment.FULL_TAG).
                    commit();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The fragment gets the first chance; the activity's default handling runs only when the
        // fragment returns false.
        return fragment.onKeyUp(keyCode) || super.onKeyUp(keyCode, event);
    }

    /**
     * Create a Bundle of props to pass to our ReactNativeFragment's RCTRootView's arguments
     */
    abstract Bundle getProps();

    /**
     * Overrides it as we want to manage the title in javascript
     */
    @Override
    public void setTitle(String title) {
        Logger.debug(TAG, "Call to setTitle() ignored: " + title);
    }

    @Override
    public void startSelectUsersActivity(ReadableMap settings) {

        String networkEid = VallelixApplication.getAppComponent().getSharedStorageUtils().getNetworkEid();
        startActivityForResult(SelectUsersActivity.Companion.newIntent(this, networkEid, settings), SELECT_USERS_REQUEST_CODE);
        overridePendingTransition(R.anim.activity_slide_in, R.anim.activity_slide_out);
    }

    @Override
    public Intent translateResult(ReadableMap result) {
        return null;
    }
}
