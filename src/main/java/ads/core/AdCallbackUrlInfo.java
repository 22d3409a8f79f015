/*
 * Extends the base ad entry with a callback field and three URL fields.
 */
package ads.core;

public class AdCallbackUrlInfo extends AdBaseInfo {
    public String callback;
    public String templateUrl;
    public String trackingUrl;
    public String landingUrl;

}
