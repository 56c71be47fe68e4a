// Stand-in for the app's own backend (its functions, its content and user database host and its download host): an HTTP server on loopback that serves the Firebase database stand-in's tree the way the database's REST interface does, the functions and the content files.
package co.sylavik.backend;

import co.sylavik.shared.data.source.local.content.PopulateQuery;
import co.sylavik.shared.util.Utils;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Paths under /functions/ are the functions: what is posted is kept under "backend/{function}" and answered with
 * {"status":"ok"}; getUserbyAuthUid answers the user of that sign-in id; createPurchase keeps the purchase but refuses
 * it, since no store can verify it; subscriptions answers the subscription kept for the user (none). Paths under
 * /files/ are the content files that content objects name: PUT keeps the bytes, GET answers them. Any other path
 * ending in ".json" reads (GET, with shallow, orderBy with startAt/equalTo) or writes (PUT) the database tree.
 */
public final class LocalBackend {
    public static final int PORT = 47913;
    private static final Gson GSON = new Gson();
    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    private static HttpServer server;
    /** The PopulateQuery tables served, by their node. */
    private static final Map<String, String> NODES = new LinkedHashMap<>();
    /**
     * Columns named otherwise by the remote entities ("table.column" where the tables differ); "" for the local state and
     * for the skill's iOS icon, which its entity lacks. The files keep the rows' asset paths, whose bundled copies the app takes.
     */
    private static final Map<String, String> FIELDS = new LinkedHashMap<>();
    private static final List<String> BOOLEANS = Arrays.asList("deleted", "isHidden", "completionTimeEnabled", "isReleased", "removePreviousGoalHabits");

    static {
        String[] nodes = {"habit", "habit", "skill", "skill", "skilllevel", "skillLevel", "skillgoal", "skillGoal", "skilltrack", "skillTrack", "tip", "tip"};
        for (int i = 0; i < nodes.length; i += 2) {
            NODES.put(nodes[i], nodes[i + 1]);
        }
        String[] fields = {"id", "objectId", "isDeleted", "deleted", "countDownEnabled", "completionTimeEnabled", "countDownValue", "completionTimeValue",
                "habit.description", "descriptionHtml", "skilltrack.description", "chapterDescription", "skillTrack_id", "skillTrackId",
                "skill_id", "skillId", "goal_id", "skillGoalId", "habit_id", "habitId", "isCustom", "", "state", "", "started", "",
                "headLineSent", "", "headLineDismissed", "", "isRead", "", "icon", "iconUrl", "habit.iosIcon", "iosIconUrl", "iosIcon", "",
                "image", "imageUrl", "bigImage", "bigImageUrl", "topDecoImage", "topDecoImageUrl", "content", "contentUrl", "audio", "audioUrl",
                "headlineImage", "headlineImageUrl"};
        for (int i = 0; i < fields.length; i += 2) {
            FIELDS.put(fields[i], fields[i + 1]);
        }
    }

    private LocalBackend() {
    }

