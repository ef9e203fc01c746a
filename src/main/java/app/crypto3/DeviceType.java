package app.crypto3;

/** Devices that the token factor needs. */
public enum DeviceType {
    BLUETOOTH, SESAME_TOUCH
}
