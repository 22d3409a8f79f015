package ads.core;

/**
 * Adds a template URL to AdBaseInfo.
 */
public class AdConfigExtraC extends AdBaseInfo {
    public String templateUrl;
}
