/*
 * Sends a device registration to the device repository for a given device id, reusing the stored
 * record when one exists. updateDeviceId() first fetches the device. An existing android record is
 * copied with the new id, while a null or non-android record, or a NOT_FOUND error, leads to a
 * default record built from default notification settings. Either way the record goes through
 * updateDevice(), which forwards the repository's success or failure to the caller's Listener. Any
 * other fetch error is logged and ends in onFailure without an update.
 */
package com.vallelix.usecase;

import com.vallelix.module.data.model.api.response.DeviceResponse;
import com.vallelix.module.data.model.error.ApiError;
import com.vallelix.storage.repository.device.DeviceRepository;
import com.vallelix.usecase.model.DeviceToNotificationSettingMapper;
import com.vallelix.usecase.model.notification.NotificationSettings;
import com.vallelix.util.BuildConfigWrapper;
import com.vallelix.util.Logger;

import java.util.HashMap;

public class UpdateDeviceUseCase {

    private final DeviceRepository repository;
    private final DeviceToNotificationSettingMapper mapper;
    private final BuildConfigWrapper buildConfig;
    private final Logger logger;

    public UpdateDeviceUseCase(DeviceRepository repository,
                               DeviceToNotificationSettingMapper mapper,
                               BuildConfigWrapper buildConfig,
                               Logger logger) {
        this.repository = repository;
        this.mapper = mapper;
        this.buildConfig = buildConfig;
        this.logger = logger;
    }

    public void updateDeviceId(String deviceId, Listener listener) {
        repository.getDevice(
                deviceId,
                currentDevice -> {
                    // A record of any other type is not copied but replaced with defaults, so its
                    // notification types and privacy level are dropped.
                    if (currentDevice != null && "android".equals(currentDevice.getType())) {
                        updateDevice(cloneDeviceWithId(currentDevice, deviceId), listener);
                    } else
                        updateDevice(getDefaultDevice(deviceId), listener);
                },
                error -> {
                    // Only an ApiError with code NOT_FOUND counts as "no device yet"; any other
                    // failure, including errors that are not ApiError at all, stops here.
                    if (error instanceof ApiError && ((ApiError) error).getCode() == ApiError.Code.NOT_FOUND) {
                        updateDevice(getDefaultDevice(deviceId), listener);
                    } else {
                        logger.report("Unrecoverable error fetching device", error);
                        listener.onFailure(error);
                    }
                }
        );
    }

    public String getLastRegisteredDeviceId() {
        return repository.getLastRegisteredDeviceId();
    }

    /**
     * Update errors are passed to the listener unchanged and, unlike fetch errors, are not sent to
     * the logger.
     */
    private void updateDevice(DeviceResponse deviceResponse, Listener listener) {
        repository.updateDevice(
                deviceResponse,
                listener::onSuccess,
                error -> { listener.onFailure(error); }
        );
    }

    private DeviceResponse getDefaultDevice(String deviceId) {
        // An empty white-label id is sent as null rather than as an empty string.
        String whiteLabelAppId = buildConfig.getWhiteLabelAppId().isEmpty() ? null : buildConfig.getWhiteLabelAppId();
        // Defaults: an empty notification-type map, HIGH privacy, the firebase value and a fixed
        // app version string. The mapper then fills in the notification settings taken from
        // NotificationSettings defaults.
        DeviceResponse defaultDeviceResponse = new DeviceResponse("android",
                deviceId, new HashMap<>(), DeviceResponse.PrivacyLevel.HIGH,
                whiteLabelAppId, "firebase", "9.3.2(735)");
        NotificationSettings defaultNotificationSettings = NotificationSettings.getDefaultSettings();
        return mapper.toDevice(defaultNotificationSettings, defaultDeviceResponse);
    }

    /**
     * Keeps type, notification types, privacy level, white-label app and app version from the
     * stored record, but swaps in the new id and sets the same firebase value the default record
     * uses.
     */
    private DeviceResponse cloneDeviceWithId(DeviceResponse currentDevice, String deviceId) {
        return new DeviceResponse(
            currentDevice.getType(),
            deviceId,
            currentDevice.getNotificationTypes(),
            currentDevice.getPrivacyLevel(),
            currentDevice.getWhitelabelApp(),
            "firebase",
            currentDevice.getAppVersion()
        );
    }

    /**
     * Callback pair for updateDeviceId(); onFailure receives either the fetch error or the update
     * error as it was thrown.
     */
    public interface Listener {

        void onSuccess(DeviceResponse updatedDevice);
        void onFailure(Throwable error);
    }
}
