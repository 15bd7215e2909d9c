package com.vallelix.ui.activities

/** The host activity's side of [ActivityConfiguration]: applies what a fragment asks for. */
fun interface ActivityConfigurationReceiver {
    fun update(configuration: ActivityConfiguration)
}
