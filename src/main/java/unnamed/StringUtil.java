/*
 * Static string helpers for date formatting, lenient number parsing, a repeatable percentage
 * bucket for a string, splitting and capped joining of delimited lists, and URL query parsing.
 * Several methods catch exceptions and fall back to an empty or default result, while parseQuery
 * and substringBefore let them through. The shared debug flag turns on logging in
 * isWithinPercentage and containsAny.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class StringUtil {

    public static boolean debug = false;

    public static String formatDate(int year, int month, int day) {
        String MONTH[] = {
                "Jan",
                "Feb",
                "Mar",
                "Apr",
                "May",
                "Jun",
                "Jul",
                "Aug",
                "Sep",
                "Oct",
                "Nov",
                "Dec"
        };
        String retval = "";

        // Month is 1-based, so month 3 with day 5 gives "5 Mar " followed by the year. Any
        // nonpositive or out-of-range part yields an empty string.
        if (year > 0 && month > 0 && month <= MONTH.length && day > 0) {
            retval = day + " " + MONTH[month - 1] + " " + year;
        }
        return retval;
    }

    public static String formatIsoDate(int year, int month, int day) {
        String retval = "";

        // Month and day are zero-padded to two digits but the year is not: month 3, day 5 gives
        // the year followed by "-03-05".
        if (year > 0 && month >= 1 && month <= 12 && day > 0) {
            retval = "" + year;
            retval += "-" + (month < 10 ? "0" + month : "" + month);
            retval += "-" + (day < 10 ? "0" + day : "" + day);
        }
        return retval;
    }

    public static double parseDoubleSafe(String value) {
        double retval = 0;
        // Null, empty or malformed input yields 0, indistinguishable from a real zero.
        try {
            retval = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            // value empty
        } catch (Exception e) {
            // may be other runtime exceptions
        }
        return retval;
    }

    public static boolean isWithinPercentage(String string, int percentage) {
        boolean withinPerc = false;

        if (string != null) {
            try {
                byte[] bytes = string.getBytes();
                long value = 0;
                // Packs at most the first eight bytes, in the platform default charset,
                // little-endian into a long: "A" gives 65, and "AB" gives 65 + 66*256 = 16961.
                for (int i = 0, ii = bytes.length; i < ii && i < 8; i++) {
                    byte val = bytes[i];
                    value += ((long) (val & 0xFF)) << (8 * i);
                }
                value = Math.abs(value);

                if (percentage > 0) {
                    // The same string always gives the same value % 100; for "A" that is 65, so
                    // "A" is within for any percentage above 65. A percentage of zero or less
                    // always gives false.
                    withinPerc = (value % 100) < percentage;
                }

                if (debug) {
                    Log.d("StringUtil",
                            "string=" + string +
                                    ", value=" + value +
                                    ", percentage=" + percentage +
                                    ", within=" + withinPerc);
                }
            } catch (Exception e) {
                // ignore
            }
        }

        return withinPerc;
    }

    public static boolean containsAny(String value, String[] values) {
        boolean contains = false;

        if (value != null && values != null) {
            try {
                // This is an exact, case-sensitive match against the array elements; a null value
                // or a null array gives false.
                contains = Arrays.asList(values).contains(value);
                if (debug) {
                    Log.d("StringUtil",
                            "string=" + value +
                                    ", found=" + contains);
                }
            } catch (Exception e) {
                // ignore
            }
        }

        return contains;
    }

    public static String capitalize(String s) {
        return s == null || s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }


    public static ArrayList<String> singletonList(String param) {
        ArrayList<String> list = new ArrayList<>();
        list.add(param);
        return list;
    }

    public static ArrayList<String> splitCommas(String param) {
        return split(param, ",");
    }

    public static ArrayList<String> split(String param, String delim) {
        ArrayList<String> list = new ArrayList<>();
        try {
            // Here delim is a regular expression and empty tokens are dropped, so "a,,b" gives [a,
            // b]. A null param throws inside the try and yields an empty list.
            String [] items = param.split(delim);
            if (items != null) {
                for (String item : items) {
                    if (!TextUtils.isEmpty(item)) {
                        list.add(item);
                    }
                }
            }
        } catch (Exception e) {
            // ignore
        }
        return list;
    }

    public static String joinLimited(String input, String firstValue, int limit) {
        return joinLimitedBy(input, firstValue, limit, ",");
    }

    /**
     * Builds a delimited list that starts with firstValue, then adds distinct items from input
     * until the list holds limit entries, counting firstValue; a limit of 0 means no cap. For
     * input "b,c,b,d", firstValue "a" and limit 3, the result is "a,b,c": b and c are added, the
     * size then reaches 3, and the rest are skipped.
     */
    public static String joinLimitedBy(String input, String firstValue, int limit, String delim) {
        String retval = "";
        try {

            // prepare input
            retval = firstValue;
            if (TextUtils.isEmpty(retval)) {
                retval = "";
            }

            // process
            if (!TextUtils.isEmpty(input)) {
                String[] items = input.split(delim);
                ArrayList<String> output = new ArrayList<>();
                if (!TextUtils.isEmpty(retval)) {
                    output.add(retval);
                }
                if (items != null) {
                    for (String item : items) {
                        // With an empty firstValue nothing is ever added, so the result is empty;
                        // with an empty input the result is firstValue alone.
                        if (!TextUtils.isEmpty(retval)) {
                            if (limit == 0 || output.size() < limit) {
                                if (!output.contains(item)) {
                                    output.add(item);
                                }
                            }
                        }
                    }
                }
                retval = TextUtils.join(delim, output);
            }

        } catch (Exception e) {
            retval = "";
        }

        return retval;
    }

    /**
     * Splits on "&" and groups the values by name in first-seen order. A name is URL-decoded only
     * when "=" appears after its first character, and a value is null when it is missing or empty.
     * For example, "a=1&a=2&b" gives {a: [1, 2], b: [null]}.
     */
    public static Map<String, List<String>> parseQuery(String query) throws UnsupportedEncodingException {
        final Map<String, List<String>> params = new LinkedHashMap<>();
        for (String param : query.split("&")) {
            final int split = param.indexOf("=");
            final String name = split > 0 ? URLDecoder.decode(param.substring(0, split), "UTF-8") : param;
            if (!params.containsKey(name)) {
                params.put(name, new LinkedList<String>());
            }

            final String value = split > 0 && param.length() > split + 1
                    ? URLDecoder.decode(param.substring(split + 1), "UTF-8")
                    : null;
            params.get(name).add(value);
        }
        return params;
    }

    public static List<String> getQueryValues(String query, String name) {
        try {
            Map<String, List<String>> params = parseQuery(query);
            if (params != null) {
                // This is null when the name does not occur.
                return params.get(name);
            }
        } catch (UnsupportedEncodingException e) {
            // ignore
        }
        return null;
    }

    public static String getQueryValue(String query, String name) {
        List<String> values = getQueryValues(query, name);
        // The result is null both when the name is absent and when its first occurrence has no
        // value.
        return values != null && values.size() > 0 ? values.get(0) : null;
    }

    public static String substringBefore(String input, String match) {
        String retval = null;
        // Returns null when match does not occur; "a.b" with "." gives "a".
        int idx = input.indexOf(match);
        if (idx >= 0) {
            retval = input.substring(0, idx);
        }
        return retval;
    }
}
