/*
 * Lists the names of the identifying properties and reads each value on demand: the Android ID
 * from secure settings, and the device name and signature hash from their probes.
 */
package app.device;

import android.content.Context;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/** The device properties that identify the terminal, each read by its probe. */
public final class DeviceInfo {

    public enum Property {
        ANDROID_ID, DEVICE_NAME, SIGNATURE
    }

    public final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    /** Names of the properties offered. */
    public List<String> getNames() {
        // Names come in the enum's declaration order.
        List<String> names = new ArrayList<>();
        for (Property property : Property.values()) {
            names.add(property.name());
        }
        return names;
    }

    public String getProperty(Property property) {
        switch (property) {
            case ANDROID_ID:
                return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            case DEVICE_NAME:
                return DeviceNameProbe.getDeviceName();
            // Any property not matched above lands here, so a new constant reads the signature
            // hash unless it gets its own case.
            default:
                return new SignatureProbe(context).getSignatureHash();
        }
    }
}
