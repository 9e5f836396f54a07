/*
 * Keeps entries in access order, so get and put move an entry to the end and iteration starts at
 * the least recently used entry.
 */
package com.baidu.android.benben.util;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A cache whose entries together weigh at most maxSize, as sizeOf weighs them. Putting past the
 * limit evicts the least recently used entries first. get and put may come from different
 * threads.
 */
public abstract class SizedCache {
    private final LinkedHashMap<Object, Object> map = new LinkedHashMap<Object, Object>(16, 0.75f, true);
    private final int maxSize;
    private int size;

    public SizedCache(int maxSize) {
        this.maxSize = maxSize;
    }

    protected abstract int sizeOf(Object value);

    public synchronized Object get(Object key) {
        return this.map.get(key);
    }

    public synchronized void put(Object key, Object value) {
        Object previous = this.map.put(key, value);
        // sizeOf must weigh a value the same way every time, because the weight is added here and
        // subtracted again on replacement or eviction.
        this.size += sizeOf(value);
        if (previous != null) {
            this.size -= sizeOf(previous);
        }
        Iterator<Map.Entry<Object, Object>> eldest = this.map.entrySet().iterator();
        // For example, with maxSize 10 holding A 4 and B 4, putting C 5 makes 13, so A is removed
        // and 9 remains; a value heavier than maxSize evicts everything, itself included.
        while (this.size > this.maxSize && eldest.hasNext()) {
            this.size -= sizeOf(eldest.next().getValue());
            eldest.remove();
        }
    }
}
