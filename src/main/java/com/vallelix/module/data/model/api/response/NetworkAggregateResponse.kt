package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName

/**
 * Everything the app needs when it opens a network, in one answer: the network, the signed-in
 * user's profile in it, the groups they belong to and their account id.
 */
data class NetworkAggregateResponse(
    @SerializedName("network") val network: NetworkResponse,
    @SerializedName("networkProfile") val networkProfile: UserResponse,
    @SerializedName("myGroups") val myGroups: List<Group> = emptyList(),
    @SerializedName("userAccountId") val userAccountId: String? = null
) {
    data class Group(
        @SerializedName("EID") override val eid: String,
        override val type: String = "group",
        @SerializedName("name") val name: String? = null,
        /** The kind of group (e.g. "business_unit", "department"; see GroupTypeResponse). */
        @SerializedName("groupType") val groupType: String? = null,
        @SerializedName("numMembers") val numMembers: Int? = null
    ) : IApiObject
}
