package com.vallelix.controller.push

import com.vallelix.module.data.model.api.response.DeviceResponse
import com.vallelix.usecase.UpdateDeviceUseCase
import com.vallelix.util.Logger

/** Registers this device's push token at the API, so that the user's pushes reach it. */
class PushRegistrar(
    private val updateDeviceUseCase: UpdateDeviceUseCase,
    private val logger: Logger,
) {

    /** Registers [token] as this device's id, unless it is the one registered last. */
    fun register(token: String) {
        if (token == updateDeviceUseCase.lastRegisteredDeviceId) return
        updateDeviceUseCase.updateDeviceId(token, object : UpdateDeviceUseCase.Listener {
            override fun onSuccess(updatedDevice: DeviceResponse) {
                logger.debug("Registered for pushes as ${updatedDevice.id}")
            }

            override fun onFailure(error: Throwable) {
                logger.report("Failed to register for pushes", error)
            }
        })
    }
}
