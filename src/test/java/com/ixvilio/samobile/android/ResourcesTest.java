/*
 * Parses the app's Cordova config with ConfigXmlParser against the Robolectric application, then
 * checks the plugin entries, in declared order, and the launch page.
 */
package com.ixvilio.samobile.android;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.PluginEntry;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Cordova's host finds the app's four plugins in res/xml/config.xml, as GlobalCash loads them. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void cordovaConfigDeclaresTheFourPlugins() {
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(RuntimeEnvironment.getApplication());
        List<String> services = new ArrayList<>();
        for (PluginEntry entry : parser.getPluginEntries()) {
            // Each entry is flattened to service=class, so names, classes and order are all
            // checked in one list comparison; adding, dropping or reordering a plugin fails it.
            services.add(entry.service + "=" + entry.pluginClass);
        }
        assertEquals(List.of(
                "OOBCordovaPlugin=com.ixvilio.samobile.android.plugin.OOBCordovaPlugin",
                "MobileSiteCall=com.ixvilio.samobile.android.plugin.MobileSiteCall",
                "UserPreference=com.ixvilio.samobile.android.plugin.UserPreference",
                "CryptoMobile=com.ixvilio.samobile.android.plugin.CryptoMobile"), services);
        // The start page is read from the bundled assets, not from a server address.
        assertEquals("file:///android_asset/www/index.html", parser.getLaunchUrl());
    }
}
