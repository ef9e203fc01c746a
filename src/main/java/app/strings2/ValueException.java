/*
 * Marks a device of the given type as missing, with no message.
 */
package app.strings2;

import app.crypto3.DeviceType;

/** The device is missing. */
public class ValueException extends DeviceException {
    public ValueException(DeviceType deviceType) {
        super(deviceType, null);
    }
}
