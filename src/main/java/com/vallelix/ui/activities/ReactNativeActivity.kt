package com.vallelix.ui.activities

import android.content.Intent
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler

/**
 * An activity that hosts a React Native page: the page's script sets its title, opens the user
 * picker with its settings, and ends it with a result that the activity translates into an intent.
 */
interface ReactNativeActivity : DefaultHardwareBackBtnHandler {
    fun setTitle(title: String)

    fun startSelectUsersActivity(settings: ReadableMap)

    fun translateResult(result: ReadableMap): Intent?
}
