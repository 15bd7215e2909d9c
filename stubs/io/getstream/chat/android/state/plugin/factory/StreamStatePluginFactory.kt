// Stand-in for Stream Chat for Android's state plugin factory
// (io.getstream.chat.android.state.plugin.factory), which no registry serves. The stand-in client
// keeps its state (watched channels, unread counts) in memory, so the factory only marks that the
// app asked for it.
package io.getstream.chat.android.state.plugin.factory

import android.content.Context
import io.getstream.chat.android.client.plugin.factory.PluginFactory

public class StreamStatePluginFactory(public val appContext: Context) : PluginFactory
