package app.gallery;

import com.next.bean.NE_Photo;

import java.util.Comparator;

// newest photos first
public final class DateDescComparator implements Comparator {

    @Override
    public final int compare(Object obj, Object obj2) {
        NE_Photo photo = (NE_Photo) obj;
        // Compares the second photo's date to the first, reversing the natural order.
        return ((NE_Photo) obj2).date.compareTo(photo.date);
    }
}
