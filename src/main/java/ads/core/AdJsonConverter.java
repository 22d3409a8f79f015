package ads.core;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Writes an ad's public text, number and flag fields as a JSON object text, each under its field
 * name, for the wall pages.
 */
public class AdJsonConverter {

    public static String toJson(Object ad) {
        JSONObject obj = new JSONObject();
        // getFields lists public fields, inherited ones included; static ones are skipped below.
        for (Field f : ad.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            try {
                Object v = f.get(ad);
                // Nulls and other types are left out, so an absent key may mean null.
                if (v instanceof String || v instanceof Number || v instanceof Boolean) {
                    obj.put(f.getName(), v);
                }
            } catch (Exception e) {
                AdLog.error("toJson error", e);
            }
        }
        return obj.toString();
    }
}
