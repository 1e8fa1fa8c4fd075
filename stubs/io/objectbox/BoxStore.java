// Stand-in for ObjectBox's BoxStore: an in-memory store (the native library is not available here).
package io.objectbox;

import java.util.HashMap;
import java.util.Map;

public class BoxStore {
    /**
     * Boxes live only in this map, so nothing outlasts the store, unlike ObjectBox, which keeps
     * its data in a database on disk.
     */
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();

    @SuppressWarnings("unchecked")
    public synchronized <T> Box<T> boxFor(Class<T> entityClass) {
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            box = new Box<>();
            boxes.put(entityClass, box);
        }
        return box;
    }
}
