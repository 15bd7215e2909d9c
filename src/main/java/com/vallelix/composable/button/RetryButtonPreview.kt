/*
 * Previews RetryButton with a click handler that does nothing.
 */
package com.vallelix.composable.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun RetryButtonPreview() {
    RetryButton(onClick = { })
}
