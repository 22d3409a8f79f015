/*
 * Holds an app key, image, title, target URL and placement id for one slot.
 */
package ads.core;

public class AdSlotInfo {
    public String appKey;
    public String imageUrl;
    public String title;
    public String targetUrl;
    public String placementId;
}
