/*
 * Generic key-value contract for cache entries, offering separate update and put operations.
 */
package com.bytedance.sdk.component.image.cache;

public interface CacheStore<K, V> {
    void update(K key, V value);

    void put(K key, V value);
}
