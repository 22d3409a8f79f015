/*
 * Public fields describing one ad entry: ordering, weight, slot choices, image, text and click
 * target.
 */
package ads.core;

public class AdBaseInfo {
    public int sort;
    public int weight;
    public String slotId;
    public String slotList;
    public String imageUrl;
    public String title;
    public String clickUrl;
    public String label;
    public String tag;
}
