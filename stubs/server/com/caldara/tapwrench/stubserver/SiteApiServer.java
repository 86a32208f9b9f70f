/*
 * Stand-in for the site's web API used by the app's blog, calendar, guide and
 * upcoming-events screens, serving stubs/server/site-data.json (or the file named
 * by the system property "stubserver.data") on localhost for local runs and tests.
 */
package com.caldara.tapwrench.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.Executors;
import org.json.JSONArray;
import org.json.JSONObject;

public final class SiteApiServer {
    private static final DateTimeFormatter DATE =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC);
    private static boolean started;

    /** Answers with an error status and {"Message": ...}. */
    private static final class Fail extends Exception {
        final int status;
        Fail(int status, String message) { super(message); this.status = status; }
    }

    /** Starts the server once on 127.0.0.1:port; returns quietly if the port is taken. */
    public static synchronized void ensureStarted(int port) {
        if (started) return;
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (BindException e) {
            System.out.println("stub server: port " + port + " in use, assuming it is already running");
            return;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.setExecutor(Executors.newCachedThreadPool(r -> daemon(new Thread(r, "stub-server"))));
        server.createContext("/", SiteApiServer::handle);
        // Start from a daemon thread so the dispatcher thread it creates is a daemon too.
        Thread starter = daemon(new Thread(server::start));
        starter.start();
        try { starter.join(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        started = true;
        System.out.println("stub server: listening on http://localhost:" + port);
    }

    private static Thread daemon(Thread t) {
        t.setDaemon(true);
        return t;
    }

    public static void main(String[] args) throws InterruptedException {
        ensureStarted(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String body;
        try {
            body = answer(ex).toString();
        } catch (Exception e) {
            status = e instanceof Fail ? ((Fail) e).status : 500;
            body = "{\"Message\":" + JSONObject.quote(e instanceof Fail ? e.getMessage() : "Stub server error: " + e) + "}";
        }
        System.out.println("stub server: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private static Object answer(HttpExchange ex) throws Exception {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        Path file = Paths.get(System.getProperty("stubserver.data", "stubs/server/site-data.json"));
        JSONObject data = new JSONObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
        if (!data.optString("APIKey").equals(q.get("api_key"))) throw new Fail(401, "Invalid API key");

        String path = ex.getRequestURI().getPath();
        if (!path.startsWith("/api/") || !path.endsWith(".json")) throw new Fail(404, "Not found: " + path);
        String[] p = path.substring(5, path.length() - 5).split("/");
        int n = p.length;
        List<JSONObject> list = new ArrayList<>();
        if (n == 3 && p[0].equals("blogs") && p[2].equals("posts")) {
            JSONArray posts = data.getJSONObject("Blogs").optJSONArray(p[1]);
            if (posts == null) throw new Fail(404, "No blog for page part " + p[1]);
            list = objects(posts);
            list.sort(Comparator.comparing((JSONObject o) -> o.optString("DatePublished")).reversed());
            return new JSONArray(list);
        }
        if (n == 3 && p[0].equals("calendars") && p[2].equals("categories")) return calendar(data, p[1]).getJSONArray("Categories");
        if (n == 3 && p[0].equals("calendars") && p[2].equals("events")) {
            String category = q.get("category_id");
            String date = q.get("date");
            if (date != null && !date.matches("\\d{4}-\\d\\d-\\d\\d")) throw new Fail(400, "date must be yyyy-MM-dd");
            for (JSONObject e : objects(calendar(data, p[1]).getJSONArray("Events"))) {
                JSONObject shown = shown(e);
                if ((category == null || e.optString("CategoryId").equals(category))
                        && (date == null || shown.getString("StartDateTime").startsWith(date + "T"))) list.add(shown);
            }
            return sorted(list);
        }
        if (p[0].equals("guides") && (n == 2 || n == 3)) {
            JSONArray guides = data.getJSONObject("Guides").optJSONArray(p[1]);
            if (guides == null) throw new Fail(404, "No guides for page part " + p[1]);
            JSONArray out = new JSONArray();
            for (JSONObject g : objects(guides)) {
                if (n == 3 && g.optString("GuideId").equals(p[2])) return out.put(g);
                if (n == 2) {
                    g.remove("Locations");
                    out.put(g);
                }
            }
            if (n == 3) throw new Fail(404, "No guide " + p[2] + " in page part " + p[1]);
            return out;
        }
        if (n == 1 && p[0].equals("tags")) return data.getJSONArray("Tags");
        if (n == 1 && p[0].equals("upcomingevents")) {
            int days;
            try { days = Integer.parseInt(q.get("days")); } catch (NumberFormatException e) { days = 0; }
            if (days <= 0) throw new Fail(400, "days must be a positive number");
            String item = q.get("item_id");
            String type = q.get("item_type");
            Instant now = Instant.now();
            for (JSONObject e : allEvents(data)) {
                Instant start = start(e);
                if (start.isBefore(now) || start.isAfter(now.plusSeconds(86400L * days))) continue;
                for (JSONObject it : objects(e.optJSONArray("Items"))) {
                    if (it.optString("ItemId").equals(item) && (type == null || it.optString("ItemType").equals(type))) {
                        list.add(shown(e));
                        break;
                    }
                }
            }
            sorted(list);
            JSONArray ids = new JSONArray();
            for (JSONObject e : list) ids.put(e.optString("EventId"));
            return ids;
        }
        if (n == 1 && p[0].equals("events")) {
            String ids = q.get("ids");
            if (ids == null) throw new Fail(400, "ids is required");
            List<String> wanted = Arrays.asList(ids.replace(" ", "").split(","));
            for (JSONObject e : allEvents(data)) if (wanted.contains(e.optString("EventId"))) list.add(shown(e));
            return sorted(list);
        }
        throw new Fail(404, "Not found: " + path);
    }

    private static JSONObject calendar(JSONObject data, String id) throws Exception {
        JSONObject cal = data.getJSONObject("Calendars").optJSONObject(id);
        if (cal == null) throw new Fail(404, "No calendar " + id);
        return cal;
    }

    private static List<JSONObject> allEvents(JSONObject data) throws Exception {
        JSONObject cals = data.getJSONObject("Calendars");
        List<JSONObject> all = new ArrayList<>();
        for (Iterator<String> it = cals.keys(); it.hasNext(); ) all.addAll(objects(cals.getJSONObject(it.next()).getJSONArray("Events")));
        return all;
    }

    private static List<JSONObject> objects(JSONArray array) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) list.add(array.getJSONObject(i));
        return list;
    }

    private static JSONArray sorted(List<JSONObject> list) {
        list.sort(Comparator.comparing((JSONObject o) -> o.optString("StartDateTime")));
        return new JSONArray(list);
    }

    /** Stored events start DayOffset days from today (UTC), at StartTime. */
    private static Instant start(JSONObject e) throws Exception {
        return LocalDate.now(ZoneOffset.UTC).plusDays(e.getInt("DayOffset"))
                .atTime(LocalTime.parse(e.getString("StartTime"))).toInstant(ZoneOffset.UTC);
    }

    private static JSONObject shown(JSONObject e) throws Exception {
        Instant start = start(e);
        return new JSONObject().put("EventId", e.getInt("EventId")).put("Name", e.getString("Name"))
                .put("CategoryId", e.getInt("CategoryId")).put("StartDateTime", DATE.format(start))
                .put("EndDateTime", DATE.format(start.plusSeconds(60L * e.getInt("DurationMinutes"))));
    }
}
