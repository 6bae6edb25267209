/*
 * Size-bounded Picasso memory cache of bitmaps kept in least-recently-used order, plus an index
 * from an origin (the key text before its first newline) to the latest full key stored for it. set
 * adds the bitmap's bytes to size, records the origin, then trims; trimToSize evicts from the
 * eldest end and keeps the index in step. All shared state is guarded by the instance lock, which
 * trimToSize takes once per eviction step.
 */
package com.ef.mediahub.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.squareup.picasso.Cache;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class CustomPicassoCache implements Cache {
    static final String KEY_FORMAT = "Key: %s; \n Origin key: %s";
    private final int maxSize;

    private int size;
    private int putCount;
    private int evictionCount;
    private int hitCount;
    private int missCount;
    /**
     * Access order is enabled, so iteration starts at the least recently used entry.
     */
    final LinkedHashMap<String /* key of image */, Bitmap /* Bitmap image */> map;
    /**
     * Origin to the last full key set for it; one origin can own several bitmaps in map but only
     * one key here.
     */
    final LinkedHashMap<String, String> keysInCache;

    public CustomPicassoCache(Context context) {
        this(ImageUtils.calculateMemoryCacheSize(context));
    }

    /**
     * Create a cache with the given maximum size.
     */
    public CustomPicassoCache(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("Max size must be positive.");
        }
        this.maxSize = maxSize;
        this.map = new LinkedHashMap<String, Bitmap>(0, 0.75f, true);
        this.keysInCache = new LinkedHashMap<String, String>(0, 0.75f, true);
    }

    /**
     * An unknown origin gives a null key and so a null result. Unlike get, it counts no hit or
     * miss, but it still refreshes the entry's recency.
     */
    public synchronized Bitmap getImageByKey(String origin) {
        String key = keysInCache.get(origin);
        return map.get(key);
    }

    @Override
    public Bitmap get(String key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }

        Bitmap mapValue;
        synchronized (this) {
            mapValue = map.get(key);
            if (mapValue != null) {
                hitCount++;
                return mapValue;
            }
            missCount++;
        }
        return null;
    }

    @Override
    public void set(String key, Bitmap bitmap) {
        Log.d("Mediahub", "Set key: " + key);

        if (key == null || bitmap == null) {
            throw new NullPointerException("key == null || bitmap == null");
        }

        Bitmap previous;
        synchronized (this) {
            putCount++;
            // Size rises before the replaced bitmap is subtracted, still inside the lock;
            // replacing a 4 MB bitmap with a 3 MB one nets -1 MB.
            size += ImageUtils.getBitmapBytes(bitmap);
            previous = map.put(key, bitmap);
            addKeyToCache(key);
            if (previous != null) {
                size -= ImageUtils.getBitmapBytes(previous);
            }
        }

        trimToSize(maxSize);
    }

    /** Remove the eldest entries until the total of remaining entries is at or below the requested size. */
    private void trimToSize(int maxSize) {
        // With maxSize 10 MB and three 4 MB entries, size is 12 MB, so one pass evicts the eldest
        // and the loop stops at 8 MB.
        while (true) {
            synchronized (this) {
                if (size < 0 || (map.isEmpty() && size != 0)) {
                    throw new IllegalStateException(getClass().getName()
                            + ".sizeOf() is reporting inconsistent results!");
                }

                if (size <= maxSize || map.isEmpty()) {
                    break;
                }

                Map.Entry<String, Bitmap> toEvict = map.entrySet().iterator().next();
                final String key = toEvict.getKey();
                final Bitmap value = toEvict.getValue();
                map.remove(key);
                removeKeyFromCache(key);
                size -= ImageUtils.getBitmapBytes(value);
                evictionCount++;
            }
        }
    }

    /** Clears the cache. */
    public final void evictAll() {
        // No size can be at or below -1, so the loop ends only once map is empty.
        trimToSize(-1); // -1 will evict 0-sized elements
    }

    @Override
    public final synchronized int size() {
        return size;
    }

    @Override
    public final synchronized int maxSize() {
        return maxSize;
    }

    @Override
    public final synchronized void clear() {
        evictAll();
    }

    @Override
    public final synchronized void clearKeyUri(String uri) {
        boolean counterEvictions = false;
        int uriLength = uri.length();
        // Matches only keys whose text before the first newline equals uri exactly; a key without
        // a newline never matches, because indexOf gives -1.
        for (Iterator<Map.Entry<String, Bitmap>> i = map.entrySet().iterator(); i.hasNext();) {
            Map.Entry<String, Bitmap> entry = i.next();
            String key = entry.getKey();
            Bitmap value = entry.getValue();
            int newlineIndex = key.indexOf('\n');
            if (newlineIndex == uriLength && key.substring(0, newlineIndex).equals(uri)) {
                i.remove();
                size -= ImageUtils.getBitmapBytes(value);
                counterEvictions = true;
            }
        }
        if (counterEvictions) {
            trimToSize(maxSize);
        }
    }

    /** Returns the number of times {@link #get} returned a value. */
    public final synchronized int hitCount() {
        return hitCount;
    }

    /** Returns the number of times {@link #get} returned {@code null}. */
    public final synchronized int missCount() {
        return missCount;
    }

    /** Returns the number of times {@link #set(String, Bitmap)} was called. */
    public final synchronized int putCount() {
        return putCount;
    }

    /** Returns the number of values evicted. */
    public final synchronized int evictionCount() {
        return evictionCount;
    }

    private void addKeyToCache(String key) {
        // Origin is the text before the first newline, or the whole key when it has none; a later
        // set with the same origin replaces the stored key.
        String origin = key.split(String.valueOf('\n'))[0];
        Log.d("Mediahub", "Add key: \n" + String.format(KEY_FORMAT, origin, key));
        keysInCache.put(origin, key);
    }

    private void removeKeyFromCache(String key) {
        String origin = key.split(String.valueOf('\n'))[0];
        Log.d("Mediahub", "Remove key: " + String.format(KEY_FORMAT, origin, key));
        // A newer key of the same origin keeps its mapping.
        keysInCache.remove(origin, key);
    }
}
