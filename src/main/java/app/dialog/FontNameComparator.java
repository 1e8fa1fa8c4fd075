/*
 * Orders font asset paths by file name, ignoring case and the fonts/ prefix, so fonts/b.ttf sorts
 * after fonts/A.ttf.
 */
package app.dialog;

import java.util.Comparator;

public final class FontNameComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        String file1;
        String file2;
        file1 = (String)first;
        file2 = (String)second;
        String replace1 = file1.replace("fonts/", "");
        String replace2 = file2.replace("fonts/", "");
        return replace1.compareToIgnoreCase(replace2);
    }

    public final FontDialog picker;

    public FontNameComparator(FontDialog picker) {
        super();
        this.picker = picker;
    }

}
