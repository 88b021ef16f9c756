/*
 * Exercises ResponseCache's static entries map: a stored string comes back as is, a stored null
 * comes back as an empty string, an unknown key gives null, and reading an entry whose storedAt is
 * a day old returns null and removes it.
 */
package cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ResponseCacheTest {

    @Test
    public void keepsEntriesForADayThenDropsThem() {
        ResponseCache.put("config", "{\"a\":1}");
        ResponseCache.put("empty", null);
        assertEquals("{\"a\":1}", ResponseCache.get("config"));
        assertEquals("", ResponseCache.get("empty"));
        assertNull(ResponseCache.get("never-stored"));

        CacheEntry entry = (CacheEntry) ResponseCache.entries.get("config");
        // 24 × 60 × 60 × 1000 = 86,400,000 ms; with the few ms the test itself takes, the entry is
        // at least one full day old.
        entry.storedAt = System.currentTimeMillis() - 24L * 60L * 60L * 1000L;
        assertNull(ResponseCache.get("config"));
        assertFalse(ResponseCache.entries.containsKey("config"));
    }
}
