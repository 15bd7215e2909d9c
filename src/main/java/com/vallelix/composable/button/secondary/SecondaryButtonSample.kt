/*
 * Previews a small SecondaryButton with placeholder label text.
 */
package com.vallelix.composable.button.secondary

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.vallelix.composable.button.ButtonSize

@Preview
@Composable
private fun SecondaryButtonSample() {
    // The empty click lambda makes taps in the preview do nothing.
    SecondaryButton(text = "Secondary Button", size = ButtonSize.SM, onClick = {})
}