    /** Starts the server once per process on localhost:PORT. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/", LocalBackend::handle);
        server.createContext("/pages/", LocalBackend::page);
        server.start();
        FirebaseDatabase.getInstance().getReference().updateChildren(content());
    }

    /**
     * The content the app downloads: the rows of the app's own PopulateQuery for the device language, as the remote
     * entities name their fields, under content/{language}/9/1 (minor version 1); the ringtone and training nodes stay
     * empty, and "version-map" maps this app's version. Levels and goals also get the track of their skill, by which the
     * app asks for them.
     */
    static Map<String, Object> content() {
        Map<String, Map<String, Map<String, Object>>> nodes = new LinkedHashMap<>();
        for (String node : new String[]{"habit", "skill", "skillLevel", "skillGoal", "skillTrack", "tip", "ringtone", "training", "trainingStep", "trainingCategory"}) {
            nodes.put(node, new LinkedHashMap<>());
        }
        Matcher insert = Pattern.compile("INSERT INTO (\\w+)\\(([^)]*)\\) VALUES \\((.*)\\);").matcher("");
        Matcher value = Pattern.compile("'((?:[^']|'')*)'|([^,\\s]+)").matcher("");
        for (String sql : new PopulateQuery().getSql()) {
            if (!insert.reset(sql).matches() || !NODES.containsKey(insert.group(1))) {
                continue;
            }
            String table = insert.group(1);
            String[] columns = insert.group(2).split(", ");
            Map<String, Object> row = new LinkedHashMap<>();
            value.reset(insert.group(3));
            for (String column : columns) {
                value.find();
                Object v = value.group(1) != null ? value.group(1).replace("''", "'") : value.group(2).equals("null") ? null : Long.valueOf(value.group(2));
                String field = FIELDS.getOrDefault(table + "." + column, FIELDS.getOrDefault(column, column));
                if (v != null && !field.isEmpty()) {
                    row.put(field, field.equals("habitIds") ? v.toString().split(",") : BOOLEANS.contains(field) ? v.equals(1L) : v);
                }
            }
            // The remote levels give their reading time in minutes ("3 min" is 3).
            row.computeIfPresent("contentReadingTime", (k, v) -> v.toString().matches("\\d+ .*") ? Integer.valueOf(v.toString().split(" ")[0]) : null);
            nodes.get(NODES.get(table)).put((String) row.get("objectId"), row);
        }
        for (Map<String, Object> level : nodes.get("skillLevel").values()) {
            Object track = nodes.get("skill").get(level.get("skillId")).get("skillTrackId");
            level.put("skillTrackId", track);
            if (level.get("skillGoalId") != null) {
                nodes.get("skillGoal").get(level.get("skillGoalId")).put("skillTrackId", track);
            }
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("content/" + Utils.getDeviceLocale() + "/9/1", nodes);
        content.put("version-map/35306", map("android", 35306));
        return content;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            Object answer;
            if (path.startsWith("/files/")) {
                file(path.substring("/files/".length()), exchange);
                return;
            } else if (path.startsWith("/functions/")) {
                answer = function(path.substring("/functions/".length()).replace("/", ""), exchange, query);
            } else if (path.endsWith(".json")) {
                answer = database(path.substring(1, path.length() - ".json".length()), exchange, query);
            } else {
                send(exchange, 404, error("No such path " + path));
                return;
            }
            send(exchange, 200, answer);
        } catch (RuntimeException e) {
            // Every failure answers 500 with {"status":"error","message":...}, whereas Firebase's
            // REST interface reports its errors in an "error" field.
            send(exchange, 500, error(String.valueOf(e.getMessage())));
        }
    }

