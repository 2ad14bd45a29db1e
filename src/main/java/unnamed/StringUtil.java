/*
 * Null-tolerant string helpers: emptiness and equality tests, a recursive replace-all, a split
 * that keeps empty parts, a plural suffix and UTF-8 conversions that fall back to the platform
 * charset.
 */
package unnamed;

import java.util.Vector;

public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static String normalize(String s) {
        return s == null ? "" : s;
    }

    public static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean equalsText(String a, String b, boolean ignoreCase) {
        // If either side is null, the result is true only when both are.
        return a == null || b == null ? a == b : ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b);
    }

    public static boolean startsWith(String s, String prefix) {
        return s != null && s.startsWith(prefix);
    }

    public static String replace(String s, String from, String to) {
        // Recurses only on the text after each match, so replacement text is never searched again:
        // replace("aXbX", "X", "-") gives "a-b-"; from must be non-empty, since an empty one
        // matches at 0 on every call.
        int i = s.indexOf(from);
        return i < 0 ? s : s.substring(0, i) + to + replace(s.substring(i + from.length()), from, to);
    }

    public static String withCount(String s, int count) {
        // Only a count of exactly 1 keeps the singular, so 0 and 2 both add "s".
        return count == 1 ? s : s + "s";
    }

    public static String[] split(String s, String separator) {
        Vector parts = new Vector();
        int i;
        // Empty parts are kept: "a,,b" split on "," gives three parts, and "" gives one empty
        // part.
        while ((i = s.indexOf(separator)) >= 0) {
            parts.addElement(s.substring(0, i));
            s = s.substring(i + separator.length());
        }
        parts.addElement(s);
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }

    public static byte[] toBytes(String s) {
        try {
            // A null s becomes an empty array.
            return normalize(s).getBytes("UTF-8");
        } catch (Exception e) {
            return s.getBytes();
        }
    }

    public static String fromBytes(byte[] b) {
        try {
            // A null array maps to null.
            return b == null ? null : new String(b, "UTF-8");
        } catch (Exception e) {
            return new String(b);
        }
    }
}
