package com.vallelix.feature.notifications

import com.vallelix.viewmodel.rx.Action

/** What the notifications screen asks of its interactor: the screen only observes, so nothing yet. */
sealed class NotificationsScreenAction : Action
