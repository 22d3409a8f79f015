// Stand-in for the ad server that the SDK fetches its config and images from and reports to.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the ad server: a small HTTP server on 127.0.0.1. GET /config serves the config
 * file it is given, encrypted as the SDK decrypts it (Base64 of the text XORed with the key);
 * GET /images/NAME serves NAME from the image folder; GET /report records the report's query.
 */
public class AdServerStandIn {
    public static final String CONFIG_KEY = "CONFIG_KEY_PLACEHOLDER";

    private final HttpServer server;
    private volatile File configFile;
    private final File imageDir;
    public final List<String> reports = Collections.synchronizedList(new ArrayList<String>());
    public volatile int configRequests;

    public AdServerStandIn(int port, File configFile, File imageDir) throws IOException {
        this.configFile = configFile;
        this.imageDir = imageDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public void setConfigFile(File configFile) {
        this.configFile = configFile;
    }

    /**
     * Reports received so far whose query holds the given text.
     */
    public List<String> reportsWith(String text) {
        List<String> found = new ArrayList<>();
        synchronized (reports) {
            for (String r : reports) {
                if (r.contains(text)) {
                    found.add(r);
                }
            }
        }
        return found;
    }

    public static String encrypt(String text, String key) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < data.length; i++) {
            data[i] ^= k[i % k.length];
        }
        return Base64.getEncoder().encodeToString(data);
    }

    private void handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String path = uri.getPath();
        byte[] body = null;
        if (path.equals("/config")) {
            configRequests++;
            String json = new String(Files.readAllBytes(configFile.toPath()), StandardCharsets.UTF_8);
            body = encrypt(json, CONFIG_KEY).getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("/images/")) {
            File file = new File(imageDir, new File(path.substring(8)).getName());
            if (file.isFile()) {
                body = Files.readAllBytes(file.toPath());
            }
        } else if (path.equals("/report")) {
            reports.add(uri.getRawQuery());
            body = new byte[0];
        }
        ex.sendResponseHeaders(body == null ? 404 : 200, body == null || body.length == 0 ? -1 : body.length);
        if (body != null && body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
        ex.close();
    }
}
