// Stand-in for Stream Chat for Android's plugin factory type
// (io.getstream.chat.android.client.plugin.factory), which no registry serves: what
// ChatClient.Builder.withPlugins accepts.
package io.getstream.chat.android.client.plugin.factory

public interface PluginFactory
