/*
 * Reads every image row from the external media store, ordered by _id. It groups the rows into
 * albums by bucket_id and adds one FrameItem per row to activity.photos. The result is then handed
 * to the handler as MultiTask mode 0, which fills the gallery grid.
 */
package app.gallery;

import android.database.Cursor;
import android.os.Handler;
import android.provider.MediaStore;

import com.next.bean.Album;
import com.next.bean.FrameItem;

import java.util.Iterator;

/**
 * Loads all images from the media store into albums and photos, then posts the result.
 */
public final class MediaQueryTask implements Runnable {

    public final MultiChoiceActivity activity;

    public final String[] projection;

    public final Handler handler;

    public MediaQueryTask(MultiChoiceActivity activity, String[] projection, Handler handler) {
        this.activity = activity;
        this.projection = projection;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // The projection must include _id, _data, bucket_display_name and bucket_id, because each
        // is looked up by name below.
        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, "_id");
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String id = cursor.getString(cursor.getColumnIndex("_id"));
                    String path = cursor.getString(cursor.getColumnIndex("_data"));
                    String bucketName = cursor.getString(cursor.getColumnIndex("bucket_display_name"));
                    String bucketId = cursor.getString(cursor.getColumnIndex("bucket_id"));
                    // Linear search of folders for this row's bucket; album ends as null when the
                    // iterator runs out without a match.
                    Iterator<Album> it = activity.folders.iterator();
                    Album album;
                    do {
                        if (!it.hasNext()) {
                            album = null;
                            break;
                        }
                        album = it.next();
                    } while (!album.bucketId.equals(bucketId));
                    if (album == null) {
                        activity.folders.add(new Album(bucketId, bucketName, path, 1));
                    } else {
                        // Rows arrive in ascending _id order, so the last row of a bucket becomes
                        // its cover. Example: rows 1 in A, 2 in B and 3 in A give A a count of 2
                        // with row 3's path, and B a count of 1.
                        album.coverPath = path;
                        album.count++;
                    }
                    activity.photos.add(new FrameItem(id, path, bucketId));
                }
            }
            cursor.close();
        }
        // Posted even when the cursor is null or empty, so the gallery is still filled and can
        // show its empty state.
        handler.post(new MultiTask(0, activity));
    }
}
