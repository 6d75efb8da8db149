// Stands in for the size-bounded cache that Play services' internal drawable cache extends.
package cache;

import androidx.collection.LruCache;

public class MemoryCache<K, V> extends LruCache<K, V> {
    public MemoryCache(int maxSize) {
        super(maxSize);
    }
}
