package ads.core;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Turns a name taken from a URL into a safe file name: its MD5 in hex.
 */
public class NameEncoder {

    public static String encode(String name) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(name.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Two hex digits per byte, so the name is always 32 lowercase characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            AdLog.error("encode error", e);
            // Without MD5 the raw name is returned, which may not be a valid file name.
            return name;
        }
    }
}
