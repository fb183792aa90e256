// Backend stand-in: plays the app's server on 127.0.0.1 for the README's start and the tests.
package server;

import com.fennotro.BuildConfig;
import com.fennotro.data.AesCipher;
import com.fennotro.data.PKDF2Hashing;
import com.fennotro.data.ResponseCodes;
import com.fennotro.data.URLPaths;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONObject;

/**
 * The app's backend, played on this machine. A POST carries the form fields "data" (the request
 * JSON, encrypted with the app's AesCipher and BuildConfig.KEY) and "hash" (PKDF2Hashing of that
 * JSON). The endpoint is the one registered under the name of the URLPaths constant whose path
 * part is the request's path; its JSON answer goes back encrypted the same way. GET "/" answers
 * the caller's IP as plain text (the app's public-IP lookups); a GET under an image path answers
 * a small solid-colour PNG; a GET of a page's path (the policy pages, a PAN application's under
 * BankingEndpoints.PAN_FORM) answers its HTML.
 */
public class BackendServer {
    public static final String DATA_FILE = "stubs/server/backend.json";

    /** How an endpoint checks its caller: not at all, by customer id and password, or also by token. */
    public enum Auth { OPEN, PASSWORD, TOKEN }

    /**
     * One endpoint: its answer is computed from the call's parameters and the state; mostly a JSON
     * object, for a few endpoints a bare JSON array or a plain code.
     */
    public interface Endpoint {
        Object answer(Call call) throws Exception;
    }

    /** A page served to a GET: HTML computed from the state. */
    public interface Page {
        String html(State state) throws Exception;
    }

    /** An endpoint of a plain-JSON server that code in the app calls (the mATM SDK's), found by its path. */
    public interface JsonEndpoint {
        JSONObject answer(State state, Headers headers, JSONObject body) throws Exception;
    }

    private static class Route {
        final Auth auth;
        final Endpoint endpoint;

        Route(Auth auth, Endpoint endpoint) {
            this.auth = auth;
            this.endpoint = endpoint;
        }
    }

    private static final int[] COLOURS = {0x1E88E5, 0x43A047, 0xFB8C00, 0x8E24AA, 0xE53935, 0x00897B};

    private final HttpServer http;
    private final State state;
    private final Map<String, List<String>> fieldsByPath = new HashMap<>();
    private final List<String> imagePaths = new ArrayList<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, JsonEndpoint> jsonRoutes = new HashMap<>();
    private final Map<String, Page> pages = new HashMap<>();
    private final Map<String, Endpoint> callbacks = new HashMap<>();

    public static void main(String[] args) throws Exception {
        BackendServer server = start(Integer.parseInt(args[0]), DATA_FILE);
        System.out.println("Backend stand-in listening on " + server.url());
    }

    /** Starts a server seeded from the data file; port 0 picks a free port. */
    public static BackendServer start(int port, String dataFile) throws Exception {
        BackendServer server = new BackendServer(port, new State(dataFile));
        server.http.start();
        return server;
    }

    private BackendServer(int port, State state) throws Exception {
        this.state = state;
        for (Field field : URLPaths.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class) {
                String path = pathOf((String) field.get(null));
                if (path == null) {
                    continue;
                }
                if (field.getName().endsWith("_PATH")) {
                    imagePaths.add(path);
                } else {
                    fieldsByPath.computeIfAbsent(path, p -> new ArrayList<>()).add(field.getName());
                }
            }
        }
        String imageBase = pathOf(BuildConfig.IMAGE_PATH);
        if (imageBase != null) {
            imagePaths.add(imageBase);
        }

        AccountEndpoints.register(this);
        ProfileEndpoints.register(this);
        WalletEndpoints.register(this);
        RechargeEndpoints.register(this);
        BankingEndpoints.register(this);
        ReportEndpoints.register(this);
        SupportEndpoints.register(this);
        MatmEndpoints.register(this);

        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    /** Registers an endpoint under the name of its URLPaths constant, once. */
    public void add(String field, Auth auth, Endpoint endpoint) {
        if (routes.putIfAbsent(field, new Route(auth, endpoint)) != null) {
            throw new IllegalStateException(field + " is registered twice");
        }
    }

    public void addJson(String path, JsonEndpoint endpoint) {
        jsonRoutes.put(path, endpoint);
    }

    /** Serves a page at the path of a BuildConfig URL constant, named by the constant's name. */
    public void addPage(String field, Page page) throws Exception {
        String path = pathOf((String) BuildConfig.class.getField(field).get(null));
        if (path != null) {
            pages.put(path, page);
        }
    }

