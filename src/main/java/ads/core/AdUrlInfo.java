/*
 * Adds tracking, landing and template URLs to the base ad entry fields.
 */
package ads.core;

public class AdUrlInfo extends AdBaseInfo {
    public String trackingUrl;
    public String landingUrl;
    public String templateUrl;
}
