package com.vallelix.ui.models

/**
 * A model with a text body.
 */
interface HasBody {
    val body: Body
}
