// Stands in for Twitter Kit's OAuth1aHeaders (OAuth 1.0a signer): computes the Authorization header per RFC 5849
// (HMAC-SHA1 over the signature base string of method, base URL, query, form and oauth parameters).
package com.twitter.sdk.android.core.internal.oauth;

import android.util.Base64;

import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.internal.network.UrlUtils;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class OAuth1aHeaders {
    private static final SecureRandom RANDOM = new SecureRandom();

    public String getAuthorizationHeader(TwitterAuthConfig authConfig, TwitterAuthToken authToken, String callback, String method, String url, Map<String, String> postParams) {
        TreeMap<String, String> oauth = new TreeMap<>();
        if (callback != null) oauth.put("oauth_callback", callback);
        oauth.put("oauth_consumer_key", authConfig.consumerKey);
        oauth.put("oauth_nonce", Long.toHexString(RANDOM.nextLong()) + Long.toHexString(System.nanoTime()));
        oauth.put("oauth_signature_method", "HMAC-SHA1");
        oauth.put("oauth_timestamp", Long.toString(System.currentTimeMillis() / 1000));
        if (authToken != null) oauth.put("oauth_token", authToken.token);
        oauth.put("oauth_version", "1.0");

        // 3.4.1.3: query, form body and oauth parameters, name and value encoded, sorted by name, then value
        URI uri = URI.create(url);
        List<String> params = new ArrayList<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                params.add(UrlUtils.percentEncode(UrlUtils.urlDecode(eq < 0 ? pair : pair.substring(0, eq))) + "=" + (eq < 0 ? "" : UrlUtils.percentEncode(UrlUtils.urlDecode(pair.substring(eq + 1)))));
            }
        }
        // postParams must not be null here; Twitter Kit's signer accepts null for a request with
        // no form body.
        for (Map.Entry<String, String> e : postParams.entrySet()) params.add(UrlUtils.percentEncode(e.getKey()) + "=" + UrlUtils.percentEncode(e.getValue()));
        for (Map.Entry<String, String> e : oauth.entrySet()) params.add(UrlUtils.percentEncode(e.getKey()) + "=" + UrlUtils.percentEncode(e.getValue()));
        Collections.sort(params, (x, y) -> {
            int c = x.substring(0, x.indexOf('=')).compareTo(y.substring(0, y.indexOf('=')));
            return c != 0 ? c : x.substring(x.indexOf('=') + 1).compareTo(y.substring(y.indexOf('=') + 1));
        });
        StringBuilder normalized = new StringBuilder();
        for (String param : params) normalized.append(normalized.length() == 0 ? "" : "&").append(param);

        // 3.4.1.2: lower-case scheme and host, port only when not the default, path as sent
        String scheme = uri.getScheme().toLowerCase(Locale.US);
        int port = uri.getPort();
        boolean defaultPort = port == -1 || port == 80 && scheme.equals("http") || port == 443 && scheme.equals("https");
        String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
        String baseUri = scheme + "://" + uri.getHost().toLowerCase(Locale.US) + (defaultPort ? "" : ":" + port) + path;

        String base = method.toUpperCase(Locale.US) + "&" + UrlUtils.percentEncode(baseUri) + "&" + UrlUtils.percentEncode(normalized.toString());
        String key = UrlUtils.percentEncode(authConfig.consumerSecret) + "&" + UrlUtils.percentEncode(authToken == null ? "" : authToken.secret);
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            oauth.put("oauth_signature", Base64.encodeToString(mac.doFinal(base.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP));
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }

        StringBuilder header = new StringBuilder("OAuth ");
        for (Map.Entry<String, String> e : oauth.entrySet()) {
            if (header.length() > 6) header.append(", ");
            header.append(UrlUtils.percentEncode(e.getKey())).append("=\"").append(UrlUtils.percentEncode(e.getValue())).append('"');
        }
        return header.toString();
    }
}
