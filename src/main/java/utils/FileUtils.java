/*
 * Resolves content Uris to file paths through the _data column, finds a media row id by path, and
 * wraps simple file operations and media scanning.
 */
package utils;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.StrictMode;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;

public final class FileUtils {
    public static void init() {
        // Replaces the process VM policy with one that has no checks enabled, which turns off the
        // platform's default VM checks for the whole process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }

    public static String getPath(Context c, Uri uri) {
        if (uri == null) {
            return null;
        }
        // File Uris already carry the path.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(c, uri) && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // A media document id has the form type:id, and the last part is used as the _id in
            // the images table.
            String[] parts = DocumentsContract.getDocumentId(uri).split(":");
            return queryData(c, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[]{parts[parts.length - 1]});
        }
        return getPathFromUri(c, uri);
    }

    public static String getPathFromUri(Context c, Uri uri) {
        return queryData(c, uri, null, null);
    }

    /**
     * Returns the first row's first column, or null when the cursor is null, empty or the query
     * throws.
     */
    private static String queryData(Context c, Uri uri, String selection, String[] args) {
        try (Cursor cursor = c.getContentResolver().query(uri, new String[]{"_data"}, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns -1 when no row has that path or the query fails, and saveToMediaStore treats any
     * negative value as not found.
     */
    public static long getMediaId(Context c, String absPath) {
        try (Cursor cursor = c.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id"}, "_data=?", new String[]{absPath}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    public static void createDir(String path) {
        // The result is ignored, so an existing directory or a failure both pass silently.
        new File(path).mkdirs();
    }

    public static void scanFile(Context c, String path) {
        // Queues the path for the media scanner with no callback, so the call returns before
        // indexing finishes.
        MediaScannerConnection.scanFile(c, new String[]{path}, null, null);
    }
}
