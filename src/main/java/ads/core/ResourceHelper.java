package ads.core;

import android.content.Context;

/**
 * Finds the app's resources by name, in the package set by SDKAgent.setPackageName or the app's own.
 */
public class ResourceHelper {
    /**
     * Null means the context's own package. Set it before the first lookup.
     */
    public static String packageName;

    /**
     * Returns 0 when no resource of that name and kind exists, as getIdentifier does.
     */
    private static int find(String name, String kind) {
        Context context = AdManager.getInstance().getContext();
        String pkg = packageName != null ? packageName : context.getPackageName();
        return context.getResources().getIdentifier(name, kind, pkg);
    }

    public static int getId(String name) {
        return find(name, "id");
    }

    public static int getResourceId(String name) {
        // The same lookup as getId.
        return find(name, "id");
    }

    public static int getLayout(String name) {
        return find(name, "layout");
    }

    public static int getLayoutId(String name) {
        return find(name, "layout");
    }

    public static int getStringId(String name) {
        return find(name, "string");
    }

    /**
     * An unknown name gives id 0, and getString then throws Resources.NotFoundException.
     */
    public static String getString(String name) {
        return AdManager.getInstance().getContext().getString(getStringId(name));
    }

    public static int getStyle(String name) {
        return find(name, "style");
    }

    public static int getDrawable(String name) {
        return find(name, "drawable");
    }
}
