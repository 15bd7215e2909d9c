package com.vallelix.usecase

import android.content.Context
import androidx.annotation.StringRes
import nl.vallelix.g4sforyou.R
import javax.inject.Inject

/**
 * The app's texts for code that has no context of its own (view models, interactors).
 */
class StringProvider @Inject constructor(private val context: Context) {

    fun getString(@StringRes id: Int): String = context.getString(id)

    /** The label put after the signed-in user's own name in user lists ("me"). */
    fun getMeString(): String = context.getString(R.string.select_users_me)
}
