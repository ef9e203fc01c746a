package app.strings2;

import app.crypto3.DeviceType;

/** The device cannot serve the factor in its present state. */
public class ContextException extends DeviceException {
    public ContextException(DeviceType deviceType, String message) {
        super(deviceType, message);
    }
}
