// Stand-in for ObjectBox's Box: keeps the put objects in memory.
package io.objectbox;

import java.util.ArrayList;
import java.util.List;

public class Box<T> {
    private final List<T> objects = new ArrayList<>();

    /**
     * Unlike ObjectBox, never sets the object's id field.
     */
    public synchronized long put(T object) {
        for (int i = 0; i < objects.size(); i++) {
            if (objects.get(i) == object) {
                return i + 1;
            }
        }
        objects.add(object);
        return objects.size();
    }

    public synchronized List<T> getAll() {
        return new ArrayList<>(objects);
    }
}
