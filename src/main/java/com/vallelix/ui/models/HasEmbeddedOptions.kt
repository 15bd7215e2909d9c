package com.vallelix.ui.models

import com.vallelix.module.data.model.domain.OptionType

/**
 * A model that offers some options directly (for example translate) besides its menu.
 */
interface HasEmbeddedOptions {
    val options: List<OptionType>
}
