package com.vallelix.composable.composer.textfield

import com.vallelix.util.ui.compose.TextFieldValueChanges

/** The edit that a text field reports with each new value. */
typealias TextFieldValueChange = TextFieldValueChanges
