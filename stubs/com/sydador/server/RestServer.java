// Stand-in for the app's REST server (not to be had; no registry serves it): a small HTTP server on
// this machine (loopback) that answers the RestApi endpoints the app calls, in the JSON shapes of
// data/api/responses and data/entity. Its state lives in memory, seeded once from server-data.json
// beside this file (on the class path, else read from stubs/com/sydador/server/ under the working
// directory); every reply is computed from the request and that state. Point the app at it with the
// system property sydador.api.url (Constants.apiBaseUrl) set to url(). It also serves a placeholder
// JPEG (one solid colour a video) for each thumbnail URL it hands out. No seeded user is subscribed:
// only a recorded purchase or a test's own addUser makes one.
// Start: java -cp <classes>:<gson> com.sydador.server.RestServer PORT   (0 = a free port)
// or in-process: RestServer server = RestServer.start(0); ... server.url() ... server.stop();
// Errors: where the reply type has an error field the reply is HTTP 200 with that field
// (VerificationResponse/StatusResponse/ResultResponse "error", PromoCodeCheckResponse "status":"failed"
// + "error_message", ProfilesUpdateResponse without "result", PricingResponse/ReceiptResponse
// "status":"failed"); where it has none (stacks, search, suggestions, collection list, profiles, promo
// purchase record) an unknown user/profile/code gets an HTTP 4xx with {"error": ...}.
package com.sydador.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public final class RestServer {

    private static final Gson GSON = new Gson();
    private static final String DATA_FILE = "server-data.json";
    /** Suggestion ids the player treats as sections (PlayerActivityFragment.onSuggestionClick). */
    private static final int SECTION_CHANNEL = 9998;
    private static final int SECTION_CATEGORY = 9999;
    private static final int LANDING_SIZE = 8;
    private static final int SUGGESTION_LIMIT = 10;
    private static final String[] COLLECTION_KEYS = {"video_id", "video_external", "video_title",
            "video_thumbnail", "video_thumbnail_medium", "video_channel"};
    private static final String[] PROFILE_KEYS = {"profile_name", "thumbnail_id", "default", "isSet", "theme"};

    private static final class User {
        String email;
        boolean verified;
        boolean subscribed;
        final Map<String, JsonObject> profiles = new LinkedHashMap<>();
        /** profile_id -> items, newest first. */
        final Map<String, List<JsonObject>> collections = new HashMap<>();
    }

    private static final class Reply {
        final int code;
        final JsonElement body;
        /** A JPEG sent instead of body (the thumbnails). */
        final byte[] image;

        Reply(int code, JsonElement body) {
            this(code, body, null);
        }

        Reply(int code, JsonElement body, byte[] image) {
            this.code = code;
            this.body = body;
            this.image = image;
        }
    }

    private final HttpServer http;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final List<JsonObject> videos = new ArrayList<>();
    private final List<JsonObject> pricing = new ArrayList<>();
    private final Map<String, JsonObject> promos = new LinkedHashMap<>();
    private final JsonArray newUserProfiles;
    private final String thumbnailBase;
    private final List<JsonElement> analytics = new ArrayList<>();
    private final List<JsonObject> receipts = new ArrayList<>();
    private final List<JsonObject> redemptions = new ArrayList<>();
    private final List<String> sentMails = new ArrayList<>();

    private RestServer(HttpServer http, JsonObject data) {
        this.http = http;
        newUserProfiles = data.getAsJsonArray("new_user_profiles");
        thumbnailBase = data.get("thumbnail_base").getAsString();
        for (JsonElement e : data.getAsJsonArray("videos")) {
            videos.add(e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("pricing")) {
            pricing.add(e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("promo_codes")) {
            JsonObject promo = e.getAsJsonObject();
            promos.put(promo.get("code").getAsString().toUpperCase(Locale.ROOT), promo);
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            // The seed subscribes no one: only a recorded purchase or a test's addUser does.
            User user = putUser(u.get("uid").getAsString(), u.get("email").getAsString(),
                    u.get("verified").getAsBoolean(), false);
            if (u.has("profiles")) {
                user.profiles.clear();
                for (JsonElement p : u.getAsJsonArray("profiles")) {
                    JsonObject profile = p.getAsJsonObject().deepCopy();
                    user.profiles.put(profile.get("profile_id").getAsString(), profile);
                }
            }
            if (u.has("collections")) {
                for (Map.Entry<String, JsonElement> c : u.getAsJsonObject("collections").entrySet()) {
                    List<JsonObject> items = collection(user, c.getKey());
                    for (JsonElement ext : c.getValue().getAsJsonArray()) {
                        JsonObject item = collectionItem(videoByExternal(ext.getAsString()));
                        item.addProperty("device_id", "");
                        items.add(item);
                    }
                }
            }
        }
        http.createContext("/", this::handle);
    }

    /** Starts the server on the loopback address; port 0 picks a free port. */
    public static RestServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        RestServer server = new RestServer(http, loadData());
        http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        final RestServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("RestServer listening on " + server.url());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Base URL for Retrofit, ending with a slash. */
    public String url() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Adds a user (or updates the flags and e-mail of an existing one). A new user gets the
     * new_user_profiles of the data file and empty collections.
     */
    public synchronized void addUser(String uid, String email, boolean verified, boolean subscribed) {
        putUser(uid, email, verified, subscribed);
    }

    /** The analytics events received so far, in order. */
    public synchronized List<JsonElement> analytics() {
        return new ArrayList<>(analytics);
    }

    /** The receipts recorded so far, in order. */
    public synchronized List<JsonObject> receipts() {
        return new ArrayList<>(receipts);
    }

    /** The e-mails sent so far, as "kind:address" (kind: verification or username). */
    public synchronized List<String> sentMails() {
        return new ArrayList<>(sentMails);
    }

    private User putUser(String uid, String email, boolean verified, boolean subscribed) {
        User user = users.get(uid);
        if (user == null) {
            user = new User();
            for (JsonElement p : newUserProfiles) {
                JsonObject profile = p.getAsJsonObject().deepCopy();
                user.profiles.put(profile.get("profile_id").getAsString(), profile);
            }
            users.put(uid, user);
        }
        user.email = email == null ? "" : email;
        user.verified = verified;
        user.subscribed = subscribed;
        return user;
    }

    private static JsonObject loadData() throws IOException {
        InputStream in = RestServer.class.getResourceAsStream(DATA_FILE);
        if (in == null) {
            File file = new File("stubs/com/sydador/server/" + DATA_FILE);
            if (!file.isFile()) {
                throw new IOException(DATA_FILE + " is neither on the class path nor at " + file.getAbsolutePath());
            }
            in = new FileInputStream(file);
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String body = readBody(exchange.getRequestBody());
            synchronized (this) {
                reply = route(exchange.getRequestMethod(), segments(exchange.getRequestURI().getRawPath()),
                        parseForm(exchange.getRequestURI().getRawQuery()), body,
                        exchange.getRequestHeaders().getFirst("Content-Type"));
            }
        } catch (RuntimeException e) {
            reply = error(400, "Bad request: " + e);
        }
        byte[] bytes = reply.image != null ? reply.image : GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.image != null ? "image/jpeg" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        exchange.close();
    }

    private Reply route(String method, List<String> seg, Map<String, String> query, String body, String contentType) {
        String first = seg.isEmpty() ? "" : seg.get(0);
        int n = seg.size();
        if (n == 2 && method.equals("GET") && thumbnailBase.equals(first + "/")) {
            byte[] image = thumbnail(seg.get(1));
            if (image != null) return new Reply(200, null, image);
        }
        switch (first) {
            case "collector":
                if (n == 1 && method.equals("POST")) return collector(body);
                break;
            case "account":
                if (n == 3 && seg.get(1).equals("checkVerification") && method.equals("GET")) {
                    return ok(accountState(seg.get(2)));
                }
                if (n == 2 && seg.get(1).equals("accountState") && method.equals("POST")) {
                    return ok(accountState(string(json(body), "uid")));
                }
                if (n == 2 && seg.get(1).equals("resendVerificationEmail") && method.equals("POST")) {
                    return resendVerificationEmail(json(body));
                }
                break;
            case "stack":
                if (n == 2 && seg.get(1).equals("pretrial") && method.equals("GET")) return pretrialStack();
                if (n == 4 && seg.get(1).equals("main") && method.equals("GET")) {
                    return mainStack(seg.get(2), seg.get(3), query.get("v"), query.get("f"));
                }
                break;
            case "search":
                if (n == 1 && method.equals("GET")) return search(query);
                if (n == 4 && seg.get(1).equals("landing") && method.equals("GET")) {
                    return landing(seg.get(2), seg.get(3));
                }
                break;
            case "suggest":
                if (n == 3 && method.equals("GET")) return suggest(seg.get(1), seg.get(2), query.get("q"));
                break;
            case "collection":
                if (n >= 3 && seg.get(1).equals("test")) {
                    if (n == 4 && seg.get(2).equals("main") && method.equals("POST")) {
                        return addToCollection(seg.get(3), json(body), true);
                    }
                    if (n == 3 && method.equals("POST")) return addToCollection(seg.get(2), json(body), false);
                    if (n == 3 && method.equals("DELETE")) return deleteFromCollection(seg.get(2), json(body));
                    if (n == 5 && method.equals("GET")) return listCollection(seg.get(2), seg.get(3), seg.get(4));
                }
                break;
            case "user":
                if (n == 3 && seg.get(1).equals("profile") && method.equals("GET")) return profiles(seg.get(2));
                if (n == 2 && seg.get(1).equals("profile") && method.equals("PUT")) return updateProfiles(json(body));
                if (n == 2 && seg.get(1).equals("resendUsername") && method.equals("POST")) {
                    String email = contentType != null && contentType.startsWith("application/json")
                            ? string(json(body), "email") : parseForm(body).get("email");
                    return resendUsername(email);
                }
                break;
            case "pricing":
                if (n == 1 && method.equals("GET")) return pricing(query.get("pricing_option_type"));
                break;
            case "valid_code_check":
                if (n == 1 && method.equals("GET")) return checkPromoCode(query.get("promo_code"));
                break;
            case "record_successful_purchase":
                if (n == 1 && method.equals("GET")) {
                    return recordPurchase(query.get("promo_code"), query.get("user_id"));
                }
                break;
            case "receipt":
                if (n == 1 && method.equals("POST")) return receipt(json(body));
                break;
            default:
                break;
        }
        return error(404, "No endpoint " + method + " /" + String.join("/", seg));
    }

    // ---------------------------------------------------------------- account

    private JsonObject accountState(String uid) {
        User user = uid == null ? null : users.get(uid);
        JsonObject o = new JsonObject();
        o.addProperty("uid", uid);
        o.addProperty("isVerified", String.valueOf(user != null && user.verified));
        o.addProperty("accountState", user != null && user.subscribed ? "1" : "0");
        if (user == null) {
            o.addProperty("error", "Unknown user " + uid);
        }
        return o;
    }

    private Reply resendVerificationEmail(JsonObject body) {
        String email = string(body, "email");
        User user = isBlank(email) ? users.get(string(body, "uid")) : userByEmail(email);
        JsonObject o = new JsonObject();
        if (user == null || isBlank(user.email)) {
            o.addProperty("result", "failed");
            o.addProperty("error", "No account with the e-mail address " + email);
        } else {
            sentMails.add("verification:" + user.email);
            o.addProperty("result", "success");
        }
        return ok(o);
    }

    private Reply resendUsername(String email) {
        User user = isBlank(email) ? null : userByEmail(email);
        JsonObject o = new JsonObject();
        if (user == null) {
            o.addProperty("result", "false");
            o.addProperty("error", "No account with the e-mail address " + email);
        } else {
            sentMails.add("username:" + user.email);
            o.addProperty("result", "true");
        }
        return ok(o);
    }

    private User userByEmail(String email) {
        for (User user : users.values()) {
            if (!isBlank(user.email) && user.email.equalsIgnoreCase(email.trim())) return user;
        }
        return null;
    }

    // ---------------------------------------------------------------- profiles

    private Reply profiles(String uid) {
        User user = users.get(uid);
        if (user == null) return error(404, "Unknown user " + uid);
        JsonArray result = new JsonArray();
        for (JsonObject profile : user.profiles.values()) {
            result.add(profile.deepCopy());
        }
        JsonObject o = new JsonObject();
        o.add("result", result);
        return ok(o);
    }

    private Reply updateProfiles(JsonObject body) {
        String uid = string(body, "uid");
        User user = uid == null ? null : users.get(uid);
        JsonObject o = new JsonObject();
        if (user == null) {
            o.addProperty("error", "Unknown user " + uid);
            return ok(o);
        }
        if (!body.has("profiles") || !body.get("profiles").isJsonObject()) {
            o.addProperty("error", "No profiles given");
            return ok(o);
        }
        List<JsonObject> updates = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : body.getAsJsonObject("profiles").entrySet()) {
            JsonObject update = e.getValue().getAsJsonObject();
            String id = string(update, "profile_id");
            if (id == null || !user.profiles.containsKey(id)) {
                o.addProperty("error", "Unknown profile_id " + id + " in " + e.getKey());
                return ok(o);
            }
            updates.add(update);
        }
        for (JsonObject update : updates) {
            JsonObject profile = user.profiles.get(string(update, "profile_id"));
            for (String key : PROFILE_KEYS) {
                if (update.has(key) && !update.get(key).isJsonNull()) {
                    profile.addProperty(key, update.get(key).getAsString());
                }
            }
        }
        o.addProperty("result", "success");
        return ok(o);
    }

    // ---------------------------------------------------------------- stacks

    private Reply pretrialStack() {
        JsonObject result = new JsonObject();
        for (JsonObject video : catalogue()) {
            if (video.has("trial") && video.get("trial").getAsBoolean()) {
                result.add(video.get("video_id").getAsString(), videoJson(video));
            }
        }
        JsonObject o = new JsonObject();
        o.add("result", result);
        return ok(o);
    }

    /**
     * The profile's main stack: the catalogue newest first, without the videos in the profile's
     * collection. v = an external id: the videos related to it (its channel first, then its
     * categories). f = an external id: the main stack continued after that video (wrapping round).
     */
    private Reply mainStack(String uid, String profileId, String v, String f) {
        Reply bad = checkUserProfile(uid, profileId);
        if (bad != null) return bad;
        List<JsonObject> stack;
        if (v != null) {
            stack = related(v);
        } else {
            stack = profileStack(users.get(uid), profileId);
            if (f != null) {
                int at = indexOfExternal(stack, f);
                if (at >= 0) {
                    List<JsonObject> resumed = new ArrayList<>(stack.subList(at + 1, stack.size()));
                    resumed.addAll(stack.subList(0, at));
                    stack = resumed;
                }
            }
        }
        JsonObject o = new JsonObject();
        o.add("result", videoArray(stack));
        return ok(o);
    }

    private List<JsonObject> profileStack(User user, String profileId) {
        Set<String> collected = collectedExternals(user, profileId);
        List<JsonObject> stack = new ArrayList<>();
        for (JsonObject video : catalogue()) {
            if (!collected.contains(external(video))) stack.add(video);
        }
        return stack;
    }

    private List<JsonObject> related(String videoExternal) {
        JsonObject seed = videoByExternal(videoExternal);
        List<JsonObject> result = new ArrayList<>();
        if (seed == null) return result;
        for (JsonObject video : catalogue()) {
            if (video != seed && channel(video).equals(channel(seed))) result.add(video);
        }
        Set<String> seedCategories = new LinkedHashSet<>(categories(seed));
        for (JsonObject video : catalogue()) {
            if (video == seed || result.contains(video)) continue;
            for (String category : categories(video)) {
                if (seedCategories.contains(category)) {
                    result.add(video);
                    break;
                }
            }
        }
        return result;
    }

    // ---------------------------------------------------------------- search

    /**
     * One endpoint, four variants: k + name (a suggestion: 9998 = channel section, 9999 = category
     * section, else a text search on name), v (a video's external id: that video and the rest of its
     * channel), q (text: every word in the title, channel or a category), l (a search icon's
     * category). result_type: "empty" (none), "exact" (one), "standard" (more).
     */
    private Reply search(Map<String, String> query) {
        String uid = query.get("userId");
        if (uid == null || !users.containsKey(uid)) return error(404, "Unknown user " + uid);
        List<JsonObject> result = new ArrayList<>();
        if (query.containsKey("k")) {
            int k = Integer.parseInt(query.get("k"));
            String name = query.get("name") == null ? "" : query.get("name").trim();
            for (JsonObject video : catalogue()) {
                boolean match;
                if (k == SECTION_CHANNEL) {
                    match = channel(video).equalsIgnoreCase(name);
                } else if (k == SECTION_CATEGORY) {
                    match = hasCategory(video, name);
                } else {
                    match = matchesText(video, name);
                }
                if (match) result.add(video);
            }
        } else if (query.containsKey("v")) {
            JsonObject seed = videoByExternal(query.get("v"));
            if (seed != null) {
                result.add(seed);
                for (JsonObject video : catalogue()) {
                    if (video != seed && channel(video).equals(channel(seed))) result.add(video);
                }
            }
        } else if (query.containsKey("q")) {
            for (JsonObject video : catalogue()) {
                if (matchesText(video, query.get("q"))) result.add(video);
            }
        } else if (query.containsKey("l")) {
            for (JsonObject video : catalogue()) {
                if (hasCategory(video, query.get("l").trim())) result.add(video);
            }
        } else {
            return error(400, "search needs k and name, v, q or l");
        }
        return ok(searchResponse(result));
    }

    /** Landing: videos from the channels the profile collected, then the newest; none collected. */
    private Reply landing(String uid, String profileId) {
        Reply bad = checkUserProfile(uid, profileId);
        if (bad != null) return bad;
        User user = users.get(uid);
        Set<String> collected = collectedExternals(user, profileId);
        Set<String> channels = new LinkedHashSet<>();
        for (JsonObject item : collection(user, profileId)) {
            if (item.has("video_channel") && !item.get("video_channel").isJsonNull()) {
                channels.add(item.get("video_channel").getAsString());
            }
        }
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject video : catalogue()) {
            if (!collected.contains(external(video)) && channels.contains(channel(video))) result.add(video);
        }
        for (JsonObject video : catalogue()) {
            if (!collected.contains(external(video)) && !result.contains(video)) result.add(video);
        }
        return ok(searchResponse(result.subList(0, Math.min(LANDING_SIZE, result.size()))));
    }

    /** Terms starting with q (or with a word starting with q): categories, channels, titles. */
    private Reply suggest(String uid, String profileId, String q) {
        Reply bad = checkUserProfile(uid, profileId);
        if (bad != null) return bad;
        Map<String, Integer> terms = new LinkedHashMap<>();
        if (q != null && !q.trim().isEmpty()) {
            String prefix = q.trim().toLowerCase(Locale.ROOT);
            for (JsonObject video : catalogue()) {
                for (String category : categories(video)) {
                    if (startsWithPrefix(category, prefix)) terms.putIfAbsent(category, SECTION_CATEGORY);
                }
            }
            for (JsonObject video : catalogue()) {
                if (startsWithPrefix(channel(video), prefix)) terms.putIfAbsent(channel(video), SECTION_CHANNEL);
            }
            for (JsonObject video : catalogue()) {
                String title = video.get("video_title").getAsString();
                if (startsWithPrefix(title, prefix)) terms.putIfAbsent(title, video.get("video_id").getAsInt());
            }
        }
        JsonArray result = new JsonArray();
        for (Map.Entry<String, Integer> term : terms.entrySet()) {
            if (result.size() == SUGGESTION_LIMIT) break;
            JsonObject s = new JsonObject();
            s.addProperty("type_ahead_id", term.getValue());
            s.addProperty("type_ahead_name", term.getKey());
            result.add(s);
        }
        JsonObject o = new JsonObject();
        o.add("result", result);
        return ok(o);
    }

    private JsonObject searchResponse(List<JsonObject> result) {
        JsonObject o = new JsonObject();
        o.add("result", videoArray(result));
        o.addProperty("result_type", result.isEmpty() ? "empty" : result.size() == 1 ? "exact" : "standard");
        return o;
    }

    private static boolean matchesText(JsonObject video, String text) {
        String words = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        if (words.isEmpty()) return false;
        String haystack = (video.get("video_title").getAsString() + " " + channel(video) + " "
                + String.join(" ", categories(video))).toLowerCase(Locale.ROOT);
        for (String word : words.split("\\s+")) {
            if (!haystack.contains(word)) return false;
        }
        return true;
    }

    private static boolean startsWithPrefix(String term, String prefix) {
        String lower = term.toLowerCase(Locale.ROOT);
        if (lower.startsWith(prefix)) return true;
        for (String word : lower.split("[\\s/]+")) {
            if (word.startsWith(prefix)) return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- collections

    /**
     * main = true (collection/test/main/{uid}): a catalogue video joins the profile's collection.
     * main = false (collection/test/{uid}): the user's own recorded video, as sent, joins it (listed
     * on the device that sent it only).
     */
    private Reply addToCollection(String uid, JsonObject body, boolean main) {
        User user = users.get(uid);
        if (user == null) return status("failed", "Unknown user " + uid);
        String profileId = string(body, "profile_id");
        if (profileId == null || !user.profiles.containsKey(profileId)) {
            return status("failed", "Unknown profile_id " + profileId);
        }
        String videoExternal = string(body, "video_external");
        if (isBlank(videoExternal)) return status("failed", "No video_external");
        List<JsonObject> items = collection(user, profileId);
        if (indexOfExternal(items, videoExternal) >= 0) return status("failed", "Video already in collection");
        JsonObject item;
        if (main) {
            JsonObject video = videoByExternal(videoExternal);
            if (video == null) return status("failed", "Unknown video " + videoExternal);
            item = collectionItem(video);
        } else {
            item = new JsonObject();
            for (String key : COLLECTION_KEYS) {
                item.addProperty(key, string(body, key));
            }
            item.addProperty("own", true);
        }
        item.addProperty("device_id", string(body, "device_id"));
        item.addProperty("timestamp", string(body, "timestamp"));
        items.add(0, item);
        return status("success", null);
    }

    private Reply deleteFromCollection(String uid, JsonObject body) {
        User user = users.get(uid);
        if (user == null) return status("failed", "Unknown user " + uid);
        String profileId = string(body, "profile_id");
        if (profileId == null || !user.profiles.containsKey(profileId)) {
            return status("failed", "Unknown profile_id " + profileId);
        }
        List<JsonObject> items = collection(user, profileId);
        int at = indexOfExternal(items, string(body, "video_external"));
        if (at < 0) return status("failed", "Video not in collection");
        items.remove(at);
        return status("success", null);
    }

    private Reply listCollection(String uid, String profileId, String deviceId) {
        Reply bad = checkUserProfile(uid, profileId);
        if (bad != null) return bad;
        JsonArray result = new JsonArray();
        for (JsonObject item : collection(users.get(uid), profileId)) {
            boolean own = item.has("own") && item.get("own").getAsBoolean();
            if (own && !deviceId.equals(string(item, "device_id"))) continue;
            JsonObject entity = new JsonObject();
            for (String key : COLLECTION_KEYS) {
                entity.add(key, item.has(key) ? item.get(key) : JsonNull.INSTANCE);
            }
            result.add(entity);
        }
        JsonObject o = new JsonObject();
        o.add("result", result);
        return ok(o);
    }

    private List<JsonObject> collection(User user, String profileId) {
        return user.collections.computeIfAbsent(profileId, id -> new ArrayList<>());
    }

    private Set<String> collectedExternals(User user, String profileId) {
        Set<String> externals = new LinkedHashSet<>();
        for (JsonObject item : collection(user, profileId)) {
            externals.add(string(item, "video_external"));
        }
        return externals;
    }

    private JsonObject collectionItem(JsonObject video) {
        JsonObject full = videoJson(video);
        JsonObject item = new JsonObject();
        for (String key : COLLECTION_KEYS) {
            item.add(key, full.get(key));
        }
        return item;
    }

    // ---------------------------------------------------------------- pricing, promo codes, receipts

    private Reply pricing(String type) {
        JsonArray result = new JsonArray();
        for (JsonObject option : pricing) {
            if (option.get("pricing_option_type").getAsString().equals(type)) {
                double price = option.get("price").getAsDouble();
                JsonObject o = new JsonObject();
                o.add("id", option.get("id"));
                o.add("name", option.get("name"));
                o.add("label", option.get("label"));
                o.addProperty("price", price);
                o.add("currency", option.get("currency"));
                o.addProperty("savings", savings(option, price));
                o.addProperty("monthly", perMonth(option, price));
                o.add("item_vendor_reference", option.get("item_vendor_reference"));
                o.add("purchase_type", option.get("purchase_type"));
                o.add("country", option.get("country"));
                o.add("pricing_option_type", option.get("pricing_option_type"));
                result.add(o);
            }
        }
        JsonObject o = new JsonObject();
        if (result.size() == 0) {
            o.addProperty("status", "failed");
            o.addProperty("error", "No pricing options of type " + type);
        } else {
            o.addProperty("status", "success");
            o.add("result", result);
        }
        return ok(o);
    }

    private Reply checkPromoCode(String code) {
        JsonObject promo = isBlank(code) ? null : promos.get(code.trim().toUpperCase(Locale.ROOT));
        JsonObject o = new JsonObject();
        if (promo == null || promo.get("uses_left").getAsInt() <= 0) {
            o.addProperty("status", "failed");
            o.addProperty("error_message", promo == null ? "Invalid promo code " + code
                    : "Promo code " + promo.get("code").getAsString() + " has been used up");
            return ok(o);
        }
        String type = promo.get("pricing_option_type").getAsString();
        int percentOff = promo.get("percent_off").getAsInt();
        JsonObject defaults = new JsonObject();
        JsonObject reduced = new JsonObject();
        for (JsonObject option : pricing) {
            if (option.get("pricing_option_type").getAsString().equals(type)) {
                double price = option.get("price").getAsDouble();
                defaults.add(option.get("id").getAsString(), pricingOption(option, price));
                reduced.add(option.get("id").getAsString(),
                        pricingOption(option, round2(price * (100 - percentOff) / 100.0)));
            }
        }
        JsonObject slug = new JsonObject();
        slug.add("unique_slug", promo.get("code"));
        o.addProperty("status", "success");
        o.add("campaign", promo.getAsJsonObject("campaign").deepCopy());
        o.add("promo_code", slug);
        o.add("default_pricing_options", defaults);
        o.add("pricing_options", reduced);
        return ok(o);
    }

    private Reply recordPurchase(String code, String userId) {
        JsonObject promo = isBlank(code) ? null : promos.get(code.trim().toUpperCase(Locale.ROOT));
        if (promo == null) return promoError(404, "Invalid promo code " + code);
        if (userId == null || !users.containsKey(userId)) return promoError(404, "Unknown user " + userId);
        String slug = promo.get("code").getAsString();
        for (JsonObject redemption : redemptions) {
            if (slug.equals(string(redemption, "unique_slug")) && userId.equals(string(redemption, "user_id"))) {
                return promoError(409, "Promo code " + slug + " already redeemed by " + userId);
            }
        }
        if (promo.get("uses_left").getAsInt() <= 0) return promoError(409, "Promo code " + slug + " has been used up");
        promo.addProperty("uses_left", promo.get("uses_left").getAsInt() - 1);
        JsonObject o = new JsonObject();
        o.addProperty("id", redemptions.size() + 1);
        o.addProperty("user_id", userId);
        o.addProperty("unique_slug", slug);
        o.add("campaign_id", promo.getAsJsonObject("campaign").get("id"));
        redemptions.add(o);
        return ok(o.deepCopy());
    }

    /** Keeps a receipt for a known user, order and pricing option; the user is then subscribed. */
    private Reply receipt(JsonObject body) {
        String uid = string(body, "uid");
        User user = uid == null ? null : users.get(uid);
        String orderId = string(body, "order_id");
        JsonObject option = null;
        for (JsonObject o : pricing) {
            if (o.get("id").getAsString().equals(string(body, "pricing_id"))) option = o;
        }
        String failure = null;
        if (user == null) {
            failure = "Unknown user " + uid;
        } else if (isBlank(string(body, "receipt")) || isBlank(orderId)) {
            failure = "Missing receipt or order_id";
        } else if (option == null) {
            failure = "Unknown pricing_id " + string(body, "pricing_id");
        } else {
            for (JsonObject kept : receipts) {
                if (orderId.equals(string(kept, "order_id"))) failure = "Order " + orderId + " already recorded";
            }
        }
        JsonObject o = new JsonObject();
        if (failure != null) {
            o.addProperty("status", "failed");
            o.addProperty("result", failure);
            return ok(o);
        }
        receipts.add(body.deepCopy());
        user.subscribed = true;
        o.addProperty("status", "success");
        o.addProperty("result", "Receipt for order " + orderId + " recorded: " + option.get("label").getAsString()
                + " plan for " + uid);
        return ok(o);
    }

    private JsonObject pricingOption(JsonObject option, double price) {
        JsonObject o = new JsonObject();
        o.add("id", option.get("id"));
        o.add("name", option.get("name"));
        o.add("label", option.get("label"));
        o.addProperty("price", price);
        o.add("currency", option.get("currency"));
        o.addProperty("savings", savings(option, price));
        o.addProperty("price_per_month", String.valueOf(perMonth(option, price)));
        o.add("item_vendor_reference", option.get("item_vendor_reference"));
        o.add("purchase_type", option.get("purchase_type"));
        o.add("pricing_option_type", option.get("pricing_option_type"));
        o.add("country_name", option.get("country"));
        return o;
    }

    private static double perMonth(JsonObject option, double price) {
        return round2(price / option.get("months").getAsInt());
    }

    /** Percent saved per month against the dearest monthly rate of the same pricing type. */
    private int savings(JsonObject option, double price) {
        double base = 0;
        for (JsonObject o : pricing) {
            if (o.get("pricing_option_type").equals(option.get("pricing_option_type"))) {
                base = Math.max(base, o.get("price").getAsDouble() / o.get("months").getAsInt());
            }
        }
        return (int) Math.max(0, Math.round((1 - price / option.get("months").getAsInt() / base) * 100));
    }

    private static double round2(double value) {
        return Math.round(value * 100) / 100.0;
    }

    // ---------------------------------------------------------------- analytics

    private Reply collector(String body) {
        JsonElement event = JsonParser.parseString(body);
        if (!event.isJsonObject() || isBlank(string(event.getAsJsonObject(), "event_name"))) {
            JsonObject o = new JsonObject();
            o.addProperty("status", "failed");
            o.addProperty("error", "No event_name");
            return new Reply(400, o);
        }
        analytics.add(event);
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.addProperty("events", analytics.size());
        return ok(o);
    }

    // ---------------------------------------------------------------- catalogue helpers

    /** Active videos, newest first. */
    private List<JsonObject> catalogue() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject video : videos) {
            if ("active".equals(string(video, "video_status"))) list.add(video);
        }
        list.sort((a, b) -> string(b, "ts_create").compareTo(string(a, "ts_create")));
        return list;
    }

    private JsonObject videoByExternal(String videoExternal) {
        for (JsonObject video : catalogue()) {
            if (external(video).equals(videoExternal)) return video;
        }
        return null;
    }

    /** The VideoEntity JSON of a catalogue video: server-only keys dropped, thumbnails filled in. */
    private JsonObject videoJson(JsonObject video) {
        JsonObject o = video.deepCopy();
        o.remove("categories");
        o.remove("trial");
        String base = url() + thumbnailBase + external(video);
        if (!o.has("video_thumbnail")) o.addProperty("video_thumbnail", base + ".jpg");
        if (!o.has("video_thumbnail_small")) o.addProperty("video_thumbnail_small", base + "_s.jpg");
        if (!o.has("video_thumbnail_medium")) o.addProperty("video_thumbnail_medium", base + "_m.jpg");
        if (!o.has("video_thumbnail_large")) o.addProperty("video_thumbnail_large", base + "_l.jpg");
        return o;
    }

    /**
     * The picture behind each thumbnail URL that videoJson hands out: a solid placeholder whose hue
     * is the video's place in the data file, so the videos look apart. null for any other name.
     */
    private byte[] thumbnail(String name) {
        for (int i = 0; i < videos.size(); i++) {
            for (String size : new String[] {"", "_s", "_m", "_l"}) {
                if (name.equals(external(videos.get(i)) + size + ".jpg")) {
                    BufferedImage picture = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
                    int rgb = Color.HSBtoRGB((float) i / videos.size(), 0.6f, 0.9f);
                    for (int y = 0; y < picture.getHeight(); y++) {
                        for (int x = 0; x < picture.getWidth(); x++) {
                            picture.setRGB(x, y, rgb);
                        }
                    }
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    try {
                        ImageIO.write(picture, "jpg", out);
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                    return out.toByteArray();
                }
            }
        }
        return null;
    }

    private JsonArray videoArray(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject video : list) {
            array.add(videoJson(video));
        }
        return array;
    }

    private static String external(JsonObject video) {
        return video.get("video_external").getAsString();
    }

    private static String channel(JsonObject video) {
        return video.get("video_channel").getAsString();
    }

    private static List<String> categories(JsonObject video) {
        List<String> list = new ArrayList<>();
        if (video.has("categories")) {
            for (JsonElement e : video.getAsJsonArray("categories")) {
                list.add(e.getAsString());
            }
        }
        return list;
    }

    private static boolean hasCategory(JsonObject video, String category) {
        for (String c : categories(video)) {
            if (c.equalsIgnoreCase(category)) return true;
        }
        return false;
    }

    private static int indexOfExternal(List<JsonObject> list, String videoExternal) {
        for (int i = 0; i < list.size(); i++) {
            if (String.valueOf(string(list.get(i), "video_external")).equals(videoExternal)) return i;
        }
        return -1;
    }

    private Reply checkUserProfile(String uid, String profileId) {
        User user = users.get(uid);
        if (user == null) return error(404, "Unknown user " + uid);
        if (!user.profiles.containsKey(profileId)) return error(404, "Unknown profile " + profileId + " of " + uid);
        return null;
    }

    // ---------------------------------------------------------------- request/reply helpers

    private static Reply ok(JsonObject body) {
        return new Reply(200, body);
    }

    private static Reply error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return new Reply(code, o);
    }

    private static Reply promoError(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "failed");
        o.addProperty("error_message", message);
        return new Reply(code, o);
    }

    private static Reply status(String status, String error) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        if (error != null) o.addProperty("error", error);
        return ok(o);
    }

    private static String string(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return null;
        return o.get(key).getAsString();
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static JsonObject json(String body) {
        if (isBlank(body)) return new JsonObject();
        return JsonParser.parseString(body).getAsJsonObject();
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int read; (read = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, read);
        }
        return out.toString(StandardCharsets.UTF_8.name());
    }

    /** Path segments, each decoded; empty segments kept (an empty id stays an empty id). */
    private static List<String> segments(String rawPath) {
        String path = rawPath == null ? "" : rawPath;
        if (path.startsWith("/")) path = path.substring(1);
        if (path.endsWith("/")) path = path.substring(0, path.length() - 1);
        if (path.isEmpty()) return Collections.emptyList();
        List<String> list = new ArrayList<>();
        for (String s : Arrays.asList(path.split("/", -1))) {
            list.add(decode(s.replace("+", "%2B")));
        }
        return list;
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            map.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
