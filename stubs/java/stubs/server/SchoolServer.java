// Stand-in for the school's server, used by the launcher and the tests: a small JSON server on
// 127.0.0.1 whose data is loaded from stubs/data/school.json and kept (and changed) in memory.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SchoolServer {
    private static final String DEFAULT_DATA = "stubs/data/school.json";
    private static SchoolServer instance;

    private final HttpServer http;
    private final JSONObject data;

    /** Thrown by handlers to answer with {"error": message}. */
    private static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        ApiError(int status, String message) { super(message); this.status = status; }
    }

    private SchoolServer(int port, String dataPath) throws IOException, JSONException {
        data = new JSONObject(Files.readString(Path.of(dataPath), StandardCharsets.UTF_8));
        data.put("devices", new JSONObject());
        data.put("sessions", new JSONObject());
        data.put("refreshTokens", new JSONObject());
        data.put("passwordResets", new JSONArray());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.createContext("/photos/", this::photo);
        http.createContext("/files/", this::file);
        http.createContext("/uploads/", this::uploadedFile);
        http.start();
    }

    public static synchronized SchoolServer ensureStarted(int port) {
        if (instance == null) {
            try {
                instance = new SchoolServer(port, DEFAULT_DATA);
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("cannot start school server on port " + port, e);
            }
        }
        return instance;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        String dataPath = args.length > 1 ? args[1] : DEFAULT_DATA;
        synchronized (SchoolServer.class) {
            instance = new SchoolServer(port, dataPath);
        }
        System.out.println("School server on http://127.0.0.1:" + port + " (data " + dataPath + ")");
        new CountDownLatch(1).await();
    }

    public void stop() {
        http.stop(0);
        synchronized (SchoolServer.class) {
            if (instance == this) instance = null;
        }
    }

    public int port() { return http.getAddress().getPort(); }

    /** The live in-memory data (the object the server changes); lock on it while reading. */
    public JSONObject state() { return data; }

    // ---- request handling ----

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        String body;
        try {
            Object result;
            synchronized (data) {
                result = route(ex);
            }
            if (result instanceof String) {
                type = "text/html; charset=utf-8";
                body = (String) result;
            } else {
                body = result.toString();
            }
        } catch (ApiError e) {
            status = e.status;
            body = error(e.getMessage());
        } catch (JSONException | NumberFormatException e) {
            status = 400;
            body = error("bad request: " + e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            body = error("internal error: " + e);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** GET /photos/{width}x{height}/{rrggbb}.png: a photo of that size in one colour (the posts' media). */
    private void photo(HttpExchange ex) throws IOException {
        Matcher m = Pattern.compile("/photos/(\\d{1,4})x(\\d{1,4})/([0-9a-fA-F]{6})\\.png").matcher(ex.getRequestURI().getPath());
        if (!m.matches() || !"GET".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        BufferedImage image = new BufferedImage(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(Integer.parseInt(m.group(3), 16)));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        try (OutputStream out = ex.getResponseBody()) {
            png.writeTo(out);
        }
    }

    // ---- rooms mode: uploads ----

    /** Upload slots by id: folder, fileName, mimeType, the uploader and, once put, the bytes. */
    private final Map<String, Object[]> uploads = new HashMap<>();

    /** An upload slot for a signed-in user's file: PUT its bytes to presigned_url, then GET them from public_url. */
    private JSONObject uploadSlot(JSONObject u, JSONObject b) throws JSONException {
        String id = UUID.randomUUID().toString();
        String fileName = b.getString("fileName");
        synchronized (uploads) {
            uploads.put(id, new Object[] {b.getString("folder"), fileName, b.optString("mimeType"), u.get("id"), null});
        }
        return new JSONObject().put("id", id).put("presigned_url", "/uploads/" + id + "/put")
                .put("public_url", "/uploads/" + id + "/" + fileName);
    }

    /** The uploaded bytes (the folder, file and uploader stay readable to the tests). */
    public Object[] upload(String id) {
        synchronized (uploads) {
            return uploads.get(id);
        }
    }

    /** PUT /uploads/{id}/put keeps a slot's bytes (once); GET /uploads/{id}/{name} serves them. */
    private void uploadedFile(HttpExchange ex) throws IOException {
        String[] p = ex.getRequestURI().getPath().split("/");
        Object[] slot = p.length == 4 ? upload(p[2]) : null;
        int status = 404;
        byte[] bytes = new byte[0];
        if (slot != null && "PUT".equals(ex.getRequestMethod()) && p[3].equals("put") && slot[4] == null) {
            slot[4] = ex.getRequestBody().readAllBytes();
            status = 200;
        } else if (slot != null && "GET".equals(ex.getRequestMethod()) && p[3].equals(slot[1]) && slot[4] != null) {
            bytes = (byte[]) slot[4];
            status = 200;
            ex.getResponseHeaders().set("Content-Type", String.valueOf(slot[2]));
        }
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String error(String message) {
        try {
            return new JSONObject().put("error", message).toString();
        } catch (JSONException e) {
            return "{\"error\":\"error\"}";
        }
    }

    private Object route(HttpExchange ex) throws IOException, JSONException {
        String method = ex.getRequestMethod();
        String[] p = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String route = method + " " + String.join("/", p).replaceAll("(devices|sections|schools|classes)/[^/]+", "$1/*");
        if (method.equals("GET") && p.length == 2 && p[0].equals("pages")) return page(Integer.parseInt(p[1]));
        Object submitted = submitRoutes(ex, method, p, q);
        if (submitted != null) return submitted;
        switch (route) {
            case "GET privacy-policy":
                return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Privacy Policy</title></head><body><h1>"
                        + html(data.getJSONObject("district").getString("name")) + " Privacy Policy</h1><p>"
                        + html(data.getString("privacyPolicy")) + "</p></body></html>";
            case "GET api/school":
                return schoolJson(school(device(need(q, "deviceId")).getInt("activeSchoolId")));
            case "GET api/schools":
                return schoolList(device(need(q, "deviceId")), "true".equals(q.get("mine")), q.getOrDefault("q", ""));
            case "PUT api/devices/*/schools": {
                JSONObject dev = device(p[2]);
                JSONArray ids = body(ex).getJSONArray("schoolIds");
                for (int i = 0; i < ids.length(); i++) school(ids.getInt(i));
                dev.put("subscribedSchoolIds", ids);
                return schoolList(dev, false, "");
            }
            case "POST api/devices/*/active-school": {
                JSONObject s = school(body(ex).getInt("schoolId"));
                device(p[2]).put("activeSchoolId", s.getInt("id"));
                return schoolJson(s);
            }
            case "GET api/devices/*/default-school":
                return new JSONObject().put("schoolId", device(p[2]).getInt("defaultSchoolId"));
            case "PUT api/devices/*/default-school": {
                JSONObject s = school(body(ex).getInt("schoolId"));
                device(p[2]).put("defaultSchoolId", s.getInt("id"));
                return new JSONObject().put("schoolId", s.getInt("id"));
            }
            case "GET api/home":
                return home(school(Integer.parseInt(need(q, "schoolId"))));
            case "GET api/sections/*/items":
                return sectionItems(Integer.parseInt(p[2]), q);
            case "GET api/sections/*/documents":
                return documents(Integer.parseInt(p[2]), q);
            case "GET api/sections/*/disclaimer":
                return disclaimer(Integer.parseInt(p[2]));
            case "GET non-discrimination":
                return nonDiscriminationPage();
            case "GET api/sections/*/days":
                return eventDays(Integer.parseInt(p[2]), need(q, "month"));
            case "GET api/form":
                return form(Integer.parseInt(need(q, "id")), need(q, "deviceId"));
            case "POST api/form":
                return saveAnswers(Integer.parseInt(need(q, "id")), body(ex));
            case "GET api/schools/*/push-groups":
                return pushGroups(school(Integer.parseInt(p[2])), device(need(q, "deviceId")));
            case "PUT api/devices/*/push-groups": {
                JSONObject b = body(ex);
                JSONObject s = school(b.getInt("schoolId"));
                JSONArray enabled = b.getJSONArray("enabled");
                List<Integer> known = ids(s.getJSONArray("pushGroups"));
                for (int i = 0; i < enabled.length(); i++) {
                    if (!known.contains(enabled.getInt(i))) throw new ApiError(400, "unknown push group " + enabled.get(i));
                }
                JSONObject dev = device(p[2]);
                dev.getJSONObject("pushGroups").put(String.valueOf(s.getInt("id")), enabled);
                return pushGroups(s, dev);
            }
            case "GET api/languages":
                return languages(device(need(q, "deviceId")));
            case "PUT api/devices/*/language": {
                String code = body(ex).getString("code");
                if (find(data.getJSONArray("languages"), "code", code) == null) throw new ApiError(400, "unknown language " + code);
                JSONObject dev = device(p[2]);
                dev.put("language", code);
                return languages(dev);
            }
            case "POST api/login": {
                JSONObject b = body(ex);
                JSONArray users = data.getJSONArray("users");
                for (int i = 0; i < users.length(); i++) {
                    JSONObject u = users.getJSONObject(i);
                    if (u.getString("email").equalsIgnoreCase(b.optString("email", ""))
                            && u.getString("password").equals(b.optString("password", null))) {
                        return session(u);
                    }
                }
                throw new ApiError(401, "wrong email or password");
            }
            case "POST api/logout": {
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
                if (data.getJSONObject("sessions").remove(token) == null) throw new ApiError(401, "not signed in");
                return new JSONObject().put("loggedOut", true);
            }
            case "GET api/form-by-key":
                return formByKey(need(q, "key"));
            case "POST api/form-submissions":
                return submitForm(body(ex));
            case "POST api/uploads":
                return uploadSlot(signedIn(ex), body(ex));
            case "GET api/classes/*/assignments":
                return assignments(signedIn(ex), p[2], q.getOrDefault("type", "all"), q.get("wardId"));
            case "GET api/classes/*/threads":
                return threads(signedIn(ex), p[2], q);
            case "POST api/token":
                return refreshSession(body(ex).optString("refreshToken"));
            case "POST api/password-reset":
                return passwordReset(body(ex).optString("email"));
            case "GET api/me":
                return userInfo(signedIn(ex));
            case "GET api/wards":
                return wards(signedIn(ex));
            case "GET api/classes":
                return classes(signedIn(ex), q.get("wardId"));
            case "GET api/classes/*/posts":
                return classPosts(signedIn(ex), p[2], q.getOrDefault("type", "all"),
                        Integer.parseInt(q.getOrDefault("page", "0")), Integer.parseInt(q.getOrDefault("size", "20")));
            case "GET api/classes/*/info": {
                memberClass(signedIn(ex), p[2]);
                JSONObject info = data.getJSONObject("classInfo").optJSONObject(p[2]);
                return info == null ? new JSONObject().put("description", "").put("teachers", new JSONArray()) : info;
            }
            case "GET api/classes/*/new-count":
                return newCount(signedIn(ex), p[2], q.getOrDefault("type", "stream"), q.getOrDefault("after", ""));
            case "POST api/devices/*/phone": {
                JSONObject b = body(ex);
                JSONObject phone = new JSONObject().put("phoneUuid", b.getString("phoneUuid")).put("sku", b.getString("sku"));
                device(p[2]).put("phone", phone);
                return phone;
            }
            case "PUT api/users/me/push-token": {
                JSONObject b = body(ex);
                JSONObject user = signedIn(ex);
                JSONArray tokens = user.optJSONArray("pushTokens") == null ? new JSONArray() : user.getJSONArray("pushTokens");
                JSONArray kept = new JSONArray();
                for (int i = 0; i < tokens.length(); i++) {
                    if (!tokens.getString(i).equals(b.optString("oldToken"))) kept.put(tokens.getString(i));
                }
                user.put("pushTokens", kept.put(b.getString("newToken")));
                return new JSONObject().put("pushTokens", kept);
            }
            case "PUT api/devices/*/push-token": {
                String token = body(ex).getString("token");
                device(p[2]).put("pushToken", token);
                return new JSONObject().put("token", token);
            }
            default:
                throw new ApiError(404, "no such endpoint: " + method + " " + ex.getRequestURI().getPath());
        }
    }

    // ---- rooms mode: sessions, users, wards and classes ----

    /** A new session for the user: a token (in "sessions", as log out reads it) and a refresh token. */
    private JSONObject session(JSONObject u) throws JSONException {
        String token = UUID.randomUUID().toString();
        String refreshToken = UUID.randomUUID().toString();
        data.getJSONObject("sessions").put(token, u.getInt("id"));
        data.getJSONObject("refreshTokens").put(refreshToken, u.getInt("id"));
        return new JSONObject().put("token", token).put("refreshToken", refreshToken).put("user", userInfo(u));
    }

    /** A refresh token is used once: it is exchanged for a new session. */
    private JSONObject refreshSession(String refreshToken) throws JSONException {
        Object userId = data.getJSONObject("refreshTokens").remove(refreshToken);
        if (userId == null) throw new ApiError(401, "the session has expired");
        return session(find(data.getJSONArray("users"), "id", userId));
    }

    private JSONObject passwordReset(String email) throws JSONException {
        if (find(data.getJSONArray("users"), "email", email) == null) throw new ApiError(404, "no account with email " + email);
        data.getJSONArray("passwordResets").put(email);
        return new JSONObject().put("sent", true);
    }

    private JSONObject signedIn(HttpExchange ex) throws JSONException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        Object userId = data.getJSONObject("sessions").opt(auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "");
        if (userId == null) throw new ApiError(401, "not signed in");
        return find(data.getJSONArray("users"), "id", userId);
    }

    private static JSONObject userInfo(JSONObject u) throws JSONException {
        return copy(u, "id", "name", "email", "type").put("urnUserId", "urn:user:" + u.getInt("id"));
    }

    private JSONArray wards(JSONObject u) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray ids = u.optJSONArray("wards");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            out.put(copy(find(data.getJSONArray("users"), "id", ids.getInt(i)), "id", "name"));
        }
        return out;
    }

    /** The user's own classes, or those of one of a parent's wards. */
    private JSONArray classes(JSONObject u, String wardId) throws JSONException {
        int studentId = u.getInt("id");
        if (wardId != null && !wardId.isEmpty()) {
            if (!ids(u.optJSONArray("wards") == null ? new JSONArray() : u.getJSONArray("wards")).contains(Integer.parseInt(wardId))) {
                throw new ApiError(403, "not your ward: " + wardId);
            }
            studentId = Integer.parseInt(wardId);
        }
        JSONArray out = new JSONArray();
        for (JSONObject c : list(data.getJSONArray("classes"))) {
            if (ids(c.getJSONArray("studentIds")).contains(studentId)) out.put(copy(c, "id", "name"));
        }
        return out;
    }

    // ---- rooms mode: a class's posts ----

    /** The class, when the user (or one of a parent's wards) is in it; else refused. */
    private JSONObject memberClass(JSONObject u, String classId) throws JSONException {
        JSONObject c = find(data.getJSONArray("classes"), "id", Integer.parseInt(classId));
        if (c == null) throw new ApiError(404, "unknown class " + classId);
        List<Integer> students = ids(c.getJSONArray("studentIds"));
        List<Integer> ward = ids(u.optJSONArray("wards") == null ? new JSONArray() : u.getJSONArray("wards"));
        if (!students.contains(u.getInt("id")) && ward.stream().noneMatch(students::contains)) {
            throw new ApiError(403, "not your class: " + classId);
        }
        return c;
    }

    /** A page of the class's posts of one type (all: every type), newest first. */
    private JSONArray classPosts(JSONObject u, String classId, String type, int page, int size) throws JSONException {
        memberClass(u, classId);
        JSONArray all = data.getJSONObject("classPosts").optJSONArray(classId);
        List<JSONObject> posts = new ArrayList<>();
        for (JSONObject post : list(all == null ? new JSONArray() : all)) {
            if (type.equals("all") || post.getString("type").equals(type)) posts.add(post);
        }
        posts.sort((a, b) -> b.optString("date").compareTo(a.optString("date")));
        JSONArray out = new JSONArray();
        for (int i = page * size; i < Math.min(posts.size(), (page + 1) * size); i++) out.put(posts.get(i));
        return out;
    }

    /**
     * How many of the class's items are newer than the item {@code after} (all without one): its
     * posts (type stream, by "date") or its assignments (type classwork, by "assignedDate").
     */
    private JSONObject newCount(JSONObject u, String classId, String type, String after) throws JSONException {
        memberClass(u, classId);
        boolean classwork = type.equals("classwork");
        JSONObject byClass = data.optJSONObject(classwork ? "classAssignments" : "classPosts");
        JSONArray items = byClass == null ? null : byClass.optJSONArray(classId);
        String field = classwork ? "assignedDate" : "date";
        String since = "";
        for (JSONObject item : list(items == null ? new JSONArray() : items)) {
            if (String.valueOf(item.opt("id")).equals(after)) since = item.optString(field);
        }
        int count = 0;
        for (JSONObject item : list(items == null ? new JSONArray() : items)) {
            if (item.optString(field).compareTo(since) > 0) count++;
        }
        return new JSONObject().put("count", count).put("type", type);
    }

    // ---- data helpers ----

    private JSONObject device(String id) throws JSONException {
        if (id.isEmpty()) throw new ApiError(400, "deviceId is required");
        JSONObject devices = data.getJSONObject("devices");
        JSONObject dev = devices.optJSONObject(id);
        if (dev == null) {
            dev = new JSONObject()
                    .put("activeSchoolId", data.getInt("defaultSchoolId"))
                    .put("defaultSchoolId", data.getInt("defaultSchoolId"))
                    .put("subscribedSchoolIds", new JSONArray(data.getJSONArray("defaultSubscribedSchoolIds").toString()))
                    .put("pushGroups", new JSONObject())
                    .put("language", data.getString("defaultLanguage"));
            devices.put(id, dev);
        }
        return dev;
    }

    private JSONObject school(int id) throws JSONException {
        JSONObject s = find(data.getJSONArray("schools"), "id", id);
        if (s == null) throw new ApiError(404, "unknown school " + id);
        return s;
    }

    private JSONObject schoolJson(JSONObject s) throws JSONException {
        JSONArray sections = new JSONArray();
        JSONArray all = s.getJSONArray("sections");
        for (int i = 0; i < all.length(); i++) {
            sections.put(copy(all.getJSONObject(i), "id", "name", "type", "icon", "filters", "url"));
        }
        return copy(s, "id", "name", "title", "subtitle", "alias", "homeEnabled", "logoUrl").put("sections", sections);
    }

    private JSONArray schoolList(JSONObject dev, boolean mine, String text) throws JSONException {
        List<Integer> subscribed = ids(dev.getJSONArray("subscribedSchoolIds"));
        String needle = text.toLowerCase(Locale.ROOT);
        JSONArray out = new JSONArray();
        JSONArray schools = data.getJSONArray("schools");
        for (int i = 0; i < schools.length(); i++) {
            JSONObject s = schools.getJSONObject(i);
            boolean sub = subscribed.contains(s.getInt("id"));
            if (mine && !sub) continue;
            if (!s.getString("name").toLowerCase(Locale.ROOT).contains(needle)
                    && !s.getString("city").toLowerCase(Locale.ROOT).contains(needle)) continue;
            out.put(copy(s, "id", "name", "alias", "city").put("subscribed", sub)
                    .put("active", s.getInt("id") == dev.getInt("activeSchoolId")));
        }
        return out;
    }

    private JSONObject home(JSONObject s) throws JSONException {
        JSONObject h = s.getJSONObject("home");
        List<JSONObject> combined = list(h.getJSONArray("combined"));
        combined.sort((a, b) -> b.optString("date").compareTo(a.optString("date")));
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
        List<JSONObject> events = eventItems(s);
        events.sort((a, b) -> {
            boolean ua = a.optString("date").compareTo(now) >= 0, ub = b.optString("date").compareTo(now) >= 0;
            if (ua != ub) return ua ? -1 : 1;
            return ua ? a.optString("date").compareTo(b.optString("date")) : b.optString("date").compareTo(a.optString("date"));
        });
        List<JSONObject> menus = diningDays(s);
        String today = LocalDate.now().toString();
        for (int i = 0; i < menus.size(); i++) {
            if (today.equals(menus.get(i).optString("date"))) {
                menus.add(0, menus.remove(i));
                break;
            }
        }
        return new JSONObject().put("header", h.getJSONObject("header")).put("combined", new JSONArray(combined))
                .put("events", new JSONArray(events)).put("gallery", new JSONArray(menus));
    }

    private JSONObject sectionItems(int sectionId, Map<String, String> q) throws JSONException {
        JSONObject section = null;
        JSONArray schools = data.getJSONArray("schools");
        for (int i = 0; i < schools.length() && section == null; i++) {
            section = find(schools.getJSONObject(i).getJSONArray("sections"), "id", sectionId);
        }
        if (section == null) throw new ApiError(404, "unknown section " + sectionId);
        int page = Integer.parseInt(q.getOrDefault("page", "0"));
        int size = Integer.parseInt(q.getOrDefault("size", "20"));
        if (page < 0 || size < 1) throw new ApiError(400, "page must be >= 0 and size >= 1");
        String text = q.getOrDefault("q", "").toLowerCase(Locale.ROOT);
        List<String> filters = q.getOrDefault("filter", "").isEmpty() ? List.of() : List.of(q.get("filter").split(","));
        List<JSONObject> matching = new ArrayList<>();
        for (JSONObject item : list(section.getJSONArray("items"))) {
            String hay = (item.optString("title") + "\n" + item.optString("subtitle") + "\n" + item.optString("html")
                    + "\n" + item.optString("first") + " " + item.optString("last") + "\n" + item.optString("department"))
                    .toLowerCase(Locale.ROOT);
            if (!hay.contains(text)) continue;
            if (!filters.isEmpty() && !filters.contains(item.optString("filterId", item.optString("sportId")))) continue;
            if (!onDay(item, q.getOrDefault("date", ""))) continue;
            matching.add(item);
        }
        if ("dining".equals(section.optString("type"))) matching.sort(Comparator.comparing(item -> item.optString("date")));
        int from = (int) Math.min((long) page * size, matching.size());
        int to = (int) Math.min((long) from + size, matching.size());
        return new JSONObject().put("page", page).put("size", size).put("total", matching.size())
                .put("items", new JSONArray(matching.subList(from, to)));
    }

    // ---- documents ----

    /**
     * A documents section's folder (q "folder", the top when none) with its entries, or with q "q"
     * the files and folders anywhere in the section whose names hold that text. Folders at the top
     * are root directories; entries inside a folder are child entries; search results are neither.
     */
    private JSONObject documents(int sectionId, Map<String, String> q) throws JSONException {
        JSONObject section = null;
        JSONArray schools = data.getJSONArray("schools");
        for (int i = 0; i < schools.length() && section == null; i++) {
            section = find(schools.getJSONObject(i).getJSONArray("sections"), "id", sectionId);
        }
        if (section == null || !section.has("documents")) throw new ApiError(404, "no documents section " + sectionId);
        String text = q.getOrDefault("q", "").toLowerCase(Locale.ROOT);
        JSONArray out = new JSONArray();
        if (!text.isEmpty()) {
            search(section.getJSONArray("documents"), text, out);
            return new JSONObject().put("id", 0).put("name", section.getString("name")).put("itemCount", out.length()).put("items", out);
        }
        long folderId = Long.parseLong(q.getOrDefault("folder", "0"));
        JSONObject folder = folderId == 0 ? new JSONObject().put("id", 0).put("name", section.getString("name"))
                .put("entries", section.getJSONArray("documents")) : findEntry(section.getJSONArray("documents"), folderId);
        if (folder == null || !folder.has("entries")) throw new ApiError(404, "unknown folder " + folderId);
        JSONArray entries = folder.getJSONArray("entries");
        for (int i = 0; i < entries.length(); i++) out.put(entry(entries.getJSONObject(i), folderId != 0, folderId == 0));
        return new JSONObject().put("id", folderId).put("name", folder.getString("name")).put("itemCount", out.length()).put("items", out);
    }

    private void search(JSONArray entries, String text, JSONArray out) throws JSONException {
        for (JSONObject e : list(entries)) {
            if (e.optString(e.has("entries") ? "name" : "fileName").toLowerCase(Locale.ROOT).contains(text)) out.put(entry(e, false, false));
            if (e.has("entries")) search(e.getJSONArray("entries"), text, out);
        }
    }

    private static JSONObject findEntry(JSONArray entries, long id) throws JSONException {
        for (JSONObject e : list(entries)) {
            if (e.getLong("id") == id) return e;
            JSONObject inner = e.has("entries") ? findEntry(e.getJSONArray("entries"), id) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** An entry as the app reads it: a folder with its count, or a file with the address it is served at. */
    private static JSONObject entry(JSONObject e, boolean child, boolean root) throws JSONException {
        if (e.has("entries")) {
            return copy(e, "id", "name").put("type", "folder").put("itemCount", e.getJSONArray("entries").length())
                    .put("childFile", child).put("rootDirectory", root);
        }
        return copy(e, "id", "fileName", "fileExtension", "fileSize").put("type", "file").put("childFile", child)
                .put("url", "/files/" + e.getLong("id") + "/" + e.getString("fileName") + "." + e.getString("fileExtension"));
    }

    /** GET /files/{id}/{name}: a documents section's file (a short text naming it; the stand-in keeps no bytes). */
    private void file(HttpExchange ex) throws IOException {
        String[] p = ex.getRequestURI().getPath().split("/");
        String body = null;
        try {
            for (JSONObject s : list(data.getJSONArray("schools"))) {
                for (JSONObject section : list(s.getJSONArray("sections"))) {
                    JSONObject e = p.length == 4 && p[2].matches("\\d{1,18}") && section.has("documents")
                            ? findEntry(section.getJSONArray("documents"), Long.parseLong(p[2])) : null;
                    if (e != null && e.has("fileName")) body = e.getString("fileName") + "." + e.getString("fileExtension") + "\n";
                }
            }
        } catch (JSONException e) {
            body = null;
        }
        if (body == null || !"GET".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- dining ----

    /** A school's days' menus: its dining section's items (the home feed's menus are the same records), else its home's own. */
    private static List<JSONObject> diningDays(JSONObject s) throws JSONException {
        JSONObject section = find(s.getJSONArray("sections"), "type", "dining");
        return section == null ? list(s.getJSONObject("home").getJSONArray("menus")) : list(section.getJSONArray("items"));
    }

    /** A dining section's disclaimer {text, url, title}; empty when it has none. */
    private JSONObject disclaimer(int sectionId) throws JSONException {
        for (JSONObject s : list(data.getJSONArray("schools"))) {
            JSONObject section = find(s.getJSONArray("sections"), "id", sectionId);
            if (section != null) return section.optJSONObject("disclaimer") == null ? new JSONObject() : section.getJSONObject("disclaimer");
        }
        throw new ApiError(404, "unknown section " + sectionId);
    }

    /** The district's non-discrimination statement, the page a dining disclaimer opens. */
    private String nonDiscriminationPage() throws JSONException {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Non-Discrimination Statement</title></head><body><h1>"
                + html(data.getJSONObject("district").getString("name")) + " Non-Discrimination Statement</h1><p>"
                + html(data.getString("nonDiscriminationStatement")) + "</p></body></html>";
    }

    // ---- events ----

    /** The school's events section's items: the home feed's events are the same records. */
    private static List<JSONObject> eventItems(JSONObject s) throws JSONException {
        JSONObject section = find(s.getJSONArray("sections"), "type", "events");
        return section == null ? new ArrayList<>() : list(section.getJSONArray("items"));
    }

    /** Whether the item takes place on day ("yyyy-MM-dd", empty for any day): its first to its last day. */
    private static boolean onDay(JSONObject item, String day) {
        if (day.isEmpty()) return true;
        String first = item.optString("date");
        String last = item.optString("endDate", "").isEmpty() ? first : item.optString("endDate");
        return first.length() >= 10 && first.substring(0, 10).compareTo(day) <= 0
                && day.compareTo(last.substring(0, Math.min(10, last.length()))) <= 0;
    }

    /** The days ("yyyy-MM-dd") of month ("yyyy-MM") on which an event of the section takes place. */
    private JSONArray eventDays(int sectionId, String month) throws JSONException {
        JSONObject section = null;
        JSONArray schools = data.getJSONArray("schools");
        for (int i = 0; i < schools.length() && section == null; i++) {
            section = find(schools.getJSONObject(i).getJSONArray("sections"), "id", sectionId);
        }
        if (section == null) throw new ApiError(404, "unknown section " + sectionId);
        LocalDate start = LocalDate.parse(month + "-01");
        List<String> days = new ArrayList<>();
        for (LocalDate day = start; day.getMonth() == start.getMonth(); day = day.plusDays(1)) {
            for (JSONObject item : list(section.getJSONArray("items"))) {
                if (onDay(item, day.toString())) {
                    days.add(day.toString());
                    break;
                }
            }
        }
        return new JSONArray(days);
    }

    /** A forms section's form, by the key its section's url names. */
    private JSONObject formByKey(String key) throws JSONException {
        JSONObject form = data.getJSONObject("forms").optJSONObject(key);
        if (form == null) throw new ApiError(404, "unknown form " + key);
        return form;
    }

    /**
     * Keeps a form's answers: {formId, deviceId, values}. Each value's key must be one of the form's
     * fields, a dropdown's or yes/no field's value one of its options, and at least one value given.
     */
    private JSONObject submitForm(JSONObject b) throws JSONException {
        JSONObject form = null;
        JSONObject forms = data.getJSONObject("forms");
        for (Iterator<String> keys = forms.keys(); keys.hasNext(); ) {
            JSONObject candidate = forms.getJSONObject(keys.next());
            if (candidate.getLong("id") == b.optLong("formId", -1)) form = candidate;
        }
        if (form == null) throw new ApiError(400, "unknown form " + b.opt("formId"));
        JSONObject values = b.getJSONObject("values");
        boolean any = false;
        for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
            String key = keys.next();
            JSONObject field = find(form.getJSONArray("fields"), "key", key);
            if (field == null) throw new ApiError(400, "unknown field " + key);
            Object value = values.get(key);
            String type = field.getString("type");
            if (type.equals("dropdown_field") || type.equals("yes_no_field")) {
                JSONArray options = field.getJSONArray("options");
                boolean known = false;
                for (int i = 0; i < options.length(); i++) known |= options.getString(i).equals(value);
                if (!known) throw new ApiError(400, value + " is not an option of " + key);
            }
            any |= value instanceof JSONArray ? ((JSONArray) value).length() > 0 : !value.toString().trim().isEmpty();
        }
        if (!any) throw new ApiError(400, "no value given");
        JSONArray kept = data.optJSONArray("formSubmissions");
        if (kept == null) data.put("formSubmissions", kept = new JSONArray());
        JSONObject submission = new JSONObject().put("id", kept.length() + 1).put("formId", form.getLong("id"))
                .put("deviceId", b.getString("deviceId")).put("values", values);
        kept.put(submission);
        return submission;
    }

    /** A page of a pages section, as HTML: its title and its content. */
    private String page(int pageId) throws JSONException {
        for (JSONObject s : list(data.getJSONArray("schools"))) {
            for (JSONObject section : list(s.getJSONArray("sections"))) {
                if (!"pages".equals(section.getString("type"))) continue;
                JSONObject item = find(section.getJSONArray("items"), "id", pageId);
                if (item != null) {
                    return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(item.getString("title"))
                            + "</title></head><body><h1>" + html(item.getString("title")) + "</h1>" + item.getString("html")
                            + "</body></html>";
                }
            }
        }
        throw new ApiError(404, "unknown page " + pageId);
    }

    /** A form of a forms section with its questions and the answers this device saved. */
    private JSONObject form(int id, String deviceId) throws JSONException {
        JSONObject form = findForm(id);
        JSONObject saved = form.optJSONObject("answers");
        JSONObject answers = saved == null ? null : saved.optJSONObject(deviceId);
        return copy(form, "id", "title", "subtitle").put("questions", form.optJSONArray("questions") == null
                ? new JSONArray() : form.getJSONArray("questions")).put("answers", answers == null ? new JSONObject() : answers);
    }

    /** Keeps a device's answers to a form once each one fits its question. */
    private JSONObject saveAnswers(int id, JSONObject b) throws JSONException {
        JSONObject form = findForm(id);
        String deviceId = b.getString("deviceId");
        JSONObject answers = b.getJSONObject("answers");
        JSONArray questions = form.optJSONArray("questions") == null ? new JSONArray() : form.getJSONArray("questions");
        for (JSONObject question : list(questions)) {
            String key = question.getString("id");
            Object answer = answers.opt(key);
            boolean empty = answer == null || "".equals(String.valueOf(answer).trim())
                    || answer instanceof JSONArray && ((JSONArray) answer).length() == 0;
            if (empty) {
                if (question.optBoolean("required")) throw new ApiError(400, "question " + key + " is required");
                continue;
            }
            String type = question.getString("type");
            if (type.equals("text")) {
                int max = question.optInt("maxLength");
                if (max > 0 && String.valueOf(answer).length() > max) throw new ApiError(400, "answer " + key + " is longer than " + max);
            } else if (type.equals("scale")) {
                int value = answers.getInt(key);
                if (value < question.getInt("from") || value > question.getInt("to")) throw new ApiError(400, "answer " + key + " is out of range");
            } else {
                List<String> values = new ArrayList<>();
                for (JSONObject option : list(question.getJSONArray("options"))) values.add(option.getString("value"));
                JSONArray picked = answer instanceof JSONArray ? (JSONArray) answer : new JSONArray().put(answer);
                if (!type.startsWith("multiple") && picked.length() > 1) throw new ApiError(400, "answer " + key + " takes one option");
                for (int i = 0; i < picked.length(); i++) {
                    if (!values.contains(picked.getString(i))) throw new ApiError(400, "unknown option " + picked.get(i));
                }
            }
        }
        for (java.util.Iterator<String> keys = answers.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (find(questions, "id", key) == null) throw new ApiError(400, "unknown question " + key);
        }
        if (!form.has("answers")) form.put("answers", new JSONObject());
        form.getJSONObject("answers").put(deviceId, answers);
        return new JSONObject().put("saved", true);
    }

    private JSONObject findForm(int id) throws JSONException {
        for (JSONObject school : list(data.getJSONArray("schools"))) {
            for (JSONObject section : list(school.getJSONArray("sections"))) {
                if (!"forms_v2".equals(section.optString("type"))) continue;
                JSONObject form = find(section.getJSONArray("items"), "id", id);
                if (form != null) return form;
            }
        }
        throw new ApiError(404, "unknown form " + id);
    }

    private JSONArray pushGroups(JSONObject s, JSONObject dev) throws JSONException {
        JSONArray chosen = dev.getJSONObject("pushGroups").optJSONArray(String.valueOf(s.getInt("id")));
        List<Integer> enabled = chosen == null ? null : ids(chosen);
        JSONArray out = new JSONArray();
        for (JSONObject g : list(s.getJSONArray("pushGroups"))) {
            out.put(copy(g, "id", "name").put("enabled", enabled == null || enabled.contains(g.getInt("id"))));
        }
        return out;
    }

    private JSONObject languages(JSONObject dev) throws JSONException {
        return new JSONObject().put("languages", data.getJSONArray("languages")).put("selected", dev.getString("language"));
    }

    // ---- rooms mode: a class's assignments ----

    /**
     * The class's assignments of a type ("all": every type), in due date order, each with the
     * submission of the user (or of the parent's ward): submitted, past due (due before now and
     * not turned in), reviewed.
     */
    private JSONArray assignments(JSONObject u, String classId, String type, String wardId) throws JSONException {
        JSONObject c = memberClass(u, classId);
        classes(u, wardId); // refuses another's ward
        int studentId = wardId == null || wardId.isEmpty() ? u.getInt("id") : Integer.parseInt(wardId);
        JSONArray items = data.getJSONObject("classAssignments").optJSONArray(classId);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject a : list(items == null ? new JSONArray() : items)) {
            if (type.equals("all") || a.getString("type").equals(type)) found.add(a);
        }
        found.sort((a, b) -> a.optString("dueDate").compareTo(b.optString("dueDate")));
        String now = LocalDateTime.now().toString();
        JSONArray out = new JSONArray();
        for (JSONObject a : found) {
            JSONObject submission = new JSONObject();
            for (JSONObject s : list(data.getJSONArray("submissions"))) {
                if (s.getString("assignmentId").equals(a.getString("id")) && s.getInt("userId") == studentId) submission = s;
            }
            boolean turnedIn = submission.optBoolean("turnedIn");
            out.put(copy(a, "id", "title", "description", "dueDate", "assignedDate", "editedAt", "teacher", "attachments",
                    "requiresSubmission", "fileRequired", "type")
                    .put("subject", c.getString("name"))
                    .put("isSubmitted", turnedIn)
                    .put("isPastDue", !turnedIn && a.getString("dueDate").compareTo(now) < 0)
                    .put("isReviewed", submission.optBoolean("reviewed"))
                    .put("isGraded", submission.optBoolean("graded")));
        }
        return out;
    }

    // ---- rooms mode: an assignment with the user's submission, turning it in, comments ----

    /**
     * GET api/assignments/{id} (a parent: ?wardId=): the assignment with the student's submission;
     * POST api/submissions/{id} {text, attachments, links}: turns it in (400 when a file is required
     * and none is attached) and adds a history event; POST api/submissions/{id}/comments {text}: a
     * comment to the teacher, answered with its id. Other paths: null.
     */
    private Object submitRoutes(HttpExchange ex, String method, String[] p, Map<String, String> q) throws IOException, JSONException {
        if (method.equals("GET") && p.length == 3 && p[1].equals("assignments")) {
            JSONObject u = signedIn(ex);
            String ward = q.get("wardId");
            return assignmentWithSubmission(u, p[2], ward == null || ward.isEmpty() ? u.getInt("id") : Integer.parseInt(ward));
        }
        if (!method.equals("POST") || p.length < 3 || !p[1].equals("submissions")) return null;
        JSONObject u = signedIn(ex);
        int dash = p[2].lastIndexOf('-');
        if (dash < 0 || Integer.parseInt(p[2].substring(dash + 1)) != u.getInt("id")) throw new ApiError(403, "not your submission");
        JSONObject a = assignmentWithSubmission(u, p[2].substring(0, dash), u.getInt("id"));
        JSONObject s = submissionRecord(a.getString("id"), u.getInt("id"));
        JSONObject b = body(ex);
        if (p.length == 4 && p[3].equals("comments")) {
            String id = UUID.randomUUID().toString();
            if (!s.has("comments")) s.put("comments", new JSONArray());
            s.getJSONArray("comments").put(new JSONObject().put("id", id).put("text", b.getString("text"))
                    .put("date", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"))));
            return new JSONObject().put("id", id);
        }
        JSONArray files = b.optJSONArray("attachments") == null ? new JSONArray() : b.getJSONArray("attachments");
        if (a.optBoolean("fileRequired") && files.length() == 0) throw new ApiError(400, "a file is required");
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
        String event = !a.optBoolean("requiresSubmission") ? "marked_as_done" : s.optBoolean("turnedIn") ? "resubmitted" : "submitted";
        if (!s.has("history")) s.put("history", new JSONArray());
        s.getJSONArray("history").put(new JSONObject().put("type", "submission").put("eventType", event).put("date", now)
                .put("content", b.optString("text")).put("files", files).put("links", b.optJSONArray("links")));
        s.put("turnedIn", true).put("turnedInDate", now).put("text", b.optString("text")).put("attachments", files);
        return assignmentWithSubmission(u, a.getString("id"), u.getInt("id")).getJSONObject("submission");
    }

    /** The student's submission of the assignment, added (not turned in) when there is none yet. */
    private JSONObject submissionRecord(String assignmentId, int studentId) throws JSONException {
        for (JSONObject s : list(data.getJSONArray("submissions"))) {
            if (s.getString("assignmentId").equals(assignmentId) && s.getInt("userId") == studentId) return s;
        }
        JSONObject s = new JSONObject().put("assignmentId", assignmentId).put("userId", studentId);
        data.getJSONArray("submissions").put(s);
        return s;
    }

    private JSONObject assignmentWithSubmission(JSONObject u, String id, int studentId) throws JSONException {
        JSONObject classes = data.getJSONObject("classAssignments");
        for (Iterator<String> it = classes.keys(); it.hasNext(); ) {
            String classId = it.next();
            JSONObject a = find(classes.getJSONArray(classId), "id", id);
            if (a == null) continue;
            JSONObject c = memberClass(u, classId);
            if (studentId != u.getInt("id")) classes(u, String.valueOf(studentId)); // refuses another's ward
            JSONObject student = find(data.getJSONArray("users"), "id", studentId);
            JSONObject s = submissionRecord(id, studentId);
            boolean turnedIn = s.optBoolean("turnedIn");
            String status = s.optBoolean("reviewed") ? "reviewed" : turnedIn ? "turned_in"
                    : a.getString("dueDate").compareTo(LocalDateTime.now().toString()) < 0 ? "overdue" : "pending";
            String[] name = student.getString("name").split(" ", 2);
            JSONObject content = new JSONObject().put("id", id + "-" + studentId).put("text", s.optString("text"))
                    .put("createdAt", s.optString("turnedInDate")).put("updatedAt", s.optString("turnedInDate"))
                    .put("authorId", studentId).put("authorName", student.getString("name"))
                    .put("attachments", s.optJSONArray("attachments") == null ? new JSONArray() : s.getJSONArray("attachments"));
            JSONObject submission = new JSONObject().put("id", id + "-" + studentId).put("assignmentId", id).put("studentId", studentId)
                    .put("status", status).put("graded", s.optBoolean("graded")).put("turnedIn", turnedIn)
                    .put("turnedInDate", s.optString("turnedInDate")).put("updatedAt", s.optString("turnedInDate"))
                    .put("teacherComment", s.optString("teacherComment")).put("firstName", name[0])
                    .put("lastName", name.length > 1 ? name[1] : "").put("content", content);
            return copy(a, "id", "title", "description", "dueDate", "assignedDate", "editedAt", "teacher", "attachments",
                    "requiresSubmission", "fileRequired").put("classId", c.getInt("id")).put("classTitle", c.getString("name"))
                    .put("submission", submission);
        }
        throw new ApiError(404, "unknown assignment " + id);
    }

    // ---- rooms mode: a class's message threads ----

    /**
     * A page ({@code page}, {@code size}) of the user's threads in the class, the newest message
     * first: each with its participants, its name (the others' names when it has none), its last
     * message and whether the user has read it.
     */
    private JSONArray threads(JSONObject u, String classId, Map<String, String> q) throws JSONException {
        memberClass(u, classId);
        int page = Integer.parseInt(q.getOrDefault("page", "0"));
        int size = Integer.parseInt(q.getOrDefault("size", "20"));
        if (page < 0 || size < 1) throw new ApiError(400, "page must be >= 0 and size >= 1");
        JSONArray all = data.getJSONObject("classThreads").optJSONArray(classId);
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject t : list(all == null ? new JSONArray() : all)) {
            if (ids(t.getJSONArray("participants")).contains(u.getInt("id"))) mine.add(t);
        }
        mine.sort((a, b) -> last(b).optString("createdAt").compareTo(last(a).optString("createdAt")));
        JSONArray out = new JSONArray();
        for (JSONObject t : mine.subList(Math.min(page * size, mine.size()), Math.min(page * size + size, mine.size()))) {
            JSONArray people = new JSONArray();
            List<String> others = new ArrayList<>();
            for (int id : ids(t.getJSONArray("participants"))) {
                JSONObject person = find(data.getJSONArray("users"), "id", id);
                people.put(copy(person, "id", "name", "imageUrl"));
                if (id != u.getInt("id")) others.add(person.getString("name"));
            }
            out.put(new JSONObject().put("id", t.getString("id")).put("participants", people)
                    .put("name", t.optString("name", String.join(", ", others)))
                    .put("lastMessage", last(t))
                    .put("unread", ids(t.optJSONArray("unreadBy") == null ? new JSONArray() : t.getJSONArray("unreadBy")).contains(u.getInt("id"))));
        }
        return out;
    }

    private static JSONObject last(JSONObject thread) {
        JSONArray messages = thread.optJSONArray("messages");
        return messages == null || messages.length() == 0 ? new JSONObject() : messages.optJSONObject(messages.length() - 1);
    }

    // ---- small utilities ----

    private static JSONObject find(JSONArray array, String key, Object value) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            if (String.valueOf(value).equals(o.optString(key, null))) return o;
        }
        return null;
    }

    private static JSONObject copy(JSONObject from, String... keys) throws JSONException {
        JSONObject to = new JSONObject();
        for (String k : keys) to.put(k, from.opt(k));
        return to;
    }

    private static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) out.add(array.getJSONObject(i));
        return out;
    }

    private static List<Integer> ids(JSONArray array) throws JSONException {
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            Object o = array.get(i);
            out.add(o instanceof JSONObject ? ((JSONObject) o).getInt("id") : array.getInt(i));
        }
        return out;
    }

    private static JSONObject body(HttpExchange ex) throws IOException, JSONException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) throw new ApiError(400, "a JSON body is required");
        return new JSONObject(text);
    }

    private static String need(Map<String, String> q, String name) {
        String v = q.get(name);
        if (v == null || v.isEmpty()) throw new ApiError(400, name + " is required");
        return v;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
