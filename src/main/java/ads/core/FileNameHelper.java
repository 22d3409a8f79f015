package ads.core;

/**
 * Name under which a downloaded icon is kept in AdManager.iconDir: the encoded last part of its
 * URL, so the walls can point at the cached file.
 */
public class FileNameHelper {

    /**
     * The same URL part always gives the same name, so a cached icon is found again.
     */
    public static String getFileName(String name) {
        return NameEncoder.encode(name);
    }
}
