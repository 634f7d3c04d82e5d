/*
 * Stand-in for the sports data server behind SportsUtil.baseUrl ("http://sportswebapi.example/", a
 * placeholder host that can't be had). It serves the JSON files of a data folder on 127.0.0.1.
 *
 * A request path P answers with <data>/P.json. Repeated slashes are folded, so "//kbs/teamSupport"
 * is "/kbs/teamSupport". A request through an HTTP proxy setting (http.proxyHost/http.proxyPort set
 * to this server) carries an absolute URI; only its path and query are used.
 *
 * Per-query replies: the folder <data>/P/ may hold files named by query pairs joined with '&', e.g.
 * <data>/newsVertical/matchDetail/sportmid=8:1002&isFull=1.json or <data>/newsVertical/nbaMatchList/teamId=3.json.
 * A file answers when every one of its pairs is in the request's query (decoded, any order; "date="
 * matches an empty date). Of the files that answer, the one with the most pairs wins, then the
 * first by name. With none, P.json answers; with no file at all, 404.
 *
 * Each request is logged to System.out as one line: method, URI, status.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class SportsDataServer {
    private final File dataDir;
    private final int port;
    private HttpServer server;

    /**
     * @param port 0 picks any free port; getPort() tells which after start().
     */
    public SportsDataServer(File dataDir, int port) {
        this.dataDir = dataDir;
        this.port = port;
    }

    public SportsDataServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String raw = uri.toString();
        if (uri.getScheme() != null) {
            // Absolute form sent through a proxy: drop the scheme and host.
            int slash = raw.indexOf('/', raw.indexOf("//") + 2);
            raw = slash < 0 ? "/" : raw.substring(slash);
        }
        int q = raw.indexOf('?');
        String path = (q < 0 ? raw : raw.substring(0, q)).replaceAll("/+", "/");
        File file = path.contains("..") ? null : find(path, q < 0 ? "" : raw.substring(q + 1));
        int status = file == null ? 404 : 200;
        if (file == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            byte[] body = Files.readAllBytes(file.toPath());
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
        System.out.println(exchange.getRequestMethod() + " " + uri + " " + status);
    }

    /**
     * The per-query file with the most matching pairs, else P.json, else null.
     */
    private File find(String path, String query) throws UnsupportedEncodingException {
        Set<String> pairs = new HashSet<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            pairs.add(eq < 0 ? decode(pair) + "=" : decode(pair.substring(0, eq)) + "=" + decode(pair.substring(eq + 1)));
        }
        File best = null;
        int bestCount = 0;
        File[] files = new File(dataDir, path).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                String name = f.getName();
                if (!f.isFile() || !name.endsWith(".json")) {
                    continue;
                }
                String[] wanted = name.substring(0, name.length() - 5).split("&");
                if (wanted.length > bestCount && pairs.containsAll(Arrays.asList(wanted))) {
                    best = f;
                    bestCount = wanted.length;
                }
            }
        }
        File plain = new File(dataDir, path + ".json");
        return best != null ? best : plain.isFile() ? plain : null;
    }

    private static String decode(String s) throws UnsupportedEncodingException {
        return URLDecoder.decode(s, "UTF-8");
    }

    /**
     * Runs alone: java stubserver.SportsDataServer DATA_DIR [PORT]
     */
    public static void main(String[] args) throws IOException {
        SportsDataServer server = new SportsDataServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0).start();
        System.out.println("SportsDataServer on 127.0.0.1:" + server.getPort() + " serving " + args[0]);
    }
}
