package com.vallelix.storage.repository.device

import android.content.Context
import com.vallelix.api.webservice.DeviceService
import com.vallelix.module.data.model.api.response.DeviceResponse
import com.vallelix.util.SharedStorageUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.function.Consumer

/**
 * This device's record at the API, in the active network, and the id it was last registered
 * under. Answers arrive on the main thread.
 */
class DeviceRepository(
    private val deviceService: DeviceService,
    private val sharedStorageUtils: SharedStorageUtils,
    context: Context,
) {
    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** The device stored under [deviceId]; an unknown id fails with the API's not-found error. */
    fun getDevice(deviceId: String, onSuccess: Consumer<DeviceResponse?>, onError: Consumer<Throwable>) {
        deviceService.getDevice(sharedStorageUtils.getNetworkEid()!!, deviceId)
            .enqueue(callback({ onSuccess.accept(it) }, onError))
    }

    /** Stores [device]; once stored, its id is the one last registered. */
    fun updateDevice(device: DeviceResponse, onSuccess: Consumer<DeviceResponse>, onError: Consumer<Throwable>) {
        deviceService.updateDevice(sharedStorageUtils.getNetworkEid()!!, device.id, device)
            .enqueue(callback({ updated ->
                prefs.edit().putString(KEY_LAST_REGISTERED_DEVICE_ID, device.id).apply()
                onSuccess.accept(updated ?: device)
            }, onError))
    }

    fun getLastRegisteredDeviceId(): String? = prefs.getString(KEY_LAST_REGISTERED_DEVICE_ID, null)

    private fun callback(onSuccess: (DeviceResponse?) -> Unit, onError: Consumer<Throwable>) =
        object : Callback<DeviceResponse> {
            override fun onResponse(call: Call<DeviceResponse>, response: Response<DeviceResponse>) = onSuccess(response.body())

            override fun onFailure(call: Call<DeviceResponse>, t: Throwable) = onError.accept(t)
        }

    private companion object {
        const val PREFS_NAME = "devices"
        const val KEY_LAST_REGISTERED_DEVICE_ID = "last_registered_device_id"
    }
}
