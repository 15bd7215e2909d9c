package com.vallelix.ui.models

import com.vallelix.module.data.model.domain.RestrictableModel

/**
 * A message whose reactions and comments may be restricted.
 */
interface Restrictable {
    val restrictionState: RestrictableModel.State
}
