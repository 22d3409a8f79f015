/*
 * Adds a template URL to the base ad entry fields.
 */
package ads.core;

public class AdTemplateInfo extends AdBaseInfo {
    public String templateUrl;
}
