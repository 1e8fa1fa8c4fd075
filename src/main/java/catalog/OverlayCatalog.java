/*
 * Lists the overlay pictures in the overlay asset folder through FrameCatalog.
 */
package catalog;

import java.util.ArrayList;

/**
 * The frame overlays of the collage and blur screens (type 11).
 */
public final class OverlayCatalog {

    public static ArrayList getOverlayItems() {
        return FrameCatalog.assetPhotos("overlay", 2);
    }
}
