package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName

/** The entries of the network's own menu, in their order. */
data class MenuItemsResponse(
    @SerializedName("total") val total: Int = 0,
    @SerializedName("_embedded") val embedded: Embedded? = null
) {
    data class Embedded(
        @SerializedName("menuItems") val menuItems: List<MenuItemResponse> = emptyList()
    )
}

/** One entry of the network's menu: its [title], its [icon] (a FontAwesome icon name) and the [url] it opens. */
data class MenuItemResponse(
    @SerializedName("EID") override val eid: String,
    override val type: String = "menuItem",
    @SerializedName("title") val title: String? = null,
    @SerializedName("icon") val icon: String? = null,
    @SerializedName("url") val url: String? = null
) : IApiObject
