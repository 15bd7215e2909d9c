package com.vallelix.util

import javax.inject.Inject

/**
 * The build's own settings, read through an object so that use cases can be given another one.
 * [whiteLabelAppId] names the white-label app a build is made for; empty for the app itself,
 * which is what this build makes.
 */
class BuildConfigWrapper @Inject constructor() {

    val whiteLabelAppId: String = ""
}
