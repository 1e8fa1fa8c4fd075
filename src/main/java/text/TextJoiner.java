/*
 * Appends a and b to the caller's builder and returns its whole content, including any text it
 * already held.
 */
package text;

public final class TextJoiner {
    public static String join(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }
}
