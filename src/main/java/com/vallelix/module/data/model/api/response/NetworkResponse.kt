package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName

/** A network (the organisation's space) with its theme, features and the signed-in user's counts. */
data class NetworkResponse(
    @SerializedName("EID") override val eid: String,
    override val type: String = "network",
    @SerializedName("name") val name: String? = null,
    @SerializedName("baseUrl") val baseUrl: String,
    @SerializedName("theme") val theme: Theme = Theme(),
    @SerializedName("features") val features: FeaturesResponse? = null,
    @SerializedName("subscriptionType") val subscriptionType: Subscription.Type? = null,
    @SerializedName("endUserMetaData") val endUserMetaData: EndUserMetaData = EndUserMetaData(),
    /** The root folder of the network's files. */
    @SerializedName("rootFolder") val rootFolderEid: String? = null,
    /** Whether the network uses events. */
    @SerializedName("eventsEnabled") val isEventsEnabled: Boolean = false,
    /** The kinds of groups the network defines (stored apart, see IDBHandler.getGroupTypes). */
    @SerializedName("groupTypes") val groupTypes: List<GroupTypeResponse>? = null,
    /** Whether the network lets its users translate messages. */
    @SerializedName("translationsEnabled") val isTranslationsEnabled: Boolean? = null
) : IApiObject {

    /** Whether the signed-in user holds [permission] in this network. */
    fun hasPermission(permission: String): Boolean = endUserMetaData.permissions.contains(permission)

    data class Theme(
        @SerializedName("properties") val properties: Properties? = null,
        @SerializedName("knowledgeBaseHomeHeaderUrl") val knowledgeBaseHomeHeaderUrl: String? = null
    ) {
        data class Properties(
            @SerializedName("mainColors") val mainColors: MainColors? = null
        )

        /** The network's brand colours as hex strings such as "#1E88E5". */
        data class MainColors(
            @SerializedName("primary") val primary: String? = null,
            @SerializedName("secondary") val secondary: String? = null,
            @SerializedName("tertiary") val tertiary: String? = null
        )
    }

    class Subscription {
        enum class Type {
            @SerializedName("free") FREE,
            @SerializedName("professional") PROFESSIONAL,
            @SerializedName("enterprise") ENTERPRISE
        }
    }

    /** What the signed-in user may do in the network and what waits for them. */
    data class EndUserMetaData(
        @SerializedName("permissions") val permissions: List<String> = emptyList(),
        @SerializedName("numUnreadAlertsCoalesced") val numUnreadAlertsCoalesced: Int = 0,
        @SerializedName("numUnreadConversations") val numUnreadConversations: Int = 0,
        @SerializedName("numNewJourneys") val numNewJourneys: Int = 0,
        @SerializedName("numNewTasks") val numNewTasks: Int = 0
    )
}
