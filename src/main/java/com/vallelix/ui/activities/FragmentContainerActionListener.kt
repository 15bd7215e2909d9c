package com.vallelix.ui.activities

import com.vallelix.ui.view.FabAction

/**
 * What the host activity of a legacy fragment passes on to it: back presses and key-ups (true
 * when the fragment handled them), clicks on the add button, the fragment being shown (again),
 * and the request for its [ActivityConfiguration].
 */
interface FragmentContainerActionListener {
    fun onBackPressed(): Boolean

    fun onFabClicked(fabAction: FabAction)

    fun onKeyUp(keycode: Int): Boolean

    fun onShown()

    fun onReshown()

    fun onUpdateRequired(activityConfigurationReceiver: ActivityConfigurationReceiver)
}
