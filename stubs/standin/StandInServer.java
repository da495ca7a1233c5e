package standin;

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
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the servers the app talks to (its backend, the licence and user API of the session
 * SDK, the indoor-location server, the AR recognition service): a small working HTTP server on loopback that keeps what the
 * calls store. Not the real servers; the app's URL resources point at it.
 */
public final class StandInServer {

    public static final int DEFAULT_PORT = 8089;

    private final HttpServer server;

    private StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
    }

    /** Starts the server with every backend on the given port (0 picks a free one). */
    public static StandInServer start(int port) throws IOException {
        StandInServer standIn = new StandInServer(port);
        CoreBackend.register(standIn);
        CommonSdkBackend.register(standIn);
        SalidaBackend.register(standIn);
        ArRecognitionBackend.register(standIn);
        standIn.server.start();
        return standIn;
    }

    public void route(String pathPrefix, Handler handler) {
        server.createContext(pathPrefix, exchange -> {
            try {
                handler.handle(new Call(exchange));
            } catch (RuntimeException e) {
                new Call(exchange).reply(500, "{\"error\":\"" + e + "\"}");
            } finally {
                exchange.close();
            }
        });
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StandInServer standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("stand-in server at " + standIn.baseUrl());
    }

    public interface Handler {
        void handle(Call call) throws IOException;
    }

    /** One request: its method, path, query and form fields, headers and body, and the reply. */
    public static final class Call {
        public final HttpExchange exchange;
        private byte[] body;

        Call(HttpExchange exchange) {
            this.exchange = exchange;
        }

        public String method() {
            return exchange.getRequestMethod();
        }

        public String path() {
            return exchange.getRequestURI().getPath();
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public byte[] body() throws IOException {
            if (body == null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                InputStream in = exchange.getRequestBody();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                body = out.toByteArray();
            }
            return body;
        }

        public Map<String, String> query() {
            return decode(exchange.getRequestURI().getRawQuery());
        }

        /** The fields of an application/x-www-form-urlencoded body. */
        public Map<String, String> form() throws IOException {
            return decode(new String(body(), StandardCharsets.UTF_8));
        }

        public void reply(int status, String json) throws IOException {
            byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        }

        private static Map<String, String> decode(String raw) {
            Map<String, String> fields = new LinkedHashMap<>();
            if (raw == null || raw.isEmpty()) {
                return fields;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
            return fields;
        }
    }
}
