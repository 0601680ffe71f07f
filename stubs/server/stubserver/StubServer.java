// Stand-in for the app's PHP server, which can't be had here: a small program on the JDK alone that
// serves, as form-encoded POSTs, each .php endpoint that the app calls. It answers from its seed
// data and from what the app has sent since it started, and listens on loopback only.
// Start: java stubs/server/stubserver/StubServer.java 8080   (the app's api.root: http://127.0.0.1:8080/)
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public class StubServer {
    private final List<Map<String, Object>> cities = new ArrayList<>();
    private final List<Map<String, Object>> subcities = new ArrayList<>();
    private final List<Map<String, Object>> buses = new ArrayList<>();
    private final List<Map<String, Object>> notifications = new ArrayList<>();
    private final List<Map<String, Object>> banners = new ArrayList<>();
    private final List<Map<String, Object>> prices = new ArrayList<>();
    private final List<Map<String, Object>> guides = new ArrayList<>();
    /** Users of register, by phone. */
    private final Map<String, Map<String, Object>> users = new ConcurrentHashMap<>();
    /** People of insert_user, by phone. */
    private final Map<String, Map<String, Object>> people = new ConcurrentHashMap<>();
    private final Map<String, Function<Map<String, String>, Object>> endpoints = new LinkedHashMap<>();
    private HttpServer server;

    public static void main(String[] args) throws IOException {
        StubServer stub = start(Integer.parseInt(args.length > 0 ? args[0] : "8080"));
        System.out.println("Stand-in server on http://127.0.0.1:" + stub.port() + "/");
    }

    /** Starts on the loopback port given; 0 picks a free one. */
    public static StubServer start(int port) throws IOException {
        StubServer stub = new StubServer();
        stub.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        stub.server.createContext("/", stub::handle);
        stub.server.start();
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    StubServer() {
        seed();
        endpoints.put("get_city_by_district", f -> where(cities, "District", f.get("District")));
        endpoints.put("get_subcity_by_city", f -> where(subcities, "city_id", f.get("city_id")));
        endpoints.put("get_filter", f -> where(where(where(buses, "District", f.get("District")), "from_", f.get("from_")), "to_", f.get("to_")));
        endpoints.put("get_filter_bywomen", f -> where(where(where(where(buses, "District", f.get("District")), "from_", f.get("from_")), "to_", f.get("to_")), "women_free", f.get("women_free")));
        endpoints.put("get_notific_by_district", f -> where(notifications, "District", f.get("District")));
        endpoints.put("get_notific_by_district_byhome", f -> where(where(notifications, "District", f.get("District")), "home", "1"));
        endpoints.put("banner", f -> where(banners, "state_id", f.get("state_id")));
        endpoints.put("price", f -> where(where(prices, "state_id", f.get("state_id")), "type", f.get("type")));
        endpoints.put("guide", f -> guides);
        endpoints.put("insert_user", this::insertUser);
        endpoints.put("register", this::register);
        endpoints.put("login", this::login);
        endpoints.put("profile", this::profile);
    }

    private void seed() {
        String[][] districts = {{"Ariyalur", "அரியலூர்"}, {"Chennai", "சென்னை"}, {"Mayiladuthurai", "மயிலாடுதுறை"}};
        String[][] times = {{"17:20", "1"}, {"06:45", "0"}, {"12:10", "1"}, {"09:05", "0"}};
        int city = 0, subcity = 0, bus = 0, notification = 0;
        for (String[] district : districts) {
            for (int c = 1; c <= 2; c++) {
                city++;
                cities.add(row("Id", "" + city, "District", district[0], "City", district[0] + " Town " + c, "city_tamil", district[1] + " நகரம் " + c));
                for (int s = 1; s <= 2; s++) {
                    subcity++;
                    subcities.add(row("Id", "" + subcity, "city_id", "" + city, "Subcity", district[0] + " Stop " + c + "." + s, "subcity_tamil", district[1] + " நிறுத்தம் " + c + "." + s));
                    for (String[] time : times) {
                        bus++;
                        buses.add(row("sl", "" + bus, "District", district[0], "from_", "" + city, "to_", "" + subcity,
                                "logistics", "Bus " + bus, "logistics_tamil", "பேருந்து " + bus, "Dateandtime", time[0],
                                "women_free", time[1], "icon_image", "bus" + bus + ".png", "image_path", "timing" + bus + ".jpg", "date", "2026-12-17"));
                    }
                }
            }
            for (int n = 1; n <= 3; n++) {
                notification++;
                notifications.add(row("Id", "" + notification, "District", district[0], "Title", district[0] + " offer " + n,
                        "Description", "Offer " + n + " in " + district[0], "image", "offer" + notification + ".jpg",
                        "video", n == 3 ? "offer" + notification + ".mp4" : null, "Dateandtime", "2026-12-1" + n, "home", n == 2 ? "0" : "1"));
            }
        }
        banners.add(row("Id", "1", "state_id", "1", "image", "banner1.jpg"));
        banners.add(row("Id", "2", "state_id", "1", "image", "banner2.jpg"));
        banners.add(row("Id", "3", "state_id", "2", "image", "banner3.jpg"));
        prices.add(row("district", "Namakkal", "state_id", "1", "type", "1", "today_price", 105.50, "yesterday_price", 100.00));
        prices.add(row("district", "Chennai", "state_id", "1", "type", "1", "today_price", 97.00, "yesterday_price", 100.00));
        prices.add(row("district", "Salem", "state_id", "1", "type", "2", "today_price", 100.00, "yesterday_price", 100.00));
        prices.add(row("district", "Kochi", "state_id", "2", "type", "1", "today_price", 110.25, "yesterday_price", 108.00));
        guides.add(row("title", "Brooding", "description", "Keep day-old chicks at 32 to 35 °C for the first week."));
        guides.add(row("title", "Feeding", "description", "Give starter feed for three weeks, then grower feed."));
        guides.add(row("title", "Vaccination", "description", "Vaccinate against Newcastle disease on day 7 and day 28."));
    }

    private Object insertUser(Map<String, String> f) {
        people.put("" + f.get("phonenumber"), row("name", f.get("name"), "district", f.get("district"), "phonenumber", f.get("phonenumber")));
        return row("status", "200", "message", "User added");
    }

    private Object register(Map<String, String> f) {
        String phone = f.get("phone");
        if (phone == null || phone.isEmpty()) {
            return row("status", false, "message", "Phone number is required");
        }
        Map<String, Object> user = row("name", f.get("username"), "phone", phone, "state", f.get("district"),
                "category", f.get("category"), "email", f.get("email"), "password", "" + f.get("password"));
        if (users.putIfAbsent(phone, user) != null) {
            return row("status", false, "message", "Phone number already registered");
        }
        return row("status", true, "message", "Registered successfully", "data", data(user));
    }

    private Object login(Map<String, String> f) {
        Map<String, Object> user = users.get("" + f.get("phone"));
        if (user == null || !user.get("password").equals("" + f.get("password"))) {
            return row("status", false, "message", "Invalid phone number or password");
        }
        return row("status", true, "message", "Login successful", "data", data(user));
    }

    private Object profile(Map<String, String> f) {
        Map<String, Object> user = users.get("" + f.get("phone"));
        if (user == null) {
            return row("status", false, "message", "No user with this phone number");
        }
        return row("status", true, "message", "Profile", "data", data(user));
    }

    private static Map<String, Object> data(Map<String, Object> user) {
        return row("name", user.get("name"), "phone", user.get("phone"), "state", user.get("state"), "category", user.get("category"));
    }

    /** The rows whose key equals value; a missing (null) value means all rows. */
    private static List<Map<String, Object>> where(List<Map<String, Object>> rows, String key, String value) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            if (value == null || value.equals(r.get(key))) {
                result.add(r);
            }
        }
        return result;
    }

    private static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1).replace(".php", "");
        Function<Map<String, String>, Object> endpoint = endpoints.get(name);
        byte[] body;
        int code;
        if (endpoint == null || !exchange.getRequestMethod().equals("POST")) {
            code = 404;
            body = "{\"status\":false,\"message\":\"Not found\"}".getBytes(StandardCharsets.UTF_8);
        } else {
            code = 200;
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            body = json(endpoint.apply(parseForm(form))).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> parseForm(String form) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            fields.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return fields;
    }

    static String json(Object value) {
        if (value == null) {
            return "null";
        }
        if (value instanceof Boolean || value instanceof Number) {
            return value.toString();
        }
        StringBuilder sb = new StringBuilder();
        if (value instanceof Map) {
            sb.append('{');
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (sb.length() > 1) {
                    sb.append(',');
                }
                sb.append(json(e.getKey().toString())).append(':').append(json(e.getValue()));
            }
            return sb.append('}').toString();
        }
        if (value instanceof List) {
            sb.append('[');
            for (Object item : (List<?>) value) {
                if (sb.length() > 1) {
                    sb.append(',');
                }
                sb.append(json(item));
            }
            return sb.append(']').toString();
        }
        sb.append('"');
        for (char ch : value.toString().toCharArray()) {
            if (ch == '"' || ch == '\\') {
                sb.append('\\').append(ch);
            } else if (ch < 0x20) {
                sb.append(String.format("\\u%04x", (int) ch));
            } else {
                sb.append(ch);
            }
        }
        return sb.append('"').toString();
    }
}
