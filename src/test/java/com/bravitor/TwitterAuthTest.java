/*
 * Tests the Twitter SDK's guest auth, OAuth 1.0a signing, URL encoding, query parsing and Vine
 * card check. serve starts a loopback server that logs each request's auth headers into seen and
 * answers 403 to chosen guest tokens. call puts the guest interceptor, network interceptor and
 * authenticator into one OkHttp client, so the server tests can check headers, retry count and
 * final status. The signing test stops the request before it reaches the network and recomputes
 * its signature.
 */
package com.bravitor;

import com.sun.net.httpserver.HttpServer;
import com.twitter.sdk.android.core.GuestSessionProvider;
import com.twitter.sdk.android.core.Session;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.internal.VineCardUtils;
import com.twitter.sdk.android.core.internal.network.GuestAuthInterceptor;
import com.twitter.sdk.android.core.internal.network.GuestAuthNetworkInterceptor;
import com.twitter.sdk.android.core.internal.network.GuestAuthenticator;
import com.twitter.sdk.android.core.internal.network.OAuth1aInterceptor;
import com.twitter.sdk.android.core.internal.network.UrlUtils;
import com.twitter.sdk.android.core.internal.oauth.GuestAuthToken;
import com.twitter.sdk.android.core.models.BindingValues;
import com.twitter.sdk.android.core.models.Card;
import com.twitter.sdk.android.core.models.UserValue;

import org.junit.After;
import org.junit.Test;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Guest auth, 403 to 401, one retry, OAuth 1.0a signing, encoding, query parsing, card checks. */
public class TwitterAuthTest extends AppTestBase {
    private HttpServer server;
    /**
     * One entry per request the server saw, as {Authorization, x-guest-token}, with null for a
     * missing header; the list is synchronized because the handler adds to it on the server's
     * thread while the test reads it.
     */
    private final List<String[]> seen = Collections.synchronizedList(new ArrayList<>());

    /** Answers 403 to requests carrying a token in the refused list, else 200. */
    private String serve(List<String> refused) throws Exception {
        // Port 0 lets the system pick a free port, and loopback keeps the server local.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            String guest = ex.getRequestHeaders().getFirst("x-guest-token");
            seen.add(new String[]{ex.getRequestHeaders().getFirst("Authorization"), guest});
            // A "*" refuses every token, and -1 sends no body. For example, refused = [first
            // token] gives 403 to the first request and 200 to a retry with any other token.
            ex.sendResponseHeaders(refused.contains(guest) || refused.contains("*") ? 403 : 200, -1);
            ex.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/1.1/statuses/show.json";
    }

    @After
    public void stop() {
        if (server != null) server.stop(0);
    }

    private static Response call(GuestSessionProvider guests, String url) throws Exception {
        // The interceptor adds the session's headers and the network interceptor turns a 403 into
        // a 401. OkHttp consults the authenticator only on a 401, so this is what lets
        // GuestAuthenticator refresh the session and retry.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new GuestAuthInterceptor(guests))
                .addNetworkInterceptor(new GuestAuthNetworkInterceptor()).authenticator(new GuestAuthenticator(guests)).build();
        return client.newCall(new Request.Builder().url(url).build()).execute();
    }

    @Test
    public void guestRequestCarriesTokenAndRetriesWithAFreshOneOn403() throws Exception {
        GuestSessionProvider guests = new GuestSessionProvider();
        GuestAuthToken first = (GuestAuthToken) guests.refreshCurrentSession(null).getAuthToken();
        Response res = call(guests, serve(Collections.singletonList(first.getGuestToken())));
        assertEquals(200, res.code());
        // There are two requests: the refused one, then the single retry carrying a refreshed
        // token.
        assertEquals(2, seen.size());
        assertEquals("bearer " + first.getAccessToken(), seen.get(0)[0]);
        assertEquals(first.getGuestToken(), seen.get(0)[1]);
        GuestAuthToken fresh = (GuestAuthToken) guests.getCurrentSession().getAuthToken();
        assertFalse(fresh.getGuestToken().equals(first.getGuestToken()));
        assertEquals("bearer " + fresh.getAccessToken(), seen.get(1)[0]);
        assertEquals(fresh.getGuestToken(), seen.get(1)[1]);
    }

    @Test
    public void retriesOnlyOnceAndSendsNoHeadersWithoutSession() throws Exception {
        // A new provider has no session and "*" refuses everything. The first request goes out
        // with no headers, its 403 returns as 401, and the authenticator gets a session and
        // retries once. The retry's 401 then ends the call without a third request.
        Response res = call(new GuestSessionProvider(), serve(Collections.singletonList("*")));
        assertEquals(401, res.code());
        assertEquals(2, seen.size());
        assertNull(seen.get(0)[0]);
        assertTrue(seen.get(1)[0].startsWith("bearer "));
    }

