/*
 * Holds the icon, title, body text and action URL of one ad.
 */
package ads.core;

public class AdContent {
    public String iconUrl;
    public String title;
    public String content;
    public String actionUrl;
}
