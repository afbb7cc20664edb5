/*
 * Null-tolerant text checks, conversions between strings, UTF-8 bytes and hex, URL encoding,
 * trimming and width-based cutting.
 */
package unnamed;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * String and byte helpers. StringUtils, ByteUtil, HexUtils and TextFormatUtil are other names for it.
 */
public class StringUtil {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static boolean isEmpty(CharSequence s) { return s == null || s.length() == 0; }
    public static boolean isEmptyText(CharSequence s) { return isEmpty(s); }
    /**
     * trim drops every char up to and including a space, so a string made only of spaces, tabs or
     * newlines counts as blank.
     */
    public static boolean isBlank(CharSequence s) { return s == null || s.toString().trim().isEmpty(); }
    public static boolean equals(CharSequence a, CharSequence b) { return TextUtils.equals(a, b); }
    public static boolean startsWith(CharSequence s, String prefix) { return s != null && s.toString().startsWith(prefix); }
    public static boolean isFilePath(String s) { return s != null && (s.startsWith("/") || s.startsWith("file://")); }
    public static String nullToEmpty(String s) { return s == null ? "" : s; }
    public static String trimValue(String s) { return s == null ? "" : s.trim(); }
    public static String safeToString(CharSequence s) { return s == null ? "" : s.toString(); }

    /** UTF-8 text of the bytes; "" for null. */
    public static String toText(byte[] b) { return b == null ? "" : new String(b, StandardCharsets.UTF_8); }
    public static String bytesToString(byte[] b) { return toText(b); }
    /**
     * Null gives an empty array, never null.
     */
    public static byte[] utf8Bytes(String s) { return s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8); }

    /** Upper-case hex of the bytes; "" for null. */
    public static String Bytes2HexString(byte[] b) {
        if (b == null) return "";
        char[] out = new char[b.length * 2];
        for (int i = 0; i < b.length; i++) {
            // The & 15 undoes sign extension: byte -1 gives 15 and 15, so "FF".
            out[2 * i] = HEX[(b[i] >> 4) & 15];
            out[2 * i + 1] = HEX[b[i] & 15];
        }
        return new String(out);
    }

    public static String bytesToHex(byte[] b) { return Bytes2HexString(b); }

    /**
     * Form encoding: a space becomes "+".
     */
    public static String urlEncode(String s) throws UnsupportedEncodingException { return URLEncoder.encode(s, "UTF-8"); }

    /** The text with white space trimmed from both ends, spans kept; "" for null. */
    public static CharSequence formatText(CharSequence s) {
        if (s == null) return "";
        // Example: "  hi " gives "hi"; text made only of white space meets in the middle and gives
        // an empty subsequence.
        int start = 0, end = s.length();
        while (start < end && Character.isWhitespace(s.charAt(start))) start++;
        while (end > start && Character.isWhitespace(s.charAt(end - 1))) end--;
        return s.subSequence(start, end);
    }

    /** Cuts s to maxWidth, counting a non-ASCII character as 2, and ends a cut text with "…". */
    public static String ellipsize(String s, int maxWidth) {
        int width = 0;
        for (int i = 0; i < s.length(); i++) {
            // Example: "ab中文" with width 4 counts 1, 2, 4, then 6 at index 3, giving "ab中…"; the
            // ellipsis itself is not counted in the width.
            width += s.charAt(i) < 0x80 ? 1 : 2;
            if (width > maxWidth) return s.substring(0, i) + "…";
        }
        return s;
    }
}
