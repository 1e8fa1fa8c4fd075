/*
 * Each getter reads its own subfolder under shape through FrameCatalog.assetPhotos, so a new group
 * means a new asset folder and a new getter.
 */
package catalog;

import java.util.ArrayList;

/**
 * The shape groups of the collage's shape dialog: the common group, then one group for each cell
 * form: vertical, horizontal and square.
 */
public final class ShapeCatalog {

    public static ArrayList getCommonShapes() {
        return FrameCatalog.assetPhotos("shape/common", 2);
    }

    public static ArrayList getVerticalShapes() {
        return FrameCatalog.assetPhotos("shape/vertical", 2);
    }

    public static ArrayList getHorizontalShapes() {
        return FrameCatalog.assetPhotos("shape/horizontal", 2);
    }

    public static ArrayList getSquareShapes() {
        return FrameCatalog.assetPhotos("shape/square", 2);
    }
}
