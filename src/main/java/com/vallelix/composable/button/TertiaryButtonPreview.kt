/*
 * Previews TertiaryButton with the RETRY string as its label. The same refresh icon fills both the
 * left and right slots, so both icon positions show at once.
 */
package com.vallelix.composable.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import nl.vallelix.g4sforyou.R

@Preview
@Composable
private fun TertiaryButtonPreview() {
    TertiaryButton(
        text = stringResource(id = R.string.RETRY),
        leftIcon = painterResource(R.drawable.ic_refresh_ccw_05),
        rightIcon = painterResource(R.drawable.ic_refresh_ccw_05),
        onClick = {},
    )
}
