/*
 * Holds a shared, argument-free composable lambda that renders ConversationMessageLambda.
 */
package com.vallelix.feature.conversations.thread

import androidx.compose.runtime.Composable

internal val lambda1848848326: @Composable () -> Unit = { ConversationMessageLambda() }
