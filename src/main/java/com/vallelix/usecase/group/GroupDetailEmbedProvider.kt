package com.vallelix.usecase.group

/**
 * Fills the query of a group request with what a group's own screens show, in the API's `embed`
 * style (see [com.vallelix.api.webservice.GroupService.getGroup]).
 */
class GroupDetailEmbedProvider {

    /** Sets the embeds of a group's details into [query]. */
    fun setEmbed(query: MutableMap<String, String>) {
        query[EMBED] = GROUP_DETAIL_EMBEDS
    }

    private companion object {
        const val EMBED = "embed"
        const val GROUP_DETAIL_EMBEDS = "endUserMetadata"
    }
}
