package com.vallelix.storage.repository.message

/**
 * Fills the query of a message request with what the answer should hold, in the API's
 * `embed`/`properties` style (see [com.vallelix.api.webservice.MessageService.getMessageCo]).
 */
class MessageDetailEmbedProvider {

    /**
     * Sets the embeds and properties for [flag] into [query]. [depth] is how many levels of
     * embedded objects (images, files, recipients, ...) to ask for; 0 asks for the message alone.
     */
    fun setEmbed(query: MutableMap<String, String>, depth: Int, flag: MessageRepository.MessageEmbedFlag) {
        val properties = flag.properties
        if (properties != null) query[PROPERTIES] = properties else query.remove(PROPERTIES)
        if (depth > 0) {
            query[EMBED] = EMBEDDED_OBJECTS
        } else {
            query.remove(EMBED)
        }
    }

    private companion object {
        const val EMBED = "embed"
        const val PROPERTIES = "properties"
        const val EMBEDDED_OBJECTS = "images,videos,files,recipients,groups"
    }
}
