// Stand-in for Stream Chat for Android's TokenProvider (io.getstream.chat.android.client.token),
// which no registry serves: where the stand-in client gets a user's token when it connects.
package io.getstream.chat.android.client.token

public interface TokenProvider {
    /** The user's token; may block while it is fetched. */
    public fun loadToken(): String
}
