// Stand-in for Stream Chat for Android's offline plugin factory
// (io.getstream.chat.android.offline.plugin.factory), which no registry serves. The stand-in's data
// lives in the in-process store, so there is nothing to persist: the factory is accepted as given.
package io.getstream.chat.android.offline.plugin.factory

import android.content.Context
import io.getstream.chat.android.client.plugin.factory.PluginFactory

public class StreamOfflinePluginFactory(public val appContext: Context) : PluginFactory
