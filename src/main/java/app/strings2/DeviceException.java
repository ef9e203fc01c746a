package app.strings2;

import app.crypto3.DeviceType;

/** A device that the token factor needs is unusable. */
public class DeviceException extends RuntimeException {
    private final DeviceType deviceType;

    public DeviceException(DeviceType deviceType, String message) {
        super(message);
        this.deviceType = deviceType;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }
}
