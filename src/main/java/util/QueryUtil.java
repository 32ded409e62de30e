/*
 * Builds strings: a prefix followed by a number, or a builder's whole text after two appends.
 */
package util;

public final class QueryUtil {

    public static String withNumber(int number, String prefix) {
        return prefix + number;
    }

    public static String appendPair(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
