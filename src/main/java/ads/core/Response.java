package ads.core;

/**
 * A finished HTTP answer.
 */
public class Response {
    public final int code;
    /**
     * The whole body is held in memory. Request builds a Response only after a 200.
     */
    public final byte[] body;

    Response(int code, byte[] body) {
        this.code = code;
        this.body = body;
    }
}
