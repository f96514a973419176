// Stands in for the app's web API (the /Service1.svc service on ApiClient.apiHost) and for the track files on its
// host: answers from api-data.json (stubs/data) and keeps what the app sends in memory. Loopback only.
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

public class ApiServer {
    private final HttpServer server;
    private final JsonObject data;
    /**
     * Votes, like added comments, sign-ups and contact messages, live only in this object's
     * memory, so nothing the app sends outlives the process or a call to stop.
     */
    private final Map<String, Map<String, Boolean>> votes = new HashMap<>(); // album -> user -> like
    private final Set<String> trackPaths = new HashSet<>(), imagePaths = new HashSet<>();
    private final List<JsonObject> contacts = new ArrayList<>();
    /**
     * Every known track path is answered with these same bytes rather than a recorded track, so
     * each track plays as about one second of silence (40 frames × 1152 samples at 44,100 Hz ≈
     * 1.04 s) whatever its title.
     */
    private final byte[] mp3 = makeMp3(40);

    private ApiServer(int port) throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("/api-data.json")) {
            data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement a : data.getAsJsonArray("albums"))
            for (JsonElement t : a.getAsJsonObject().getAsJsonArray("Tracks")) trackPaths.add(trackUrl(a.getAsJsonObject(), t.getAsString()));
        for (JsonElement a : data.getAsJsonArray("albums")) imagePaths.add(cover(a.getAsJsonObject()));
        for (String[] k : new String[][]{{"artists", "ArtistPhoto"}, {"djs", "DJPhoto"}})
            for (JsonElement e : data.getAsJsonArray(k[0])) imagePaths.add(e.getAsJsonObject().get(k[1]).getAsString());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "api-stub"); t.setDaemon(true); return t; }));
        server.createContext("/", this::handle);
        server.start();
    }

    public static ApiServer start(int port) {
        try { return new ApiServer(port); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public int port() { return server.getAddress().getPort(); }

    public String url() { return "http://127.0.0.1:" + port(); }

    public void stop() { server.stop(0); }

    /** Contact form submissions received so far. */
    public synchronized List<JsonObject> contacts() { return new ArrayList<>(contacts); }

    public static void main(String[] args) throws InterruptedException {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("API stand-in at " + s.url() + " (set ApiClient.apiHost to it)");
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), type = "application/json; charset=utf-8";
        byte[] out;
        int code = 200;
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) body.write(buf, 0, n);
            synchronized (this) {
                JsonObject res = null;
                if (path.toLowerCase().startsWith("/service1.svc/"))
                    res = answer(path.substring(14).split("/"), body.toString("UTF-8"));
                if (res != null) out = res.toString().getBytes(StandardCharsets.UTF_8);
                else if (trackPaths.contains(path)) { out = mp3; type = "audio/mpeg"; }
                else if (imagePaths.contains(path)) { out = image(path); type = "image/jpeg"; }
                else if (path.equals("/account.aspx")) { out = accountPage(ex.getRequestURI().getQuery()); type = "text/html; charset=utf-8"; }
                else { code = 404; out = "{}".getBytes(StandardCharsets.UTF_8); }
            }
        } catch (RuntimeException e) {
            code = 400;
            out = "{}".getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private JsonObject answer(String[] p, String body) {
        JsonObject in = body.isEmpty() ? new JsonObject() : new JsonParser().parse(body).getAsJsonObject();
        switch (p[0]) {
            case "LoadAlbumByArt": return result(p[0], albums(a -> a.get("ArtistID").getAsString().equals(p[1]), "full"));
            case "LoadAlbumByDJ": return result(p[0], albums(a -> a.get("DJID").getAsString().equals(p[1]), "full"));
            case "LoadAlbumDetails": return result(p[0], albums(a -> a.get("AlbumID").getAsString().equals(p[1]), "full"));
            case "LoadAlbumsByCategory": {
                String c = p[1];
                return result(p[0], albums(a -> { int d = a.get("DaysAgo").getAsInt();
                    return c.equals("UpComing") ? d < 0 : c.equals("Today") ? d == 0 : c.equals("Indy") ? d >= 0 && a.get("Indy").getAsBoolean() : c.equals("Home") && d >= 0; }, "page"));
            }
            case "TrendingTop10Artists": {
                JsonArray all = albums(a -> a.get("DaysAgo").getAsInt() >= 0, "trending"), top = new JsonArray();
                List<JsonElement> list = new ArrayList<>();
                all.forEach(list::add);
                list.sort((x, y) -> y.getAsJsonObject().get("TotalStreams").getAsInt() - x.getAsJsonObject().get("TotalStreams").getAsInt());
                list.stream().limit(10).forEach(top::add);
                return result(p[0], top);
            }
            case "LoadTracksByAlbum": {
                JsonArray tracks = new JsonArray();
                JsonObject a = album(p[1]);
                if (a != null) {
                    JsonArray titles = a.getAsJsonArray("Tracks");
                    for (int i = 0; i < titles.size(); i++) {
                        String title = titles.get(i).getAsString();
                        JsonObject t = new JsonObject();
                        t.add("AlbumID", a.get("AlbumID"));
                        t.addProperty("TrackID", a.get("AlbumID").getAsInt() * 100 + i + 1);
                        t.addProperty("TrackTitle", title);
                        t.addProperty("TrackDescription", "Track " + (i + 1) + " of " + a.get("AlbumName").getAsString());
                        t.add("Artists", find("artists", "ArtistID", a.get("ArtistID").getAsString()).get("ArtistName"));
                        t.add("DjID", a.get("DJID"));
                        t.addProperty("TrackUrl", trackUrl(a, title));
                        t.addProperty("TrackStatus", true);
                        tracks.add(t);
                    }
                }
                return result(p[0], tracks);
            }
            case "AlbumViewsInsert":
            case "AlbumStreamsInsert": {
                String key = p[0].equals("AlbumViewsInsert") ? "Views" : "Streams";
                JsonObject a = album(p[1]);
                if (a == null) return result(p[0], 0);
                a.addProperty(key, (a.has(key) ? a.get(key).getAsInt() : 0) + 1);
                return result(p[0], a.get(key).getAsInt());
            }
            case "AlbumVotesInsert":
                votes.computeIfAbsent(p[1], k -> new HashMap<>()).put(p[3], p[2].equals("true"));
                return result(p[0], 1);
            case "AlbumVotesLike":
            case "AlbumVotesDisLike": {
                boolean like = p[0].equals("AlbumVotesLike");
                return result(p[0], (int) votes.getOrDefault(p[1], new HashMap<>()).values().stream().filter(v -> v == like).count());
            }
            case "LoadAlbumComments": {
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("comments")) {
                    JsonObject c = e.getAsJsonObject(), u = find("users", "UserID", c.get("UserID").getAsString()), o = new JsonObject();
                    if (!c.get("AlbumID").getAsString().equals(p[1])) continue;
                    o.add("FirstName", u == null ? JsonNull.INSTANCE : u.get("FirstName"));
                    o.add("AlbumComment", c.get("AlbumComment"));
                    o.add("VisitorPhoto", u == null ? JsonNull.INSTANCE : u.get("VisitorPhoto"));
                    o.add("CommentDateTime", c.get("CommentDateTime"));
                    list.add(o);
                }
                return result(p[0], list);
            }
            case "NewAlbumComment":
                if (!in.has("AlbumID") || !in.has("UserID") || !in.has("AlbumComment")) return success(0);
                data.getAsJsonArray("comments").add(in);
                return success(1);
            case "SignUpUser": {
                if (!in.has("EmailID") || !in.has("Password") || find("users", "EmailID", in.get("EmailID").getAsString()) != null) return success(0);
                JsonObject u = new JsonObject();
                u.addProperty("UserID", data.getAsJsonArray("users").size() + 1);
                u.add("FirstName", in.get("FirstName"));
                u.add("EmailID", in.get("EmailID"));
                u.add("Password", in.get("Password"));
                u.add("VisitorPhoto", JsonNull.INSTANCE);
                u.addProperty("NoOfDownloads", 0);
                for (String k : new String[]{"FacebookUrl", "InstagramUrl", "TwitterUrl", "GoogleUrl", "State", "Country"}) u.add(k, JsonNull.INSTANCE);
                data.getAsJsonArray("users").add(u);
                return success(1);
            }
            case "LoginUser": {
                JsonObject u = in.has("EmailID") ? find("users", "EmailID", in.get("EmailID").getAsString()) : null;
                if (u == null || !in.has("Password") || !u.get("Password").getAsString().equals(in.get("Password").getAsString())) return success(0);
                JsonObject user = u.deepCopy(), r = success(1);
                user.remove("Password");
                r.add("User", user);
                return r;
            }
            case "SubmitMixtapes":
                for (String k : new String[]{"Name", "Email", "Twitter", "Mixtapelink", "Comments"}) if (!in.has(k)) return success(0);
                contacts.add(in);
                return success(1);
            case "LoadArtists": return result(p[0], data.getAsJsonArray("artists"));
            case "LoadDJs": return result(p[0], data.getAsJsonArray("djs"));
            default: return null;
        }
    }

    /** The site's account page (WebViewActivity shows it): the profile of the user given as UserID. */
    private byte[] accountPage(String query) {
        JsonObject u = find("users", "UserID", query == null ? "" : query.replace("UserID=", ""));
        String html = u == null ? "<p>No such user</p>" : "<h1>" + u.get("FirstName").getAsString() + "</h1><p>"
                + u.get("EmailID").getAsString() + "</p>";
        return ("<html><body>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private static JsonObject result(String name, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof JsonElement) o.add(name + "Result", (JsonElement) value);
        else o.addProperty(name + "Result", (Number) value);
        return o;
    }

    private static JsonObject success(int ok) {
        JsonObject o = new JsonObject();
        o.addProperty("WasSuccessful", ok);
        return o;
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(list))
            if (e.getAsJsonObject().get(key).getAsString().equalsIgnoreCase(value)) return e.getAsJsonObject();
        return null;
    }

    private JsonObject album(String id) { return find("albums", "AlbumID", id); }

    private static String trackUrl(JsonObject album, String title) {
        return "/Uploads/Tracks/" + album.get("AlbumID").getAsString() + "/" + title + ".mp3";
    }

    /** Albums that pass the test, newest first, in the shape an endpoint gives: "full", "page" or "trending". */
    private JsonArray albums(Predicate<JsonObject> test, String shape) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("albums")) if (test.test(e.getAsJsonObject())) list.add(e.getAsJsonObject());
        list.sort((x, y) -> x.get("DaysAgo").getAsInt() - y.get("DaysAgo").getAsInt());
        JsonArray out = new JsonArray();
        for (JsonObject a : list) {
            JsonObject o = new JsonObject(), artist = find("artists", "ArtistID", a.get("ArtistID").getAsString()),
                    dj = find("djs", "DiscJockeyID", a.get("DJID").getAsString());
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, -a.get("DaysAgo").getAsInt());
            JsonElement djName = dj == null ? new JsonPrimitive("No DJ") : dj.get("DiscJockeyName");
            String cover = cover(a);
            int streams = a.get("Streams").getAsInt();
            if (shape.equals("trending")) {
                o.add("ARTISTID", a.get("ArtistID"));
                o.add("Atists", artist.get("ArtistName"));
                o.add("AtistPhotoImage", artist.get("ArtistPhoto"));
                o.add("DJID", a.get("DJID"));
                o.add("DJPhotoImage", dj == null ? JsonNull.INSTANCE : dj.get("DJPhoto"));
            } else if (shape.equals("full")) { // ids of artist and DJ come first, so a reader keyed on the last id seen gets AlbumID
                o.add("ArtistID", a.get("ArtistID"));
                o.add("ArtistName", artist.get("ArtistName"));
                o.add("DJID", a.get("DJID"));
            }
            o.add("DiscJockeyName", djName);
            o.add("AlbumID", a.get("AlbumID"));
            o.add("AlbumName", a.get("AlbumName"));
            o.addProperty("AlbumCoverPhotoUrl", cover);
            o.addProperty("TotalStreams", streams);
            if (shape.equals("trending")) { out.add(o); continue; }
            o.add("DownloadStatus", a.get("DownloadStatus"));
            o.addProperty("ReleaseDate", new SimpleDateFormat("MM/dd/yyyy").format(day.getTime()));
            if (shape.equals("full")) {
                o.add("Artists", artist.get("ArtistName"));
                o.addProperty("TrackCount", a.getAsJsonArray("Tracks").size());
                o.addProperty("TotalViews", a.has("Views") ? a.get("Views").getAsInt() : 0);
            }
            out.add(o);
        }
        return out;
    }

    private static String cover(JsonObject album) { return "/Uploads/Albums/" + album.get("AlbumID").getAsString() + ".jpg"; }

    /** A 64 x 64 picture of one colour, taken from the path, so each cover looks different. */
    private static byte[] image(String path) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(path.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 64, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    /** A short silent MP3: MPEG-1 Layer III frames, 128 kbps, 44.1 kHz, mono, zeroed payload (417 bytes each). */
    private static byte[] makeMp3(int frames) {
        byte[] b = new byte[417 * frames];
        for (int i = 0; i < b.length; i += 417) {
            b[i] = (byte) 0xFF; b[i + 1] = (byte) 0xFB; b[i + 2] = (byte) 0x90; b[i + 3] = (byte) 0xC4;
        }
        return b;
    }
}
