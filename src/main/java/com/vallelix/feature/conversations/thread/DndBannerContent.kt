/*
 * Renders the do-not-disturb notice naming the user held in the shared state, in the banner text
 * colour at 15 sp with the default margin.
 */
package com.vallelix.feature.conversations.thread

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.vallelix.ui.compose.theme.defaultTextStyle

import nl.vallelix.g4sforyou.R

@Composable
internal fun AnimatedVisibilityScope.DndBannerContent(dndUserName: MutableState<String?>) {
    // A null name renders nothing. This also holds while the enclosing AnimatedVisibility runs its
    // exit animation after the name is cleared.
    dndUserName.value?.let {
        Text(
            modifier = Modifier.padding(dimensionResource(R.dimen.view_default_margin)),
            text = stringResource(R.string.USER_IS_DO_NOT_DISTURB, it),
            style = defaultTextStyle.copy(
                color = colorResource(R.color.banner_dnd_text_color),
                fontSize = 15.sp
            )
        )
    }
}
