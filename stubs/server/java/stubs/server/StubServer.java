// Stands in for the app's server (which can't be had): the API under /zr/ (form POSTs with one
// field jsonParams and a token header), the update file, the doc pages, the images and the feeds,
// on 127.0.0.1 only. Start: StubServer.start(port) in-process, or main with the port (default 8088).
package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    private static final Map<String, String> TYPES = Map.of("json", "application/json; charset=utf-8", "html", "text/html; charset=utf-8",
            "xml", "application/rss+xml; charset=utf-8", "opml", "text/x-opml; charset=utf-8", "png", "image/png", "apk", "application/vnd.android.package-archive");

    private final HttpServer http;
    private final ExecutorService pool;
    private final Path data;
    private final Store store;
    private final Map<String, Integer> calls = new java.util.concurrent.ConcurrentHashMap<>();

    private StubServer(int port, Path data) throws Exception {
        this.data = data.toAbsolutePath().normalize();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        store = new Store(this.data, "http://127.0.0.1:" + http.getAddress().getPort() + "/");
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts the server on 127.0.0.1 at port (0 = a free port) with the data folder found as main does. */
    public static StubServer start(int port) throws Exception {
        return new StubServer(port, dataFolder());
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** How many requests one API route (such as "info/list") has had. */
    public int calls(String route) {
        return calls.getOrDefault(route, 0);
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("替身服务器已启动：" + server.baseUrl() + "（数据目录 " + server.data + "）");
        Thread.currentThread().join();
    }

    /** System property stub.data, else stubs/server/data under the working directory, else near the code. */
    private static Path dataFolder() throws Exception {
        if (System.getProperty("stub.data") != null) {
            return Paths.get(System.getProperty("stub.data"));
        }
        if (Files.isRegularFile(Paths.get("stubs/server/data/catalogue.json"))) {
            return Paths.get("stubs/server/data");
        }
        for (Path p = Paths.get(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()); p != null; p = p.getParent()) {
            for (String d : new String[]{"stubs/server/data", "data"}) {
                if (Files.isRegularFile(p.resolve(d).resolve("catalogue.json"))) {
                    return p.resolve(d);
                }
            }
        }
        throw new IllegalStateException("stub server data folder not found; set -Dstub.data");
    }

    private void serve(HttpExchange x) throws IOException {
        try (x) {
            // "//app_update/x" parses as an authority, so the path is taken from the raw request target
            URI uri = x.getRequestURI();
            String path = (uri.isAbsolute() ? uri.getRawPath() : uri.toString().replaceAll("[?#].*", "")).replaceAll("/{2,}", "/");
            Path file = data.resolve(path.substring(1)).normalize();
            String top = file.startsWith(data) && !file.equals(data) ? data.relativize(file).getName(0).toString() : "";
            if (x.getRequestMethod().matches("GET|HEAD") && Files.isRegularFile(file)
                    && (top.equals("app_update") || top.equals("zr") || top.equals("feeds"))) {
                String name = file.getFileName().toString();
                String type = TYPES.getOrDefault(name.substring(name.lastIndexOf('.') + 1), "application/octet-stream");
                byte[] body = Files.readAllBytes(file);
                if (type.contains("charset")) {
                    body = new String(body, StandardCharsets.UTF_8).replace("{base}", baseUrl()).getBytes(StandardCharsets.UTF_8);
                }
                send(x, 200, type, body);
            } else if (top.equals("a")) {
                String page = store.articlePage(baseUrl() + path.substring(1));
                send(x, page == null ? 404 : 200, TYPES.get("html"), (page == null ? "<h2>页面不存在</h2>" : page).getBytes(StandardCharsets.UTF_8));
            } else if (top.equals("zr")) {
                api(x, path.substring("/zr/".length()));
            } else {
                send(x, 404, TYPES.get("html"), "<h2>页面不存在</h2>".getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private void api(HttpExchange x, String route) throws IOException {
        String form = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (x.getRequestURI().getRawQuery() != null) {
            form = x.getRequestURI().getRawQuery() + "&" + form;
        }
        String json = "";
        for (String pair : form.split("&")) {
            if (pair.startsWith("jsonParams=")) {
                json = URLDecoder.decode(pair.substring("jsonParams=".length()), StandardCharsets.UTF_8);
            }
        }
        calls.merge(route.replaceAll("/$", ""), 1, Integer::sum);
        int status = 200;
        String answer;
        try {
            JsonObject params = json.isBlank() ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject();
            answer = store.handle(route.replaceAll("/$", ""), params, x.getRequestHeaders().getFirst("token"));
        } catch (Store.Halt h) {
            status = h.http;
            answer = h.body;
        } catch (RuntimeException e) {
            System.err.println("stub server: /zr/" + route + ": " + e);
            answer = Store.env(1, "请求参数错误", null).toString();
        }
        send(x, status, TYPES.get("json"), answer.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange x, int status, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        if (x.getRequestMethod().equals("HEAD")) {
            x.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            x.sendResponseHeaders(status, -1);
            return;
        }
        x.sendResponseHeaders(status, body.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(body);
        }
    }
}
