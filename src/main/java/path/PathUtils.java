/*
 * Joins a directory and a name with no separator added, so the directory must end with one.
 */
package path;

public final class PathUtils {
    public static String combine(String dir, String name) {
        return dir + name;
    }
}
