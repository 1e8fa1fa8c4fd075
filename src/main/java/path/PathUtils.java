package path;

public final class PathUtils {
    public static String combine(String dir, String name) {
        return dir + name;
    }

    public static String resolve(String dir, String name) {
        return combine(dir, name);
    }
}
