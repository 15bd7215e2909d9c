package com.vallelix.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.vallelix.ui.activities.ActivityConfiguration
import com.vallelix.ui.view.FabAction
import com.vallelix.viewmodel.rx.OneShot

/**
 * Shared by a [BridgeViewModel] activity and its legacy fragments (scoped to the activity): the
 * fragments hand it the configuration of their destination and the destinations whose back press
 * they handle themselves; the activity's calls (add button, key-up, back) reach the fragments as
 * one-time events.
 */
class FragmentBridgeViewModel : ViewModel() {

    /** One call of the activity to its fragments; each part is taken once. */
    data class ActivityCalls(
        val fabAction: OneShot<FabAction> = OneShot.empty(),
        val keyUp: OneShot<Int> = OneShot.empty(),
        val onBackPressed: OneShot<Unit> = OneShot.empty(),
    )

    private val activityConfigurations = MutableLiveData<Map<Int, ActivityConfiguration>>(emptyMap())
    private val backPressOverrides = MutableLiveData<Set<Int>>(emptySet())
    private val activityCalls = MutableLiveData<ActivityCalls>()

    fun updateActivityConfiguration(destinationId: Int, configuration: ActivityConfiguration) {
        activityConfigurations.value = activityConfigurations.value.orEmpty() + (destinationId to configuration)
    }

    fun overrideBackPress(destinationId: Int, isOverridden: Boolean) {
        val current = backPressOverrides.value.orEmpty()
        backPressOverrides.value = if (isOverridden) current + destinationId else current - destinationId
    }

    /** True while the fragment of [destinationId] handles back itself. */
    fun isBackPressOverridden(destinationId: Int): Boolean = destinationId in backPressOverrides.value.orEmpty()

    /** The activity's back press, passed on to the fragment that handles it. */
    fun onBackPressed() {
        activityCalls.value = ActivityCalls(onBackPressed = OneShot(Unit))
    }

    /** Delivers the activity's calls to [observer] while [owner] is started. */
    fun observeActivityCalls(owner: LifecycleOwner, observer: Observer<ActivityCalls>) {
        activityCalls.observe(owner, observer)
    }
}
