/*
 * Checks that ServerConfig entries map an environment name to a URL or file name, and that
 * LruCache honours expiry and its size limit.
 */
package app.net2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The environment and cache rules that the shell's jobs (start, retrieveAddress, callJSON) rest on. */
public class ShellRulesTest {

    @Test
    public void urlForPicksTheEnvironmentsSlotIgnoringCase() {
        assertEquals("https://www.m.portal.example/samobile/", ServerConfig.zipDownloadUrl.urlFor("PROD"));
        assertEquals("https://ass.m.portal.internal.example/portal/", ServerConfig.addressUrl.urlFor("ass"));
        assertEquals("sdk-wta-homol.properties", ServerConfig.currentHLTAConfigFile.urlFor("devProxy"));
        // An environment name with no slot gives null rather than a default.
        assertNull(ServerConfig.addressUrl.urlFor("nowhere"));
    }

    @Test
    public void cacheDropsExpiredEntriesAndEvictsTheEarliestExpiryPastItsSize() {
        LruCache<String, String> cache = new LruCache<>(20);
        // A negative lifetime stores the entry already expired, so get returns null and size is
        // back to 0.
        cache.put("gone", "x", -1);
        assertNull(cache.get("gone"));
        assertEquals(0, cache.size);

        // With a capacity of 20, "first" has the shortest lifetime among the 21 entries put. After
        // k0 to k18 the cache holds 20, so k19 evicts "first".
        cache.put("first", "soon", 1000);
        for (int i = 0; i < 20; i++) {
            cache.put("k" + i, "v" + i, 60000);
        }
        assertEquals(20, cache.size);
        assertNull(cache.get("first"));
        assertEquals("v0", cache.get("k0"));
        // Putting an existing key again replaces its entry, so size stays at 20.
        cache.put("k0", "again", 60000);
        assertEquals(20, cache.size);
    }
}
