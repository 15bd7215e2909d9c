/*
 * Gives each compose option the drawable and string shown for it in the compose menu. Both
 * mappings are exhaustive whens with no else branch, so a new ComposeOption case stops compilation
 * until it gets an icon and a label here.
 */
package com.vallelix.feature.main

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.vallelix.usecase.ComposeOption

import nl.vallelix.g4sforyou.R

/**
 * What the main screen's compose menu shows for each [ComposeOption]: its icon and its label.
 */
object MainHelpers {

    /**
     * The annotation lets lint check that callers treat the Int as a drawable id.
     */
    @DrawableRes
    fun getComposeOptionDrawableRes(option: ComposeOption): Int = when (option) {
        ComposeOption.ComposeUpdate -> R.drawable.ic_pencil_line
        ComposeOption.ComposeNews -> R.drawable.ic_navigation_news
        ComposeOption.ComposePoll -> R.drawable.ic_poll_votes
        ComposeOption.ComposePublicEvent -> R.drawable.ic_calendar_plus
        ComposeOption.ComposePrivateMessage -> R.drawable.ic_navigation_chat
    }

    @StringRes
    fun getComposeOptionStringRes(option: ComposeOption): Int = when (option) {
        ComposeOption.ComposeUpdate -> R.string.COMPOSE_UPDATE
        ComposeOption.ComposeNews -> R.string.COMPOSE_NEWS
        ComposeOption.ComposePoll -> R.string.COMPOSE_POLL
        ComposeOption.ComposePublicEvent -> R.string.COMPOSE_EVENT_CREATE_PUBLIC_EVENT
        ComposeOption.ComposePrivateMessage -> R.string.COMPOSE_PRIVATE_MESSAGE
    }
}