    @Test
    public void oauthSignatureMatchesRfc5849BaseString() throws Exception {
        // Holds the request as the OAuth interceptor left it; the next interceptor answers 200
        // itself.
        Request[] sent = new Request[1];
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new OAuth1aInterceptor(new Session<>(new TwitterAuthToken("kkg2d1bg8f75shh5", "dh893hdasih9")),
                        new TwitterAuthConfig("9djdj82h48djs9d2", "j49sj3j29djd")))
                .addInterceptor(chain -> {
                    sent[0] = chain.request();
                    return new Response.Builder().request(sent[0]).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                            .body(ResponseBody.create(MediaType.parse("text/plain"), "")).build();
                }).build();
        client.newCall(new Request.Builder().url("http://example.com/request?b5=%3D%253D&a3=a&c%40=&a2=r%20b&q=x*y+z~")
                .post(new FormBody.Builder().add("c2", "").add("a3", "2 q").build()).build()).execute();
        // Only the query is rewritten, in stricter form: x*y+z~ becomes x%2Ay%20z~, with + read as
        // a space and * encoded.
        assertEquals("b5=%3D%253D&a3=a&c%40=&a2=r%20b&q=x%2Ay%20z~", sent[0].url().encodedQuery());
        Map<String, String> oauth = new TreeMap<>();
        // The nonce and timestamp differ on each call, so they are read back from the decoded
        // header pairs.
        Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(sent[0].header("Authorization"));
        while (m.find()) oauth.put(m.group(1), URLDecoder.decode(m.group(2), "UTF-8"));
        // The base string is the method, the URL without its query, then all query, body and
        // oauth_ parameters except the signature, sorted and encoded twice. For example, a3=2 q
        // sorts before a3=a, and r b becomes r%20b, then r%2520b.
        String base = "POST&http%3A%2F%2Fexample.com%2Frequest&a2%3Dr%2520b%26a3%3D2%2520q%26a3%3Da%26b5%3D%253D%25253D%26c%2540%3D%26c2%3D"
                + "%26oauth_consumer_key%3D9djdj82h48djs9d2%26oauth_nonce%3D" + oauth.get("oauth_nonce")
                + "%26oauth_signature_method%3DHMAC-SHA1%26oauth_timestamp%3D" + oauth.get("oauth_timestamp")
                + "%26oauth_token%3Dkkg2d1bg8f75shh5%26oauth_version%3D1.0%26q%3Dx%252Ay%2520z~";
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec("j49sj3j29djd&dh893hdasih9".getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        assertEquals(Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes(StandardCharsets.UTF_8))), oauth.get("oauth_signature"));
    }

    @Test
    public void strictPercentEncoding() {
        assertEquals("a%20b%2A~", UrlUtils.percentEncode("a b*~"));
        // No input is taken as already encoded: % becomes %25, so %7E turns into %257E, + becomes
        // %2B, and é goes out as UTF-8 C3 A9.
        assertEquals("~%257E%2B%25%C3%A9", UrlUtils.percentEncode("~%7E+%\u00e9"));
        assertEquals("", UrlUtils.percentEncode(null));
    }

    @Test
    public void queryParsing() {
        // Without decoding, a bare key a gets an empty value, and keys come out sorted, not in
        // input order.
        assertEquals("{a=, b=2, c=}", UrlUtils.getQueryParams("b=2&a&c=", false).toString());
        // Decoded, k%20y and v+1 become k y and v 1, the empty piece between && is skipped, and
        // x=1=2 keeps key x with an empty value.
        assertEquals("{k y=v 1, x=}", UrlUtils.getQueryParams("x=1=2&&k%20y=v+1", true).toString());
        // A repeated key keeps its last value, and both key and value stay encoded.
        assertEquals("{k%20y=v+1}", UrlUtils.getQueryParams("k%20y=old&k%20y=v+1", false).toString());
        assertTrue(UrlUtils.getQueryParams((String) null, true).isEmpty());
    }

    private static Card card(String name, String site) {
        Map<String, Object> values = new TreeMap<>();
        if (site != null) values.put("site", new UserValue(site));
        return new Card(new BindingValues(values), name);
    }

    @Test
    public void cardCheckNeedsPlayerOrVineFromTheVineSite() {
        // True only for the names player or vine with site 586671909; a different name, a
        // different site, a site of vine, or no site all give false.
        assertTrue(VineCardUtils.isVine(card("player", "586671909")));
        assertTrue(VineCardUtils.isVine(card("vine", "586671909")));
        assertFalse(VineCardUtils.isVine(card("summary", "586671909")));
        assertFalse(VineCardUtils.isVine(card("player", "12")));
        assertFalse(VineCardUtils.isVine(card("player", "vine")));
        assertFalse(VineCardUtils.isVine(card("player", null)));
    }
}