    /** Registers a payment service's callback: a plain form POST to a path of the stand-in's own, answered in plain JSON. */
    public void addCallback(String path, Endpoint endpoint) {
        callbacks.put(path, endpoint);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public State state() {
        return state;
    }

    public void stop() {
        http.stop(0);
    }

    private static String pathOf(String url) {
        try {
            String path = new URL(url).getPath();
            return path.isEmpty() ? "/" : path;
        } catch (Exception e) {
            return null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            Map<String, byte[]> files = new HashMap<>();
            JsonEndpoint json = jsonRoutes.get(path);
            if (json != null) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JSONObject answer = json.answer(state, exchange.getRequestHeaders(), new JSONObject(body.isEmpty() ? "{}" : body));
                reply(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
            } else if (exchange.getRequestMethod().equals("POST") && callbacks.containsKey(path)) {
                Object answer = callbacks.get(path).answer(new Call(state, new JSONObject(readForm(exchange, files)), null, files));
                reply(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
            } else if (exchange.getRequestMethod().equals("POST")) {
                Object answer = answer(path, readForm(exchange, files), files);
                reply(exchange, 200, "text/plain; charset=utf-8",
                        AesCipher.encrypt(BuildConfig.KEY, answer.toString()).getData().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/")) {
                reply(exchange, 200, "text/plain", (exchange.getRemoteAddress().getAddress().getHostAddress() + "\n").getBytes(StandardCharsets.UTF_8));
            } else if (pages.containsKey(path)) {
                reply(exchange, 200, "text/html; charset=utf-8", pages.get(path).html(state).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith(BankingEndpoints.PAN_FORM)) {
                reply(exchange, 200, "text/html; charset=utf-8", BankingEndpoints.panForm(state, path).getBytes(StandardCharsets.UTF_8));
            } else if (imagePaths.stream().anyMatch(path::startsWith)) {
                byte[] upload = state.files().get(path.substring(path.lastIndexOf('/') + 1));
                reply(exchange, 200, upload != null ? "image/jpeg" : "image/png", upload != null ? upload : png(path));
            } else {
                reply(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply(exchange, 500, "text/plain", new byte[0]);
        }
    }

    private Object answer(String path, Map<String, String> form, Map<String, byte[]> files) throws Exception {
        String text = AesCipher.decrypt(BuildConfig.KEY, form.getOrDefault("data", "")).getData();
        if (text == null || !PKDF2Hashing.generateHash(text).equals(form.get("hash"))) {
            return Call.status(ResponseCodes.INVALID_HASH);
        }
        JSONObject params = new JSONObject(text);
        if (!BuildConfig.API_KEY.equals(params.optString("securityToken"))) {
            return Call.status(ResponseCodes.INVALID_API_KEY);
        }

        List<String> fields = fieldsByPath.getOrDefault(path, new ArrayList<>());
        Route route = fields.stream().map(routes::get).filter(r -> r != null).findFirst().orElse(null);
        if (route == null) {
            System.err.println("backend stand-in: no endpoint for " + (fields.isEmpty() ? "an unknown path" : fields));
            return Call.status(ResponseCodes.INVALID_METHOD);
        }

        JSONObject account = null;
        if (route.auth != Auth.OPEN) {
            account = state.account("customer_id", params.optString("customer_id"));
            if (account == null || !account.getString("password").equals(params.optString("password"))) {
                return Call.status(ResponseCodes.INVALID_PASSWORD);
            }
            if (account.optBoolean("deactivated")) {
                return Call.status(ResponseCodes.CUSTOMER_DEACTIVE);
            }
            if (route.auth == Auth.TOKEN && !account.has("token")) {
                return Call.status(ResponseCodes.LOGOUT);
            }
            if (route.auth == Auth.TOKEN && !state.isTokenFresh(account, params.optString("comman_token"))) {
                return Call.status(ResponseCodes.SESSION_TIMED_OUT);
            }
        }
        return route.endpoint.answer(new Call(state, params, account, files));
    }

    /** The form fields of a urlencoded or multipart body; multipart file parts go to files, by part name. */
    private static Map<String, String> readForm(HttpExchange exchange, Map<String, byte[]> files) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            for (String part : body.split(Pattern.quote(boundary))) {
                int headerEnd = part.indexOf("\r\n\r\n");
                int nameStart = part.indexOf("name=\"");
                if (headerEnd < 0 || nameStart < 0) {
                    continue;
                }
                String name = part.substring(nameStart + 6, part.indexOf('"', nameStart + 6));
                String value = part.substring(headerEnd + 4);
                byte[] bytes = value.substring(0, value.lastIndexOf("\r\n")).getBytes(StandardCharsets.ISO_8859_1);
                if (part.substring(0, headerEnd).contains("filename=")) {
                    files.put(name, bytes);
                } else {
                    form.put(name, new String(bytes, StandardCharsets.UTF_8));
                }
            }
        } else {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return form;
    }

    private static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int colour = COLOURS[Math.floorMod(path.hashCode(), COLOURS.length)];
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) {
                image.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
