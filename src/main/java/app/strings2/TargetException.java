package app.strings2;

import app.crypto3.DeviceType;

/** The device is not enabled. */
public class TargetException extends DeviceException {
    public TargetException(DeviceType deviceType) {
        super(deviceType, null);
    }
}