    private static void file(String name, HttpExchange exchange) throws IOException {
        if ("PUT".equals(exchange.getRequestMethod())) {
            FILES.put(name, bodyBytes(exchange));
            send(exchange, 200, map("status", "ok"));
            return;
        }
        byte[] bytes = FILES.get(name);
        if (bytes == null) {
            send(exchange, 404, error("No such file " + name));
            return;
        }
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Object function(String name, HttpExchange exchange, Map<String, String> query) throws IOException {
        String userId = userId(exchange);
        switch (name) {
            case "getUserbyAuthUid":
                return userByAuthUid(query.get("uid"));
            case "subscriptions": {
                Object subscription = read("backend/subscriptions/" + userId);
                return subscription != null ? subscription : map("hasActiveSubscription", false);
            }
            default: {
                Map<String, Object> received = new LinkedHashMap<>();
                received.put("userId", userId);
                received.put("body", GSON.fromJson(body(exchange), Object.class));
                received.put("receivedAt", System.currentTimeMillis());
                FirebaseDatabase.getInstance().getReference("backend").child(name).push().setValue(received);
                if (name.equals("createPurchase")) {
                    return error("The purchase could not be verified with the store");
                }
                return map("status", "ok");
            }
        }
    }

    private static Object userByAuthUid(String authUid) {
        Object users = read("user");
        if (authUid != null && users instanceof Map) {
            for (Map.Entry<?, ?> user : ((Map<?, ?>) users).entrySet()) {
                if (user.getValue() instanceof Map && authUid.equals(((Map<?, ?>) user.getValue()).get("authUid"))) {
                    Map<Object, Object> profile = new LinkedHashMap<>((Map<?, ?>) user.getValue());
                    profile.put("id", user.getKey());
                    return profile;
                }
            }
        }
        return null;
    }

    private static Object database(String path, HttpExchange exchange, Map<String, String> query) throws IOException {
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference(path);
        if ("PUT".equals(exchange.getRequestMethod())) {
            Object value = GSON.fromJson(body(exchange), Object.class);
            reference.setValue(value);
            return value;
        }
        Object value = read(path);
        String orderBy = unquote(query.get("orderBy"));
        // Firebase's REST interface answers 400 unless the rules declare an index for orderBy, and
        // it also understands "$key", "$value", endAt and limitToFirst/limitToLast. Here any child
        // field is filtered without an index, "$key" and "$value" are read as plain field names,
        // and the other parameters are ignored.
        if (orderBy != null && value instanceof Map) {
            Map<Object, Object> filtered = new LinkedHashMap<>();
            for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
                Object key = child.getValue() instanceof Map ? ((Map<?, ?>) child.getValue()).get(orderBy) : null;
                if (matches(key, unquote(query.get("startAt")), unquote(query.get("equalTo")))) {
                    filtered.put(child.getKey(), child.getValue());
                }
            }
            value = filtered;
        }
        if ("true".equals(query.get("shallow")) && value instanceof Map) {
            Map<Object, Object> keys = new LinkedHashMap<>();
            for (Object key : ((Map<?, ?>) value).keySet()) {
                keys.put(key, true);
            }
            value = keys;
        }
        return value;
    }

    /**
     * Firebase compares equalTo and startAt by type and orders strings too. Here equalTo compares
     * text forms after unquoting, so 5 and "5" match the same children, and number turns a parsed
     * 5.0 into "5". startAt keeps only numeric children at or above the bound.
     */
    private static boolean matches(Object key, String startAt, String equalTo) {
        if (equalTo != null) {
            return key != null && equalTo.equals(key instanceof Number ? number((Number) key) : String.valueOf(key));
        }
        if (startAt != null) {
            return key instanceof Number && ((Number) key).doubleValue() >= Double.parseDouble(startAt);
        }
        return true;
    }

    private static String number(Number number) {
        return number.doubleValue() == Math.rint(number.doubleValue()) ? Long.toString(number.longValue()) : number.toString();
    }

    private static Object read(String path) {
        AtomicReference<Object> result = new AtomicReference<>();
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                result.set(snapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        return result.get();
    }

    /** The user a request is made for: the header ending in "-User-Id" the app sends, else the signed-in token's. */
    private static String userId(HttpExchange exchange) {
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            if (header.getKey().toLowerCase().endsWith("-user-id") && !header.getValue().isEmpty()) {
                return header.getValue().get(0);
            }
        }
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        return authorization == null ? null : authorization.substring(authorization.lastIndexOf('.') + 1);
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                String key = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8");
                query.put(key, equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static String unquote(String value) {
        return value != null && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"") ? value.substring(1, value.length() - 1) : value;
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(bodyBytes(exchange), StandardCharsets.UTF_8);
    }

    private static byte[] bodyBytes(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> answer = map("status", "error");
        answer.put("message", message);
        return answer;
    }

    private static void send(HttpExchange exchange, int code, Object answer) throws IOException {
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** /pages/{name}: the app's own web pages (FAQ, terms, letters), the files in pages/ beside this file. */
    private static void page(HttpExchange exchange) throws IOException {
        java.nio.file.Path file = java.nio.file.Paths.get("stubs/co/sylavik/backend/pages", exchange.getRequestURI().getPath().substring("/pages/".length()));
        if (!java.nio.file.Files.isRegularFile(file)) {
            send(exchange, 404, error("No such page " + file.getFileName()));
            return;
        }
        byte[] bytes = java.nio.file.Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
