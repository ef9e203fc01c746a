/*
 * Keeps a bounded, thread-safe map of values that each carry an absolute expiry time. put stamps
 * the expiry and then trims. get returns only unexpired values and drops stale ones on sight.
 * Trimming removes the entry that expires soonest until size fits, with size kept by hand beside
 * the map.
 */
package app.net2;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache<K, V> {

    public int size;
    public int evictionCount;
    public int hitCount;
    public int missCount;
    public int putCount;
    public final int maxSize;
    public final LinkedHashMap<K, Entry> map;


    public class Entry {
        public final Date expiresAt;
        public final Object value;

        public Entry(Date d, V v) {
            this.expiresAt = d;
            this.value = v;
        }
    }

    public LruCache(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = maxSize;
        // Access order is set, but eviction picks by expiry, not recency; access order only breaks
        // ties, keeping the least recently used of equal expiries.
        this.map = new LinkedHashMap<>( maxSize, 0.75f, true );
    }

    public final V get(K key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        synchronized (this) {
            Entry mapValue = map.get(key);
            if (mapValue != null) {
                // An entry expiring exactly now counts as expired, since after is strict.
                if (mapValue.expiresAt.after(Calendar.getInstance().getTime())) {
                    hitCount++;
                    return (V) mapValue.value;
                } else {
                    // The expired entry is removed and size lowered, then the lookup falls through
                    // and counts as a miss.
                    map.remove( key );
                    size--;
                }
            }
            missCount++;
            return null;
        }
    }

    public final V put( K key, V value, int timeToLive ) {
        if (key == null || value == null) {
            throw new NullPointerException("key == null || value == null");
        }
        Entry previous = null;
        Calendar c = Calendar.getInstance();
        // timeToLive is in milliseconds from now; for example, 60000 keeps the entry valid for one
        // minute.
        c.add(Calendar.MILLISECOND, timeToLive);
        Entry e = new Entry(c.getTime(), value );
        synchronized (this) {
            putCount++;
            size++;
            previous = map.put(key, e );
            if ( previous != null ) {
                // Replacing an existing key leaves size unchanged by undoing the increment above.
                size--;
            }
        }

        // Trimming runs outside the synchronized block, and each trim step locks again.
        trimToSize(maxSize);
        return (previous != null) ? (V) previous.value : null;
    }

    /** Drops entries, earliest expiry first, until at most maxSize remain; 0 empties the cache. */
    public void clear(int maxSize) {
        trimToSize(maxSize);
    }

    // Evicts the entry that expires first until the cache holds at most maxSize entries.
    public void trimToSize(int maxSize) {
        while (true) {
            K key = null;
            Entry value = null;
            synchronized (this) {
                // size must match the map: a negative value, or a nonzero value while the map is
                // empty, means the counter has drifted.
                if (size < 0 || (map.isEmpty() && size != 0)) {
                    throw new IllegalStateException(getClass().getName() + ".sizeOf() is reporting inconsistent results!");
                }
                if (size <= maxSize) {
                    break;
                }
                Map.Entry<K, Entry> toEvict = null;
                // Linear scan per eviction: with maxSize 2 and entries A (5 s), B (1 s) and C (3
                // s), B expires first and is removed, leaving size 2.
                for (Map.Entry<K, Entry> entry : map.entrySet()) {
                    if ( toEvict == null ) {
                        toEvict = entry;
                    }else{
                        value = entry.getValue();
                        Entry t = toEvict.getValue();
                        if ( t.expiresAt.after(value.expiresAt)) {
                            toEvict = entry;
                        }
                    }
                }
                if (toEvict == null) {
                    break;
                }
                key = toEvict.getKey();
                map.remove(key);
                size--;
                evictionCount++;
            }
        }

    }

}
