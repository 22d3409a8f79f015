package ads.core;

/**
 * Adds a callback and URLs to AdBaseInfo.
 */
public class AdConfigExtraB extends AdBaseInfo {
    public String callback;
    public String templateUrl;
    public String trackingUrl;
    public String landingUrl;

}
