/*
 * Static URL-encoding helpers. urlEncode and urlDecode wrap the UTF-8 form codec. percentEncode
 * turns form output into strict percent-encoding, which OAuth1aInterceptor uses when rewriting
 * queries before signing. getQueryParams splits a raw query into a map sorted by key. No method
 * keeps state, and null input gives an empty string or an empty map rather than an exception.
 */
package com.twitter.sdk.android.core.internal.network;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.TreeMap;

public final class UrlUtils {

    /**
     * Form-style encoding in UTF-8. Null becomes "".
     */
    public static String urlEncode(String value) {
        if (value == null) {
            return "";
        }
        try {
            // The checked exception is rethrown unchecked so callers need no try block. It can
            // arise only if the runtime does not know the charset name.
            return URLEncoder.encode(value, "UTF8");
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException(uee.getMessage(), uee);
        }
    }

    /**
     * Form-style decoding in UTF-8, so "+" becomes a space. Null becomes "".
     */
    public static String urlDecode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLDecoder.decode(value, "UTF8");
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException(uee.getMessage(), uee);
        }
    }

    /**
     * Turns form encoding into strict percent-encoding: "*" becomes "%2A", "+" becomes "%20", and
     * "%7E" becomes "~". For example, "a b*~" is first encoded as "a+b*%7E" and returned as
     * "a%20b%2A~".
     */
    public static String percentEncode(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // URLEncoder leaves letters, digits and ". - * _" as they are, turns a space into "+", and
        // percent-encodes everything else, including "~". So only three cases need patching below.
        String encoded = urlEncode(value);
        int max = encoded.length();
        int i = 0;
        while (i < max) {
            char ch = encoded.charAt(i);
            if (ch == '*') {
                sb.append("%2A");
            } else if (ch == '+') {
                sb.append("%20");
            } else if (ch == '%' && i + 2 < max && encoded.charAt(i + 1) == '7' && encoded.charAt(i + 2) == 'E') {
                // "%7E" becomes a literal tilde
                sb.append('~');
                // Skips the two characters after "%", which the tilde replaces. The bounds check
                // keeps that lookahead inside the string.
                i += 2;
            } else {
                sb.append(ch);
            }
            i++;
        }
        return sb.toString();
    }

    public static TreeMap<String, String> getQueryParams(URI uri, boolean decode) {
        // The raw query is still encoded, so the decode flag decides whether escapes are resolved.
        return getQueryParams(uri.getRawQuery(), decode);
    }

    /**
     * Parses a query into a map sorted by key. Null gives an empty map, and a later duplicate key
     * overwrites an earlier one. When decode is true, keys and values are decoded.
     */
    public static TreeMap<String, String> getQueryParams(String query, boolean decode) {
        TreeMap<String, String> map = new TreeMap<>();
        if (query == null) {
            return map;
        }
        // Pairs are split on "&" only. An empty piece, from an empty query or from "&&", gives an
        // empty name, and the isEmpty check below drops it.
        for (String pair : query.split("&")) {
            // split drops trailing empty pieces. So "b=2&a&c=" gives {a="", b="2", c=""}, and
            // "x=1=2" keeps x with an empty value.
            String[] nameValuePair = pair.split("=");
            if (nameValuePair.length == 2) {
                String key;
                if (decode) {
                    key = urlDecode(nameValuePair[0]);
                } else {
                    key = nameValuePair[0];
                }
                String value;
                if (decode) {
                    value = urlDecode(nameValuePair[1]);
                } else {
                    value = nameValuePair[1];
                }
                map.put(key, value);
            } else if (!TextUtils.isEmpty(nameValuePair[0])) {
                String key;
                if (decode) {
                    key = urlDecode(nameValuePair[0]);
                } else {
                    key = nameValuePair[0];
                }
                map.put(key, "");
            }
        }
        return map;
    }
}
