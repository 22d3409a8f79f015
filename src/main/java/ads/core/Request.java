package ads.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An HTTP GET run on a worker thread; the callback hears the body or the failure.
 */
public class Request {
    final String url;

    public Request(String url) {
        this.url = url;
    }

    /**
     * Each call starts a new thread. The callback runs on that thread, not the main one, and hears
     * a non-200 status as onFailure.
     */
    public void enqueue(final ResponseCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onResponse(execute());
                } catch (IOException e) {
                    callback.onFailure(Request.this, e);
                }
            }
        }).start();
    }

    /**
     * Blocks the calling thread. The connect, and then each read, gives up after 5000 ms with an
     * IOException.
     */
    public Response execute() throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        try {
            int code = conn.getResponseCode();
            // Any other status, 204 and 3xx included, reaches the caller as an IOException that
            // carries the code.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            return new Response(code, out.toByteArray());
        } finally {
            // Runs on success and on every throw, so the connection is released either way.
            conn.disconnect();
        }
    }
}
