package ads.core;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * The config's cipher (Base64 of the UTF-8 text XORed with the key's bytes) and the user's region.
 */
public class StringCipher {
    private static String region;

    public static String decrypt(String text, String key) {
        // Surrounding whitespace is dropped first. Bad Base64 throws IllegalArgumentException.
        byte[] data = Base64.decode(text.trim(), Base64.DEFAULT);
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < data.length; i++) {
            // The key repeats: with a 3-byte key, data byte 4 uses key byte 1 (4 % 3).
            data[i] ^= k[i % k.length];
        }
        return new String(data, StandardCharsets.UTF_8);
    }

    /**
     * Reads the region again from the device's locale.
     */
    public static void updateGeo() {
        // Empty when the locale has no country.
        region = Locale.getDefault().getCountry();
    }

    public static String getRegion() {
        if (region == null) {
            updateGeo();
        }
        return region;
    }

    public static String getAreaCode() {
        // Locale.US keeps the lower-casing the same under any default locale, such as a Turkish
        // one.
        return getRegion().toLowerCase(Locale.US);
    }
}
