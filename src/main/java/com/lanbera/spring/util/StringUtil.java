/*
 * Static string helpers: a null-tolerant emptiness check, truncation, conversion of line breaks to
 * HTML break tags, and size formatting in binary units. Every limit overload passes to the
 * four-argument version, which defaults to "..." and truncating at the tail.
 */
package com.lanbera.spring.util;

import java.text.DecimalFormat;

public class StringUtil {

    private static final String FORMAT_BYTE = "#,##,##0B";
    private static final String FORMAT_KIB = "#,##,##0.00KiB";
    private static final String FORMAT_MIB = "#,##,##0.00MiB";
    private static final String FORMAT_GIB = "#,##,##0.00GiB";
    private static final String FORMAT_TIB = "#,##,##0.00TiB";
    private static final long SIZE_KIB = 1024L;
    private static final long SIZE_MIB = 1024L * 1024;
    private static final long SIZE_GIB = 1024L * 1024 * 1024;
    private static final long SIZE_TIB = 1024L * 1024 * 1024 * 1024;

    public static boolean isEmpty(String str) {
        return null == str || str.isEmpty();
    }

    public static String limit(String string, int limit) {
        return limit(string, limit, "...", false);
    }

    public static String limit(String string, int limit, String ext) {
        return limit(string, limit, ext, false);
    }

    public static String limit(String string, int limit, boolean middle) {
        return limit(string, limit, "...", middle);
    }

    public static String limit(String string, int limit, String ext, boolean middle) {
        if (string == null) {
            return null;
        }
        // A limit of zero or less turns truncation off. The ext marker is added on top of the kept
        // characters, so the result is limit plus the length of ext. Example: "abcdefghij" with
        // limit 4 gives "abcd..." at the tail. In the middle, offset 2 and diff 6 keep "ab" and
        // "ij", giving "ab...ij".
        if (limit > 0 && string.length() > limit) {
            if (middle) {
                int diff = string.length() - limit;
                int offset = (limit / 2);
                return string.substring(0, offset) + ext + string.substring(offset + diff);
            } else {
                return string.substring(0, limit) + ext;
            }
        } else {
            return string;
        }
    }

    public static String nltobr(String str) {
        if (null == str) {
            return null;
        }
        // The CRLF alternative comes first, so a Windows line break becomes one tag rather than
        // two.
        return str.replaceAll("\\r\\n|\\r|\\n", "<br/>");
    }

    public static String formatSize(double size) {
        String unit;
        // The comparisons are strict, so exactly 1024 stays in bytes as "1,024B", while 1536
        // becomes "1.50KiB". Separators follow the default locale.
        if (size > SIZE_TIB) {
            unit = FORMAT_TIB;
            size = size / SIZE_TIB;
        } else if (size > SIZE_GIB) {
            unit = FORMAT_GIB;
            size = size / SIZE_GIB;
        } else if (size > SIZE_MIB) {
            unit = FORMAT_MIB;
            size = size / SIZE_MIB;
        } else if (size > SIZE_KIB) {
            unit = FORMAT_KIB;
            size = size / SIZE_KIB;
        } else {
            unit = FORMAT_BYTE;
        }
        return new DecimalFormat(unit).format(size);
    }

}
