/*
 * Static holder for the BoxStore; it stays null until something assigns it.
 */
package utils;

import io.objectbox.BoxStore;

/**
 * The app's photo store, opened by the Application class before any editor starts.
 */
public final class BoxHolder {
    public static BoxStore boxStore;
}
