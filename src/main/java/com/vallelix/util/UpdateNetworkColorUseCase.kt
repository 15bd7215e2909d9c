package com.vallelix.util

import android.graphics.Color
import com.vallelix.module.data.model.api.response.NetworkResponse

/**
 * Hands the network's brand colour to [NetworkColors], which the older (view based) screens
 * colour their bars and links with. A theme without a (readable) primary colour gives the
 * app's default colours.
 */
class UpdateNetworkColorUseCase {

    operator fun invoke(theme: NetworkResponse.Theme) {
        val primary = theme.properties?.mainColors?.primary?.let {
            try {
                Color.parseColor(it)
            } catch (e: IllegalArgumentException) {
                null
            }
        }
        NetworkColors.getInstance().setPrimaryColor(primary)
    }
}
