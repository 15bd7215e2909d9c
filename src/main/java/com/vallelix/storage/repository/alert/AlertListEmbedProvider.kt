package com.vallelix.storage.repository.alert

/**
 * The query that makes a page of alerts come with the objects each alert is about, in the API's
 * `embed` style.
 */
class AlertListEmbedProvider {

    fun getEmbed(): Map<String, String> = mapOf(EMBED to EMBEDDED_OBJECTS)

    private companion object {
        const val EMBED = "embed"
        const val EMBEDDED_OBJECTS = "alerts,alerts.group,alerts.message,alerts.message.parent,alerts.journey," +
            "alerts.comment,alerts.comment.parentComment,alerts.originators,alerts.app"
    }
}
