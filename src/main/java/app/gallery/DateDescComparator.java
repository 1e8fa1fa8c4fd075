/*
 * Orders photos by date, descending, by comparing the second photo's date to the first's. Both
 * arguments must be NE_Photo instances or the cast throws.
 */
package app.gallery;

import com.next.bean.NE_Photo;

import java.util.Comparator;

// newest photos first
public final class DateDescComparator implements Comparator {

    @Override
    public final int compare(Object first, Object second) {
        NE_Photo photo = (NE_Photo) first;
        return ((NE_Photo) second).date.compareTo(photo.date);
    }
}
