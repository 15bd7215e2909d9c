package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName

/** A group of a network as the API sends it (the fields the group embeds ask for). */
data class GroupResponse(
    @SerializedName("EID") override val eid: String,
    override val type: String = "group",
    @SerializedName("name") val name: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("groupType") val groupType: String? = null,
    @SerializedName("emblemUrl") val emblemUrl: String? = null,
    @SerializedName("emblemUrlBig") val emblemUrlBig: String? = null,
    @SerializedName("emblemUrlSmall") val emblemUrlSmall: String? = null,
    @SerializedName("headerBackgroundUrl") val headerBackgroundUrl: String? = null,
    @SerializedName("restricted") val restricted: Boolean = false,
    @SerializedName("endUserMetadata") val endUserMetadata: EndUserMetadata? = null,
    @SerializedName("created") val created: String? = null,
    @SerializedName("numMembers") val numMembers: Int = 0
) : IApiObject {

    /**
     * The signed-in user's place in the group: a member or not, their role ("admin", "member"), whether they get its
     * notifications and whether their request to become a member waits for approval.
     */
    data class EndUserMetadata(
        @SerializedName("isMember") val isMember: Boolean = false,
        @SerializedName("role") val role: String? = null,
        @SerializedName("notifications") val isNotificationsEnabled: Boolean = false,
        @SerializedName("membershipRequested") val isMembershipRequested: Boolean = false
    )
}
