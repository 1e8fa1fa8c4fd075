// Stand-in for the device's media store (the host's): rows for authority "media", each row's bytes kept in the file that it names.
package mediastore;

import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class MediaStoreProvider extends ContentProvider {

    private static final String[] COLUMNS = {
            MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.RELATIVE_PATH, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.MediaColumns.IS_PENDING,
            MediaStore.MediaColumns.BUCKET_ID, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME};

    private final List<ContentValues> rows = new ArrayList<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    /** A row names its file by DATA, or by RELATIVE_PATH and DISPLAY_NAME among the public directories. */
    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        long id = nextId++;
        row.put(MediaStore.MediaColumns._ID, id);
        String mime = row.getAsString(MediaStore.MediaColumns.MIME_TYPE);
        String path = row.getAsString(MediaStore.MediaColumns.DATA);
        if (path == null) {
            String name = row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
            if (name == null) {
                name = String.valueOf(id);
            }
            String extension = mime == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
            if (!name.contains(".") && extension != null) {
                name += "." + extension;
            }
            String relative = row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
            // With no relative path every item goes to Pictures whatever its type, while the
            // platform picks the folder by collection, such as Movies for video.
            File dir = Environment.getExternalStoragePublicDirectory(relative != null ? relative : Environment.DIRECTORY_PICTURES);
            path = new File(dir, name).getAbsolutePath();
            row.put(MediaStore.MediaColumns.DATA, path);
        }
        File file = new File(path);
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        if (mime == null) {
            String extension = file.getName().substring(file.getName().lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            row.put(MediaStore.MediaColumns.MIME_TYPE, MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension));
        }
        if (row.getAsLong(MediaStore.MediaColumns.DATE_ADDED) == null) {
            row.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        }
        rows.add(row);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Pending rows are listed too, while the platform leaves items with IS_PENDING set out of
        // queries unless asked for them.
        List<ContentValues> found = matching(uri, selection, selectionArgs);
        if (sortOrder != null && !sortOrder.trim().isEmpty()) {
            String[] order = sortOrder.trim().split("\\s+");
            Comparator<ContentValues> comparator = Comparator.comparing(row -> String.valueOf(value(row, order[0])),
                    (a, b) -> a.matches("-?\\d+") && b.matches("-?\\d+") ? Long.compare(Long.parseLong(a), Long.parseLong(b)) : a.compareTo(b));
            // Only the first word names a sort column, with an optional DESC after it; the
            // platform hands the whole clause to SQLite.
            found.sort(order.length > 1 && order[1].equalsIgnoreCase("DESC") ? comparator.reversed() : comparator);
        }
        String[] columns = projection != null ? projection : COLUMNS;
        MatrixCursor cursor = new MatrixCursor(columns, found.size());
        for (ContentValues row : found) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = value(row, columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    private static Object value(ContentValues row, String column) {
        File file = new File(row.getAsString(MediaStore.MediaColumns.DATA));
        switch (column) {
            case MediaStore.MediaColumns.SIZE:
                return file.length();
            case MediaStore.MediaColumns.DATE_MODIFIED:
                return file.lastModified() / 1000;
            case MediaStore.MediaColumns.BUCKET_ID:
                return file.getParentFile().getAbsolutePath().toLowerCase(Locale.ROOT).hashCode();
            case MediaStore.MediaColumns.BUCKET_DISPLAY_NAME:
                return file.getParentFile().getName();
            default:
                return row.get(column);
        }
    }

    /** The row id of an item uri, and a selection of "column=?" or "column=value" terms joined by AND. */
    private List<ContentValues> matching(Uri uri, String selection, String[] selectionArgs) {
        // Only a trailing number is read from the uri, so every collection sees every row, while
        // the platform keeps images, video and audio apart.
        String last = uri.getLastPathSegment();
        Long id = last != null && last.matches("-?\\d+") ? Long.valueOf(last) : null;
        // Any other clause throws here, while the platform takes a full SQLite where clause.
        String[] terms = selection == null || selection.trim().isEmpty() ? new String[0] : selection.split("(?i)\\s+AND\\s+");
        List<ContentValues> found = new ArrayList<>();
        for (ContentValues row : rows) {
            boolean match = id == null || id.equals(row.getAsLong(MediaStore.MediaColumns._ID));
            for (int i = 0, arg = 0; i < terms.length && match; i++) {
                String[] term = terms[i].split("=");
                if (term.length != 2) {
                    throw new IllegalArgumentException("Unsupported selection: " + selection);
                }
                String wanted = term[1].trim().equals("?") ? selectionArgs[arg++] : term[1].trim().replaceAll("^'|'$", "");
                match = String.valueOf(wanted).equals(String.valueOf(value(row, term[0].trim())));
            }
            if (match) {
                found.add(row);
            }
        }
        return found;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<ContentValues> found = matching(uri, selection, selectionArgs);
        for (ContentValues row : found) {
            // Values are copied and the file stays put, while the platform moves the file when
            // DISPLAY_NAME or RELATIVE_PATH changes.
            row.putAll(values);
        }
        return found.size();
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        List<ContentValues> found = matching(uri, selection, selectionArgs);
        for (ContentValues row : found) {
            new File(row.getAsString(MediaStore.MediaColumns.DATA)).delete();
            rows.remove(row);
        }
        return found.size();
    }

    @Override
    public synchronized String getType(Uri uri) {
        List<ContentValues> found = matching(uri, null, null);
        return found.size() == 1 ? found.get(0).getAsString(MediaStore.MediaColumns.MIME_TYPE) : null;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String last = uri.getLastPathSegment();
        List<ContentValues> found;
        synchronized (this) {
            found = last != null && last.matches("-?\\d+") ? matching(uri, null, null) : new ArrayList<>();
        }
        if (found.size() != 1) {
            throw new FileNotFoundException("No item at " + uri);
        }
        File file = new File(found.get(0).getAsString(MediaStore.MediaColumns.DATA));
        if (mode.contains("w")) {
            file.getParentFile().mkdirs();
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    /** A delete request stands for the system's consent screen: an intent that carries the items in its clip data. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"create_delete_request".equals(method)) {
            return super.call(method, arg, extras);
        }
        Intent consent = new Intent("mediastore.action.CONFIRM_DELETE");
        consent.setClipData(extras.getParcelable("clip_data"));
        Bundle result = new Bundle();
        result.putParcelable("result", PendingIntent.getActivity(getContext(), 0, consent, PendingIntent.FLAG_IMMUTABLE));
        return result;
    }
}
