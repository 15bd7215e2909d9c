package com.vallelix.api.webservice

import com.vallelix.module.data.model.api.response.DeviceResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

/** The devices that get the user's pushes, by their push token. */
interface DeviceService {

    @GET("networks/{network_eid}/devices/{device_id}")
    fun getDevice(
        @Path("network_eid") networkEid: String,
        @Path("device_id") deviceId: String,
    ): Call<DeviceResponse>

    /** Stores [device] under its id, new or not. */
    @PUT("networks/{network_eid}/devices/{device_id}")
    fun updateDevice(
        @Path("network_eid") networkEid: String,
        @Path("device_id") deviceId: String,
        @Body device: DeviceResponse,
    ): Call<DeviceResponse>
}
