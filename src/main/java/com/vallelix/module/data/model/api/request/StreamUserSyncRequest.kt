package com.vallelix.module.data.model.api.request

import com.google.gson.annotations.SerializedName

/** The profiles whose chat accounts the server should sync. */
data class StreamUserSyncRequest(
    @SerializedName("profile_eids") val profileEids: List<String>
)
