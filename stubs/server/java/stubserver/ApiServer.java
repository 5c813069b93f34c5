// Stand-in for the app's HTTP API server (not available): answers every HttpApi endpoint, /common/uploadFile
// and the XUpdate check on 127.0.0.1, from a JSON data file kept in memory.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {

    /** Folder of the seed and placeholder files (relative to the Maven base dir unless set). */
    public static final File HOME = new File(System.getProperty("stubserver.home", "stubs/server"));
    public static final int PAGE_SIZE = 20;
    private static final int ERROR = 400;
    private static final Pattern NEARBY = Pattern.compile("nearby\\(([-0-9.]+),([-0-9.]+)\\)");

    private final HttpServer server;
    private final JsonObject data;
    private final byte[] placeholder;
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, String> urls = new HashMap<>();
    private final Random random = new Random();
    private final Gson gson = new Gson();

    /** An answer with a non-zero status and a message, thrown from anywhere in a handler. */
    private static class Refusal extends RuntimeException {
        Refusal(String message) {
            super(message);
        }
    }

    private ApiServer(File dataFile, int port) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        placeholder = Files.readAllBytes(new File(HOME, "placeholder.png").toPath());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ApiServer start() throws IOException {
        return start(new File(HOME, "seed.json"));
    }

    public static ApiServer start(File dataFile) throws IOException {
        return new ApiServer(dataFile, 0);
    }

    /** e.g. "http://127.0.0.1:40123/", usable as RealestateApp.apiBaseUrl and imageBaseUrl. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The code last sent to this phone by /app/login/vcode and not used yet, or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** The URL (path and query) of the last request to this path, or null. */
    public synchronized String lastUrl(String path) {
        return urls.get(path);
    }

    /** The live data (changes made by requests included). */
    public JsonObject data() {
        return data;
    }

    public static void main(String[] args) throws IOException {
        File file = args.length > 0 ? new File(args[0]) : new File(HOME, "seed.json");
        ApiServer api = new ApiServer(file, args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("[stubserver] " + file + " served at " + api.baseUrl());
    }

    // ---- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            Map<String, String> p = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            readQuery(ex.getRequestURI().getRawQuery(), p);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(ex.getRequestBody());
            if (type != null && type.startsWith("multipart/form-data")) {
                readMultipart(body, type.substring(type.indexOf("boundary=") + 9), p, files);
            } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                readQuery(new String(body, StandardCharsets.UTF_8), p);
            }
            System.out.println("[stubserver] " + ex.getRequestMethod() + " " + path + " " + p.keySet());
            if (!path.startsWith("/app/") && !path.startsWith("/common/")) {
                serveFile(ex, path.substring(1));
                return;
            }
            JsonObject answer;
            synchronized (this) {
                urls.put(path, String.valueOf(ex.getRequestURI()));
                try {
                    answer = route(path, p, files);
                } catch (Refusal r) {
                    answer = envelope(ERROR, r.getMessage(), JsonNull.INSTANCE);
                }
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void readQuery(String query, Map<String, String> p) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Text parts go to p; file parts go to files, with their file name in p as "name.filename". */
    private static void readMultipart(byte[] body, String boundary, Map<String, String> p, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || part.length() < head + 6) {
                continue;
            }
            String headers = part.substring(0, head);
            byte[] value = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(headers);
            Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            if (fileName.find()) {
                files.put(name.group(1), value);
                p.put(name.group(1) + ".filename", fileName.group(1));
            } else {
                p.put(name.group(1), new String(value, StandardCharsets.UTF_8));
            }
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** Uploaded files as stored; image paths found in the data as the placeholder PNG; the update package as 16 KiB of zeros. */
    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] bytes;
        synchronized (this) {
            bytes = uploads.containsKey(path) ? uploads.get(path) : imagePaths(data, new HashSet<String>()).contains(path) ? placeholder : null;
            if (path.equals(data.getAsJsonObject("version").get("downloadUrl").getAsString())) {
                bytes = new byte[16 * 1024];
            }
        }
        if (bytes == null) {
            send(ex, 404, "text/plain", ("no such file: " + path).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
        }
    }

    private static Set<String> imagePaths(JsonElement e, Set<String> found) {
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                imagePaths(item, found);
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                if (entry.getKey().equals("image") && entry.getValue().isJsonPrimitive()) {
                    found.add(entry.getValue().getAsString());
                } else {
                    imagePaths(entry.getValue(), found);
                }
            }
        }
        return found;
    }

    // ---- envelope and small helpers

    private static JsonObject envelope(int status, String message, JsonElement ret) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        o.add("return", ret);
        return o;
    }

    private static JsonObject ok(JsonElement ret) {
        return envelope(0, "ok", ret == null ? JsonNull.INSTANCE : ret);
    }

    /** PageData holding the given items. */
    private static JsonObject pageData(List<JsonObject> items) {
        JsonArray list = new JsonArray();
        for (JsonObject item : items) {
            list.add(item);
        }
        JsonObject o = new JsonObject();
        o.add("data", list);
        return o;
    }

    /** PageData holding the given page of items, PAGE_SIZE to a page. */
    private static JsonObject page(List<JsonObject> items, int page) {
        return pageData(items.subList(Math.min(items.size(), (page - 1) * PAGE_SIZE), Math.min(items.size(), page * PAGE_SIZE)));
    }

    private static List<JsonObject> list(JsonElement array) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array.getAsJsonArray()) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static String need(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.isEmpty()) {
            throw new Refusal("缺少参数 " + key);
        }
        return v;
    }

    private static Integer intParam(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.isEmpty()) {
            return null;
        }
        try {
            return Integer.valueOf(v);
        } catch (NumberFormatException e) {
            throw new Refusal("参数 " + key + " 不是数字: " + v);
        }
    }

    private static int needInt(Map<String, String> p, String key) {
        need(p, key);
        return intParam(p, key);
    }

    private static Double doubleParam(Map<String, String> p, String key) {
        String v = p.get(key);
        try {
            return v == null || v.isEmpty() ? null : Double.valueOf(v);
        } catch (NumberFormatException e) {
            throw new Refusal("参数 " + key + " 不是数字: " + v);
        }
    }

    private static int pageParam(Map<String, String> p) {
        Integer page = intParam(p, "page");
        if (page != null && page < 1) {
            throw new Refusal("页码错误: " + page);
        }
        return page == null ? 1 : page;
    }

    /** A JSON array of index strings such as ["1","3"], as the app sends list filters; null when absent. */
    private static Set<Integer> indexes(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.isEmpty()) {
            return null;
        }
        Set<Integer> out = new HashSet<>();
        try {
            for (JsonElement e : JsonParser.parseString(v).getAsJsonArray()) {
                out.add(Integer.valueOf(e.getAsString()));
            }
        } catch (RuntimeException e) {
            throw new Refusal("参数 " + key + " 格式错误: " + v);
        }
        return out;
    }

    private static JsonObject find(JsonElement array, String key, int id, String missing) {
        for (JsonObject o : list(array)) {
            if (o.get(key).getAsInt() == id) {
                return o;
            }
        }
        throw new Refusal(missing);
    }

    /** The user the request's token was issued to; refused when the token is absent or unknown. */
    private JsonObject user(Map<String, String> p) {
        Integer id = tokens.get(p.get("token"));
        if (id == null) {
            throw new Refusal(p.get("token") == null || p.get("token").isEmpty() ? "请先登录" : "登录已失效，请重新登录");
        }
        return find(data.get("users"), "user_id", id, "用户不存在");
    }

    private JsonObject userByPhone(String phone) {
        for (JsonObject u : list(data.get("users"))) {
            if (u.get("phone").getAsString().equals(phone)) {
                return u;
            }
        }
        throw new Refusal("该手机号未注册");
    }

    /** The user as the app's User model reads it (no password), with a fresh token. */
    private JsonObject loggedIn(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.get("user_id").getAsInt());
        JsonObject out = user.deepCopy();
        out.remove("password");
        out.addProperty("token", token);
        return out;
    }

    // ---- endpoints

    private JsonObject route(String path, Map<String, String> p, Map<String, byte[]> files) {
        if (p.containsKey("token")) {
            user(p); // any call that carries a token is refused when the token is unknown
        }
        switch (path) {
            case "/common/config":
                return ok(data.get("config"));
            case "/common/location/pro/get":
                return ok(data.get("provinces"));
            case "/common/location/city/get":
                return ok(data.get("cities"));
            case "/common/location/dis/get":
                return ok(data.get("districts"));
            case "/app/banner/get":
                return ok(data.get("banners"));
            case "/app/bulletin/get":
                return ok(page(list(data.get("bulletins")), pageParam(p)));
            case "/app/project/get":
                return ok(page(projects(p), pageParam(p)));
            case "/app/project/find":
                user(p);
                return ok(find(data.get("projects"), "project_id", needInt(p, "project_id"), "楼盘不存在"));
            case "/app/project/house/get": {
                user(p);
                JsonObject project = find(data.get("projects"), "project_id", needInt(p, "project_id"), "楼盘不存在");
                return ok(find(project.getAsJsonObject("houses").get("data"), "house_id", needInt(p, "house_id"), "房源不存在"));
            }
            case "/app/report/get":
                return ok(page(reports(user(p), p), pageParam(p)));
            case "/app/report/find":
                return ok(ownReport(user(p), "report_id", need(p, "report_id")));
            case "/app/report/search":
                return ok(ownReport(user(p), "number", need(p, "number")));
            case "/app/pool/opt":
                user(p);
                return ok(pool(p));
            case "/app/user/edit":
                user(p).addProperty("image", need(p, "image"));
                return ok(null);
            case "/common/uploadFile":
                return upload(p, files);
            case "/common/version/get":
                return version(p);
            case "/app/login/put": {
                JsonObject user = userByPhone(need(p, "phone"));
                if (!user.get("password").getAsString().equals(need(p, "password"))) {
                    throw new Refusal("密码错误");
                }
                return ok(loggedIn(user));
            }
            case "/app/login/vcode": {
                String phone = need(p, "phone");
                userByPhone(phone);
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                System.out.println("[stubserver] SMS to " + phone + ": 您的验证码是 " + code);
                return ok(null);
            }
            case "/app/login/reset":
                setPassword(p);
                return ok(null);
            case "/app/login/initial":
                return ok(loggedIn(setPassword(p)));
            default:
                throw new Refusal("接口不存在: " + path);
        }
    }

    private List<JsonObject> projects(Map<String, String> p) {
        Integer proId = intParam(p, "pro_id");
        Integer cityId = intParam(p, "city_id");
        Integer disId = intParam(p, "dis_id");
        String keyword = p.get("keyword");
        Set<Integer> rooms = indexes(p, "room_qty");
        Set<Integer> buildingTypes = indexes(p, "building_type");
        Set<Integer> salesStates = indexes(p, "sales_state");
        Set<Integer> decorations = indexes(p, "decoration_type");
        Double minSquare = doubleParam(p, "start_square");
        Double maxSquare = doubleParam(p, "end_square");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject project : list(data.get("projects"))) {
            if ((proId != null && project.get("pro_id").getAsInt() != proId)
                    || (cityId != null && project.get("city_id").getAsInt() != cityId)
                    || (disId != null && project.get("dis_id").getAsInt() != disId)
                    || (keyword != null && !project.get("project_name").getAsString().contains(keyword)
                            && !project.get("address").getAsString().contains(keyword))
                    || (salesStates != null && !salesStates.contains(project.get("sales_state").getAsInt()))
                    || (decorations != null && !decorations.contains(project.get("decoration_type").getAsInt()))) {
                continue;
            }
            if (buildingTypes != null) {
                boolean any = false;
                for (JsonElement t : project.getAsJsonArray("building_types")) {
                    any |= buildingTypes.contains(t.getAsInt());
                }
                if (!any) {
                    continue;
                }
            }
            if (rooms != null || minSquare != null || maxSquare != null) {
                boolean any = false; // one house must match both the rooms and the area range
                for (JsonObject house : list(project.getAsJsonObject("houses").get("data"))) {
                    double square = house.get("square").getAsDouble();
                    any |= (rooms == null || rooms.contains(house.get("room").getAsInt()))
                            && (minSquare == null || square >= minSquare) && (maxSquare == null || square <= maxSquare);
                }
                if (!any) {
                    continue;
                }
            }
            out.add(project);
        }
        String orderBy = p.get("orderBy");
        Comparator<JsonObject> order;
        if (orderBy == null || orderBy.isEmpty()) {
            order = Comparator.comparingInt(o -> o.get("project_id").getAsInt());
        } else if (orderBy.equals("time")) {
            order = Comparator.comparing(o -> o.get("create_time").getAsString());
        } else if (orderBy.equals("price")) {
            order = Comparator.comparingInt(o -> o.get("price").getAsInt());
        } else {
            Matcher m = NEARBY.matcher(orderBy);
            if (!m.matches()) {
                throw new Refusal("排序参数错误: " + orderBy);
            }
            final double lat = Double.parseDouble(m.group(1));
            final double lng = Double.parseDouble(m.group(2));
            order = Comparator.comparingDouble(o -> distance(o, lat, lng));
        }
        if (orderBy != null && !orderBy.isEmpty() && !"asc".equals(p.get("sort"))) {
            order = order.reversed();
        }
        Collections.sort(out, order);
        return out;
    }

    /** Distance in degrees, with longitude shrunk by the latitude: enough to order by. */
    private static double distance(JsonObject o, double lat, double lng) {
        double dLat = o.get("latitude").getAsDouble() - lat;
        double dLng = (o.get("longitude").getAsDouble() - lng) * Math.cos(Math.toRadians(lat));
        return Math.sqrt(dLat * dLat + dLng * dLng);
    }

    /**
     * The user's reports, newest first. Tab states: 0 reported, 1 visited, -1 dealt (state 2 and after),
     * -2 in progress after the deal (state 3 and after).
     */
    private List<JsonObject> reports(JsonObject user, Map<String, String> p) {
        Integer state = intParam(p, "state");
        Integer reportId = intParam(p, "report_id");
        String keyword = p.get("keyword");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : list(data.get("reports"))) {
            int s = r.get("state").getAsInt();
            if (r.get("user_id").getAsInt() != user.get("user_id").getAsInt()
                    || (state != null && (state >= 0 ? s != state : state == -1 ? s < 2 : s < 3))
                    || (reportId != null && r.get("report_id").getAsInt() != reportId)
                    || (keyword != null && !keyword.isEmpty() && !(r.get("number").getAsString().contains(keyword)
                            || r.get("client_fullname").getAsString().contains(keyword)
                            || r.get("client_phone").getAsString().contains(keyword)
                            || r.get("project_name").getAsString().contains(keyword)))) {
                continue;
            }
            out.add(r);
        }
        Collections.sort(out, Comparator.comparing((JsonObject r) -> r.get("create_time").getAsString()).reversed());
        return out;
    }

    private JsonObject ownReport(JsonObject user, String key, String value) {
        for (JsonObject r : list(data.get("reports"))) {
            if (r.get("user_id").getAsInt() == user.get("user_id").getAsInt() && r.get(key).getAsString().equals(value)) {
                return r;
            }
        }
        throw new Refusal("未找到报备: " + value);
    }

    /** The pool of the given type (company, project, res, prs), narrowed to father_id when sent. */
    private JsonObject pool(Map<String, String> p) {
        String type = need(p, "type");
        if (!data.getAsJsonObject("pools").has(type)) {
            throw new Refusal("未知的统计类型: " + type);
        }
        Integer fatherId = intParam(p, "father_id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(data.getAsJsonObject("pools").get(type))) {
            if (fatherId == null || (o.has("father_id") && o.get("father_id").getAsInt() == fatherId)) {
                out.add(o);
            }
        }
        return pageData(out);
    }

    /** Checks phone, code and the two passwords, then sets the password; returns the user. */
    private JsonObject setPassword(Map<String, String> p) {
        String phone = need(p, "phone");
        JsonObject user = userByPhone(phone);
        if (!need(p, "code").equals(codes.get(phone))) {
            throw new Refusal("验证码错误");
        }
        if (!need(p, "password").equals(need(p, "password2"))) {
            throw new Refusal("两次输入的密码不一致");
        }
        codes.remove(phone);
        user.addProperty("password", p.get("password"));
        return user;
    }

    /** UploadFileRespone reads the stored name from "return".file; the file is then served at that name. */
    private JsonObject upload(Map<String, String> p, Map<String, byte[]> files) {
        JsonObject user = user(p);
        if (!files.containsKey("file")) {
            throw new Refusal("请选择要上传的文件");
        }
        String original = p.get("file.filename");
        String ext = original.lastIndexOf('.') < 0 ? ".jpg" : original.substring(original.lastIndexOf('.')).toLowerCase();
        String name = "upload/" + user.get("user_id").getAsInt() + "_" + (uploads.size() + 1) + ext;
        uploads.put(name, files.get("file"));
        JsonObject file = new JsonObject();
        file.addProperty("file", name);
        return ok(file);
    }

    /**
     * CustomResult fields at the top level (what CustomUpdateParser reads), plus the usual envelope with the
     * same fields in "return" for HttpApi.get_version.
     */
    private JsonObject version(Map<String, String> p) {
        String sent = need(p, "version");
        JsonObject latest = data.getAsJsonObject("version").deepCopy();
        boolean hasUpdate = compareVersions(latest.get("versionName").getAsString(), sent) > 0;
        latest.addProperty("downloadUrl", baseUrl() + latest.get("downloadUrl").getAsString());
        latest.addProperty("hasUpdate", hasUpdate);
        JsonObject o = ok(latest);
        for (Map.Entry<String, JsonElement> e : latest.entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        try {
            for (int i = 0; i < Math.max(x.length, y.length); i++) {
                int diff = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
                if (diff != 0) {
                    return diff;
                }
            }
        } catch (NumberFormatException e) {
            throw new Refusal("版本号格式错误: " + b);
        }
        return 0;
    }
}
