package com.vallelix.composable.topbar

import com.vallelix.module.data.model.domain.RestrictableModel
import com.vallelix.ui.models.Restrictable

/** Restrictable models for the top bar previews. */
internal object StubRestrictable {
    val lockedRestrictable: Restrictable = object : Restrictable {
        override val restrictionState = RestrictableModel.State.LOCKED
    }
}
