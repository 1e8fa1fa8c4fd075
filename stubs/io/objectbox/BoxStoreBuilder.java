// Stand-in for ObjectBox's BoxStoreBuilder: builds the in-memory BoxStore.
package io.objectbox;

public class BoxStoreBuilder {

    public static BoxStoreBuilder createDebugWithoutModel() {
        return new BoxStoreBuilder();
    }

    /**
     * The context is ignored here, while ObjectBox uses it to place the database files in the
     * app's storage.
     */
    public BoxStoreBuilder androidContext(Object context) {
        return this;
    }

    public BoxStore build() {
        return new BoxStore();
    }
}
