/*
 * Holds image-attachment defaults; shape returns its argument, or a rectangle when called without
 * one.
 */
package com.vallelix.composable.attachments.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

object ImageAttachmentsDefaults {
    @Composable
    fun shape(shape: Shape = RectangleShape) = shape
}
