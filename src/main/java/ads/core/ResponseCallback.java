package ads.core;

import java.io.IOException;

/**
 * Receives the end of a Request, on the worker thread that ran it.
 */
public interface ResponseCallback {
    /**
     * Also hears non-200 statuses and timeouts, off the main thread.
     */
    void onFailure(Request request, IOException e);

    void onResponse(Response response);
}
